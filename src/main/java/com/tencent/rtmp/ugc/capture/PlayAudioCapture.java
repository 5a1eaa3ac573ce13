/*
 * Carries playback audio into track 1 by two routes. encodeAudio takes already-encoded AAC: its
 * first call after start announces a format, and later calls become frames. queueAudio posts raw
 * PCM to an encode thread, whose output returns through PlayAudioListener. Frames reach the
 * listener only while started, and stop waits for the encode thread to finish before dropping it.
 */
package com.tencent.rtmp.ugc.capture;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.audio.AudioEncodeThread;

import java.nio.ByteBuffer;

public final class PlayAudioCapture extends CaptureBase {
	/**
	 * Shared with AudioFeedTask, which creates it on first use, and with stop, which joins and
	 * clears it.
	 */
	AudioEncodeThread encodeThread = null;

	private int sampleRate = 48000;

	private int channelCount = 1;

	private boolean configured = false;

	TXRtmpApi.EncodeListener rtmpListener = null;

	public PlayAudioCapture(Context context, FrameListener frameListener) {
		super(context, frameListener);
		rtmpListener = new PlayAudioListener(this);
	}

	@Override
	public final void start() {
		super.start();
		// Resetting the flag makes the first encodeAudio call after each start send the format
		// again.
		this.configured = false;
		TXLog.w("TXPlayAudioCapture", "record:capture audio start sucess");
	}

	@Override
	public final void stop() {
		try {
			super.stop();
			if (this.encodeThread != null) {
				this.encodeThread.stopEncode();
				this.encodeThread.join();
				this.encodeThread = null;
				TXLog.w("TXPlayAudioCapture", "record:capture audio stop sucess");
			}
		} catch (Exception e) {
			TXLog.e("TXPlayAudioCapture", "record:capture audio stop error");
		}
	}

	public final void encodeAudio(byte[] data, int sampleRate, int channel, long timeStampMs) {
		// On the first call only the format is built and sent; the data passed with that call is
		// not delivered as a frame.
		if (!this.configured) {
			int srIndex = getSampleRateIndex(sampleRate);
			// AAC LC AudioSpecificConfig: object type, sample rate index, channel count
			ByteBuffer csd0 = ByteBuffer.allocate(2);
			csd0.put(0, (byte)(0x10 | ((srIndex >> 1) & 0xFF))); 
			// The channel count sits in bits 3 to 6 of byte 1; for example, channel 2 gives 2 << 3
			// = 0x10, ORed with the low rate-index bit in bit 7.
			csd0.put(1, (byte)(((srIndex & 0x01) << 7) | (channel << 3)));
			MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channel);
            audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channel);
            audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
            audioFormat.setByteBuffer("csd-0", csd0);
            deliverFormat(1, audioFormat);
            this.configured = true;
		} else {
			if (data != null) {
				MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
				bufferInfo.offset = 0;
				bufferInfo.size = data.length;
				// Milliseconds become microseconds; for example, 40 ms becomes 40000.
				bufferInfo.presentationTimeUs = 1000L * timeStampMs;
				deliverFrame(1, ByteBuffer.wrap(data), bufferInfo);
			}
		}
	}

	@Override
	protected final void deliverFrame(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
		// A frame is dropped when not started, when no listener reference is held, or when the
		// referenced listener is gone; listener exceptions are printed and swallowed.
		if ((this.started) && (this.listenerRef != null)) {
			try {
				FrameListener fl = this.listenerRef.get();
				if (fl != null) {
					fl.onFrame(trackIndex, buffer, bufferInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only posts the work; AudioFeedTask runs it later and skips it if the capture has stopped by
	 * then.
	 */
	public final void queueAudio(byte[] data, int sampleRate, int channel) {
		postTask(new AudioFeedTask(this, sampleRate, channel, data));
	}
}
