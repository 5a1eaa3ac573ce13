// Stands in for LiteAV's background-music mixer (com.tencent.rtmp.audio.TXAudioMixer): mixes each chunk of
// microphone PCM with the same length of a background-music file (raw 16-bit PCM at the mixer's rate and channels),
// each scaled by its volume, reports the music's start, progress and end, and hands the mixed PCM to the listener.
package com.tencent.rtmp.audio;

import com.tencent.rtmp.ugc.TXRecordCommon;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class TXAudioMixer {
	private int bytesPerSecond;
	private volatile MixListener listener;
	private TXRecordCommon.ITXBGMNotify notify;
	private InputStream music;
	private long musicBytes;
	private long musicRead;
	private float micVolume = 1f;
	private float bgmVolume = 1f;

	public void init(int sampleRate, int channels) {
		bytesPerSecond = sampleRate * channels * 2;
	}

	public void setMixListener(MixListener listener) {
		this.listener = listener;
	}

	public void setBGMNofify(TXRecordCommon.ITXBGMNotify notify) {
		this.notify = notify;
	}

	public synchronized boolean playBGM(String path) {
		stopBGM();
		try {
			music = new FileInputStream(path);
		} catch (IOException e) {
			return false;
		}
		musicBytes = new File(path).length();
		musicRead = 0;
		if (notify != null) {
			notify.onBGMStart();
		}
		return true;
	}

	public synchronized boolean stopBGM() {
		if (music == null) {
			return false;
		}
		try {
			music.close();
		} catch (IOException e) {
			// nothing more to read either way
		}
		music = null;
		return true;
	}

	public void setMicVolume(float volume) {
		micVolume = volume;
	}

	public void setBGMVolume(float volume) {
		bgmVolume = volume;
	}

	public int getMusicDuration(String path) {
		return (int) (new File(path).length() * 1000 / bytesPerSecond);
	}

	public synchronized void addPcm(byte[] pcm) {
		byte[] musicPcm = new byte[pcm.length];
		int read = 0;
		try {
			while (music != null && read < pcm.length) {
				int n = music.read(musicPcm, read, pcm.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
		} catch (IOException e) {
			// an unreadable file ends the music here
		}
		ShortBuffer mic = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		ShortBuffer bgm = ByteBuffer.wrap(musicPcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		byte[] mixed = new byte[pcm.length];
		ShortBuffer out = ByteBuffer.wrap(mixed).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		for (int i = 0; i < mic.limit(); i++) {
			float sample = mic.get(i) * micVolume + bgm.get(i) * bgmVolume;
			out.put(i, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sample))));
		}
		if (music != null) {
			musicRead += read;
			if (notify != null) {
				notify.onBGMProgress(musicRead * 1000 / bytesPerSecond, musicBytes * 1000 / bytesPerSecond);
			}
			if (read < pcm.length) {
				stopBGM();
				if (notify != null) {
					notify.onBGMComplete(0);
				}
			}
		}
		MixListener l = listener;
		if (l != null) {
			l.onMixedPcm(mixed);
		}
	}

	public interface MixListener {
		void onMixedPcm(byte[] pcm);
	}
}
