// Stands in for LiteAV's hardware AAC encode thread (com.tencent.rtmp.audio.AudioEncodeThread): a thread that
// feeds queued PCM to the platform's AAC encoder (MediaCodec) and hands its output format and frames to the listener.
package com.tencent.rtmp.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.rtmp.TXRtmpApi;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * init starts the codec, then the thread; encode only queues PCM; run feeds and drains until
 * stopEncode and an empty queue, then releases the codec. Timestamps count bytes fed: after 4096
 * bytes at 44100 Hz stereo the next is 23219 microseconds.
 */
public class AudioEncodeThread extends Thread {
	private final WeakReference<TXRtmpApi.EncodeListener> listenerRef;
	private final LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<byte[]>();
	private volatile boolean running;
	private MediaCodec codec;
	private int bytesPerSecond;
	private long pcmBytes;

	public AudioEncodeThread(WeakReference<TXRtmpApi.EncodeListener> listenerRef) {
		super("AudioEncodeThread");
		this.listenerRef = listenerRef;
	}

	public void init(int sampleRate, int channels) {
		try {
			MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
			codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			bytesPerSecond = sampleRate * channels * 2;
			running = true;
			start();
		} catch (Exception e) {
			codec = null;
		}
	}

	public void encode(byte[] pcm) {
		pcmQueue.offer(pcm);
	}

	public void stopEncode() {
		running = false;
	}

	@Override
	public void run() {
		try {
			while (running || !pcmQueue.isEmpty()) {
				byte[] pcm = pcmQueue.poll(10, TimeUnit.MILLISECONDS);
				if (pcm != null) {
					int in = codec.dequeueInputBuffer(10000);
					if (in >= 0) {
						codec.getInputBuffer(in).put(pcm);
						codec.queueInputBuffer(in, 0, pcm.length, pcmBytes * 1000000L / bytesPerSecond, 0);
						pcmBytes += pcm.length;
					}
				}
				drain();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		codec.stop();
		codec.release();
	}

	private void drain() {
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		while (true) {
			int out = codec.dequeueOutputBuffer(info, 0);
			TXRtmpApi.EncodeListener listener = listenerRef.get();
			if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				if (listener != null) {
					listener.onEncodeFormat(1, codec.getOutputFormat());
				}
			} else if (out >= 0) {
				if (listener != null && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
					listener.onEncodeFrame(1, codec.getOutputBuffer(out), info);
				}
				codec.releaseOutputBuffer(out, false);
			} else {
				return;
			}
		}
	}
}
