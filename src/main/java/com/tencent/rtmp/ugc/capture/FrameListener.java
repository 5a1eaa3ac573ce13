package com.tencent.rtmp.ugc.capture;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** Gets a capture's encoded output: the format of a track (0 = video, 1 = audio), then its frames. */
public interface FrameListener {
	void onFormat(int track, MediaFormat format);

	void onFrame(int track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);
}
