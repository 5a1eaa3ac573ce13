/*
 * addTrack collects formats until the needed ones are present, then registers them and starts the
 * MediaMuxer. writeFrame drops frames until that has happened. All three methods are synchronized,
 * so format, frame and stop calls from different threads do not interleave.
 */
package com.tencent.rtmp.ugc.capture;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Writes the MP4 at a path: starts once the video format (and the audio one, if it has audio) is known. */
final class Muxer {
	private final MediaMuxer mediaMuxer;
	private final boolean hasAudio;
	private final MediaFormat[] formats = new MediaFormat[2];
	/**
	 * The MediaMuxer track index for each track, -1 until the track is added. A -1 also keeps
	 * frames of an absent audio track out of the file.
	 */
	private final int[] trackIndex = {-1, -1};
	private boolean started;

	Muxer(String path, boolean hasAudio) throws IOException {
		mediaMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		this.hasAudio = hasAudio;
	}

	synchronized void addTrack(int track, MediaFormat format) {
		// Audio formats are ignored when the file has no audio. Formats that arrive after start
		// are also ignored, because MediaMuxer accepts tracks only before it starts.
		if (started || (track == 1 && !hasAudio)) {
			return;
		}
		formats[track] = format;
		if (formats[0] != null && (formats[1] != null || !hasAudio)) {
			for (int i = 0; i < formats.length; i++) {
				if (formats[i] != null) {
					trackIndex[i] = mediaMuxer.addTrack(formats[i]);
				}
			}
			mediaMuxer.start();
			started = true;
		}
	}

	synchronized void writeFrame(int track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
		if (started && trackIndex[track] >= 0) {
			mediaMuxer.writeSampleData(trackIndex[track], buffer, bufferInfo);
		}
	}

	synchronized void stop() {
		if (started) {
			started = false;
			mediaMuxer.stop();
		}
		mediaMuxer.release();
	}
}
