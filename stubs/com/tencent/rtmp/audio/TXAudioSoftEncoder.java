// Stands in for LiteAV's AAC encoder (com.tencent.rtmp.audio.TXAudioSoftEncoder): encodes each PCM chunk with the
// platform's AAC encoder (MediaCodec, synchronously) and returns the AAC frame, or null when none is ready.
package com.tencent.rtmp.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Each encode call queues one chunk and returns at most one frame, skipping format changes and
 * codec config; timestamps count bytes fed; a failed init makes encode return null.
 */
public class TXAudioSoftEncoder {
	private MediaCodec codec;
	private int bytesPerSecond;
	private long pcmBytes;

	public void init(int sampleRate, int channels, int bits) {
		try {
			MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
			format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
			codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			bytesPerSecond = sampleRate * channels * bits / 8;
			pcmBytes = 0;
		} catch (Exception e) {
			codec = null;
		}
	}

	public byte[] encode(byte[] pcm) {
		if (codec == null) {
			return null;
		}
		int in = codec.dequeueInputBuffer(10000);
		if (in >= 0) {
			codec.getInputBuffer(in).put(pcm);
			codec.queueInputBuffer(in, 0, pcm.length, pcmBytes * 1000000L / bytesPerSecond, 0);
			pcmBytes += pcm.length;
		}
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		int out = codec.dequeueOutputBuffer(info, 10000);
		while (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			out = codec.dequeueOutputBuffer(info, 10000);
		}
		if (out < 0) {
			return null;
		}
		byte[] aac = null;
		if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
			aac = new byte[info.size];
			codec.getOutputBuffer(out).get(aac);
		}
		codec.releaseOutputBuffer(out, false);
		return aac;
	}

	public void unInit() {
		if (codec != null) {
			codec.stop();
			codec.release();
			codec = null;
		}
	}
}
