// Stands in for LiteAV's microphone recorder (com.tencent.rtmp.audio.TXAudioRecorder): reads the device microphone
// (android.media.AudioRecord) on its own thread and hands each chunk of PCM (1024 samples) to the listener.
package com.tencent.rtmp.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

/**
 * start opens the microphone and a reading thread; chunks hold 1024 frames (2048 bytes mono
 * 16-bit), short reads copied; stop waits for that thread to release the recorder.
 */
public class TXAudioRecorder {
	private int sampleRate = 48000;
	private int channels = 1;
	private int bits = 16;
	private volatile RecordListener listener;
	private volatile boolean running;
	private Thread thread;

	public void setAudioParam(int sampleRate, int channels, int bits) {
		this.sampleRate = sampleRate;
		this.channels = channels;
		this.bits = bits;
	}

	public void setRecordListener(RecordListener listener) {
		this.listener = listener;
	}

	public void start() {
		int channelMask = channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
		int encoding = bits == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		final int chunk = 1024 * channels * bits / 8;
		final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelMask, encoding,
				Math.max(AudioRecord.getMinBufferSize(sampleRate, channelMask, encoding), 2 * chunk));
		record.startRecording();
		running = true;
		thread = new Thread("TXAudioRecorder") {
			@Override
			public void run() {
				while (running) {
					byte[] pcm = new byte[chunk];
					int read = record.read(pcm, 0, chunk);
					if (read < 0) {
						break;
					}
					RecordListener l = listener;
					if (read > 0 && l != null) {
						l.onRecordPcm(read == chunk ? pcm : Arrays.copyOf(pcm, read));
					}
				}
				record.stop();
				record.release();
			}
		};
		thread.start();
	}

	public void stop() {
		running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public interface RecordListener {
		void onRecordPcm(byte[] pcm);
	}
}
