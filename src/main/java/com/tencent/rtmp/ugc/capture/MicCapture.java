/*
 * Captures 48 kHz mono 16-bit microphone PCM and turns it into AAC frames on track 1. The recorder
 * feeds MicPcmListener, which routes PCM either into the background-music mixer or straight into
 * encodePcm; the mixer returns mixed PCM through MixerListener, also to encodePcm. encodePcm feeds
 * whichever encoders exist. startMic must run before start for the recorder listener to be
 * attached, and stop detaches that listener, then releases the encoders under the same lock
 * encodePcm holds.
 */
package com.tencent.rtmp.ugc.capture;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.audio.AudioEncodeThread;
import com.tencent.rtmp.audio.TXAudioMixer;
import com.tencent.rtmp.audio.TXAudioRecorder;
import com.tencent.rtmp.audio.TXAudioSoftEncoder;
import com.tencent.rtmp.ugc.TXRecordCommon;

import java.nio.ByteBuffer;

public final class MicCapture extends CaptureBase {

	private TXAudioRecorder recorder;

	/**
	 * Not assigned anywhere in this class; encodePcm forwards to it only when it is set.
	 */
	AudioEncodeThread encodeThread;

	TXAudioMixer mixer;

	TXAudioSoftEncoder softEncoder;

	/**
	 * Kept so that a mixer created later by playBGM still receives a notifier set before the mixer
	 * existed.
	 */
	private TXRecordCommon.ITXBGMNotify mIBGMNotify;

	private TXRtmpApi.EncodeListener rtmpListener;

	private TXAudioRecorder.RecordListener recorderListener;

	private TXAudioMixer.MixListener mixerListener;

	public MicCapture(Context context, FrameListener frameListener) {
		super(context, frameListener);

		rtmpListener = new MicEncodeListener(this);
		recorderListener = new MicPcmListener(this);
		mixerListener = new MixerListener(this);
	}

	/**
	 * No listener is set here, so PCM does not reach this class until start attaches one.
	 */
	public final void startMic() {
		try {
			recorder = new TXAudioRecorder();
			recorder.setAudioParam(48000, 1, 16);
			recorder.start();
			TXLog.w("TXMicCapture", "record:capture mic start sucess");
		} catch (Exception e) {
			e.printStackTrace();
			TXLog.e("TXMicCapture", "record:capture mic start error");
		}
	}

	public final void stopMic() {
		try {
			if (recorder != null) {
				recorder.stop();
				recorder.setRecordListener(null);
				recorder = null;
			}
			TXLog.w("TXMicCapture", "record:capture mic stop sucess");
		} catch (Exception e) {
			e.printStackTrace();
			TXLog.w("TXMicCapture", "record:capture mic stop error");
		}
	}
	
	@Override
	public final void start() {
		super.start();
		// The soft encoder is built only while it is null and only if the base start set started;
		// stop clears it, so a restart builds a fresh encoder and announces the format again.
		if (started && softEncoder == null) {
			softEncoder = new TXAudioSoftEncoder();
			softEncoder.init(48000, 1, 16);
			int srIndex = getSampleRateIndex(48000);
			// AAC LC AudioSpecificConfig: object type, sample rate index, one channel
			ByteBuffer csd0 = ByteBuffer.allocate(2);
			// The 4-bit sample-rate index is split: its top three bits go into the low bits of
			// byte 0, and its lowest bit goes into bit 7 of byte 1; 0x08 is a channel count of 1
			// shifted into bits 3 to 6.
			csd0.put(0, (byte)(0x10 | ((srIndex >> 1) & 0xFF)));
			csd0.put(1, (byte)(((srIndex & 0x01) << 7) | 0x08));
			MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 1);
            audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 48000);
            audioFormat.setByteBuffer("csd-0", csd0);
            // Sent before the recorder listener is attached below, so the format precedes the
            // first encoded frame.
            deliverFormat(1, audioFormat);
            TXLog.w("TXMicCapture", "record:capture mic init soft encoder sucess");
		}
		
		// Only a recorder created by startMic is wired up here; without one, start produces no
		// audio.
		if (recorder != null) {
			recorder.setRecordListener(recorderListener);
		}
		TXLog.w("TXMicCapture", "record:capture audio record start sucess");
	}

	@Override
	public final void stop() {
		try {
			if (recorder != null) {
				recorder.setRecordListener(null);
			}
			// Taking the lock waits for any running encodePcm to finish before the encoders are
			// released.
			synchronized (this) {
				if (softEncoder != null) {
					softEncoder.unInit();
					softEncoder = null;
				}
				if (encodeThread != null) {
					encodeThread.stopEncode();
					encodeThread.join();
					encodeThread = null;
				}
			}
			if (mixer != null) {
				mixer.stopBGM();
				mixer = null;
			}
			TXLog.w("TXMicCapture", "record:capture audio record stop sucess");
		} catch (Exception e) {
			e.printStackTrace();
			TXLog.w("TXMicCapture", "record:capture audio record  stop error");
		}
		super.stop();
	}
	
	/** Encodes PCM from the microphone or the mixer; under the lock stop() releases the encoders with. */
	final synchronized void encodePcm(byte[] pcm) {
		if (encodeThread != null) {
			encodeThread.encode(pcm);
		}
		if (softEncoder != null) {
			// A null result delivers nothing for this call.
			byte[] aacData = softEncoder.encode(pcm);
			if (aacData != null) {
				MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
				bufferInfo.offset = 0;
				bufferInfo.size = aacData.length;
				deliverFrame(1, ByteBuffer.wrap(aacData), bufferInfo);
			}
		}
	}
	
	/**
	 * Lazily creates a 48 kHz mono mixer matching the mic format and routes its output back
	 * through MixerListener. Once the mixer exists, MicPcmListener sends mic PCM to it instead of
	 * encoding directly.
	 */
	public final boolean playBGM(String pathName) {
		if (mixer == null) {
			mixer = new TXAudioMixer();
			mixer.init(48000, 1);
			mixer.setMixListener(mixerListener);
			if (mIBGMNotify != null) {
				mixer.setBGMNofify(mIBGMNotify);
			}
		}
		return mixer != null ? mixer.playBGM(pathName) : false;
	}
	
	public final boolean stopBGM() {
		boolean ret = false;
		if (mixer != null) {
			mixer.setMixListener(null);
			ret = mixer.stopBGM();
			mixer = null;
		}
		return ret;
	}
	
	public final void setBGMNotify(TXRecordCommon.ITXBGMNotify notify) {
		mIBGMNotify = notify;
		if (mixer != null) {
			mixer.setBGMNofify(notify);
		}
	}
	
	public final void setMicVolume(float volume) {
		if (mixer != null) {
			mixer.setMicVolume(volume);
		}
	}
	
	public final void setBGMVolume(float volume) {
		if (mixer != null) {
			mixer.setBGMVolume(volume);
		}
	}
	
	/**
	 * Uses the active mixer if there is one; otherwise a separate mixer is initialised just for
	 * this query and never attached.
	 */
	public final int getMusicDuration(String path) {
		TXAudioMixer durationMixer = mixer;
		if (durationMixer == null) {
			durationMixer = new TXAudioMixer();
			durationMixer.init(48000, 1);
		}
		return durationMixer.getMusicDuration(path);
	}
}
