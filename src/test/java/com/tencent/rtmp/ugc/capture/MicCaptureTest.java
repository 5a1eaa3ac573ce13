/*
 * Checks that MicCapture mixes background music into the microphone audio and delivers the encoded
 * result to its listener on track 1. The file also provides the fake microphone and the PCM music
 * file that CameraRecordTest reuses. The encoder passes PCM through, so the listener sees the
 * mixed samples themselves and each 1024-sample frame can be compared value by value.
 */
package com.tencent.rtmp.ugc.capture;

import static com.jalrozo.xl.JavaScript.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class MicCaptureTest {
	/** The microphone (Robolectric's AudioRecord) gives samples of 1000, the music file samples of 2000 for 0.1 s,
	 * and the AAC encoder (Robolectric's MediaCodec) passes the PCM it gets through. */
	@Test
	public void mixesMusicIntoTheMicrophoneAndDeliversItOnTrackOne() throws Exception {
		ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
		microphone(1000);
		Context context = RuntimeEnvironment.getApplication();
		List<short[]> frames = new CopyOnWriteArrayList<>();
		List<MediaFormat> formats = new CopyOnWriteArrayList<>();
		FrameListener listener = new FrameListener() {
			public void onFormat(int track, MediaFormat format) {
				assertEquals(1, track);
				formats.add(format);
			}

			public void onFrame(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
				assertEquals(1, track);
				ShortBuffer pcm = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
				short[] samples = new short[info.size / 2];
				pcm.get(samples);
				frames.add(samples);
			}
		};
		MicCapture mic = new MicCapture(context, listener);
		String music = musicFile(context, 100, 2000).getPath();
		// The file holds 9600 bytes, 48 samples per ms at 2 bytes each, which is 100 ms.
		assertEquals(100, mic.getMusicDuration(music));  // before the music plays
		mic.playBGM(music);
		mic.setBGMVolume(0.5f);
		mic.startMic();
		mic.start();
		// Six frames reach past the music's end, which falls inside the fifth frame.
		waitFor("six frames", () -> frames.size() >= 6);
		mic.stopMic();
		mic.stop();

		assertEquals(MediaFormat.MIMETYPE_AUDIO_AAC, formats.get(0).getString(MediaFormat.KEY_MIME));
		assertEquals(ByteBuffer.wrap(new byte[] {0x11, (byte) 0x88}), formats.get(0).getByteBuffer("csd-0"));
		short[] mixed = new short[1024];
		// While music plays, each sample is the microphone's 1000 plus the music's 2000 at volume
		// 0.5, giving 2000.
		Arrays.fill(mixed, (short) 2000);
		assertEquals(Arrays.toString(mixed), Arrays.toString(frames.get(0)));
		// Four full frames take 4096 samples, leaving 4800 - 4096 = 704 samples of music for this
		// frame; the rest is the microphone alone.
		Arrays.fill(mixed, 0, 704, (short) 2000);  // the music's 4800 samples end 704 samples into the fifth frame
		Arrays.fill(mixed, 704, 1024, (short) 1000);
		assertEquals(Arrays.toString(mixed), Arrays.toString(frames.get(4)));
		Arrays.fill(mixed, (short) 1000);
		assertEquals(Arrays.toString(mixed), Arrays.toString(frames.get(5)));
	}

	/** Makes Robolectric's microphone give 1024 samples of the value every 5 ms; counts its reads. */
	static AtomicInteger microphone(int value) {
		AtomicInteger reads = new AtomicInteger();
		// From now on, every AudioRecord that Robolectric creates reads from this source.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					// An interrupted read returns 0 bytes and is not counted.
					return 0;
				}
				// The requested byte range is filled exactly, with size/2 little-endian shorts of
				// the value.
				ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(filled(size / 2, (short) value));
				reads.incrementAndGet();
				return size;
			}
		});
		return reads;
	}

	/** Raw 16-bit 48 kHz mono PCM of the given length, every sample the value. */
	static File musicFile(Context context, int ms, int value) throws Exception {
		// At 48 samples per ms and 2 bytes each, 100 ms gives 9600 bytes. Every call writes the
		// same music.pcm in the cache dir, replacing the previous one.
		byte[] pcm = new byte[48 * ms * 2];
		ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(filled(48 * ms, (short) value));
		File file = new File(context.getCacheDir(), "music.pcm");
		Files.write(file.toPath(), pcm);
		return file;
	}

	static short[] filled(int n, short value) {
		short[] samples = new short[n];
		Arrays.fill(samples, value);
		return samples;
	}
}
