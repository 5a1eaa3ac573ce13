// Stands in for LiteAV's player/pusher entry (com.tencent.rtmp.TXRtmpApi): keeps which played streams hand their
// video to a recorder, and the encoder listener interface.
package com.tencent.rtmp;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TXRtmpApi {
	static final Set<String> recordedStreams = Collections.synchronizedSet(new HashSet<String>());

	public static void setVideoRecord(String url, boolean enable) {
		if (enable) {
			recordedStreams.add(url);
		} else {
			recordedStreams.remove(url);
		}
	}

	public interface EncodeListener {
		void onEncodeFormat(int track, MediaFormat format);

		void onEncodeFrame(int track, ByteBuffer buffer, MediaCodec.BufferInfo info);
	}
}
