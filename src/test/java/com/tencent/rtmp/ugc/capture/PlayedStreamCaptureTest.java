/*
 * Feeds StreamCapture and PlayAudioCapture the way a player would, then checks the formats and
 * frames their shared listener receives, as one ordered list of strings. Video arrives as Annex-B
 * H.264 with timestamps in ms. Audio arrives either already encoded, as a config followed by
 * frames, or as PCM that goes through the pass-through encoder.
 */
package com.tencent.rtmp.ugc.capture;

import static com.jalrozo.xl.JavaScript.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class PlayedStreamCaptureTest {
	/**
	 * Each callback is logged as one string, so the order and content of the callbacks are checked
	 * together.
	 */
	final List<String> got = new CopyOnWriteArrayList<>();

	final FrameListener listener = new FrameListener() {
		public void onFormat(int track, MediaFormat format) {
			got.add("format " + track + " " + format.getString(MediaFormat.KEY_MIME) + " " + bytes(format.getByteBuffer("csd-0"))
					+ (format.containsKey("csd-1") ? " " + bytes(format.getByteBuffer("csd-1")) : ""));
		}

		public void onFrame(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
			got.add("frame " + track + " flags " + info.flags + " at " + info.presentationTimeUs + " " + bytes(buffer));
		}
	};

	/** The player hands in H.264 (3-byte start codes) and AAC; PCM goes through Robolectric's AAC MediaCodec,
	 * set to pass it through, and its output format (the configured one) gets a csd-0 of 12 10 as a real one would. */
	@Test
	public void playedVideoAndAudioReachTheListenerAsFormatsAndFrames() {
		ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(64, 64, new ShadowMediaCodec.CodecConfig.Codec() {
			public void process(ByteBuffer in, ByteBuffer out) {
				out.put(in);
			}

			public void onConfigured(MediaFormat format, android.view.Surface s, android.media.MediaCrypto c, int flags) {
				format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[] {0x12, 0x10}));
			}
		}));
		Context context = RuntimeEnvironment.getApplication();
		StreamCapture stream = new StreamCapture(context, listener, "rtmp://live/1", 320, 240);
		stream.start();
		// This frame comes before any SPS and PPS, and it yields nothing: the expected list starts
		// with the format built from the next feed.
		stream.feedVideo(new byte[] {0, 0, 1, 0x41, 7}, 1, 10);
		// From this keyframe, the SPS (67 01 02) becomes csd-0 and the PPS (68 03) becomes csd-1.
		// The whole access unit is delivered with flag 1 at 40 ms = 40000 µs.
		stream.feedVideo(new byte[] {0, 0, 1, 0x67, 1, 2, 0, 0, 1, 0x68, 3, 0, 0, 1, 0x65, 9}, 0, 40);
		stream.feedVideo(new byte[] {0, 0, 1, 0x41, 8}, 1, 80);
		waitFor("video", () -> got.size() == 3);
		stream.stop();
		// This frame is fed after stop() and must not appear.
		stream.feedVideo(new byte[] {0, 0, 1, 0x41, 9}, 1, 120);

		PlayAudioCapture audio = new PlayAudioCapture(context, listener);
		audio.start();
		// The first encoded buffer becomes the format's csd-0 rather than a frame; the next buffer
		// is a frame at 23 ms = 23000 µs.
		audio.encodeAudio(new byte[] {0x12, 0x10}, 44100, 2, 0);
		audio.encodeAudio(new byte[] {0x21, 0x22}, 44100, 2, 23);
		// Four bytes of 16-bit stereo is one sample per channel, 1/44100 s ≈ 22.7 µs, so the
		// second PCM frame is stamped 22.
		audio.queueAudio(new byte[] {1, 2, 3, 4}, 44100, 2);
		audio.queueAudio(new byte[] {5, 6, 7, 8}, 44100, 2);
		waitFor("audio", () -> got.size() == 8);
		audio.stop();

		assertEquals(Arrays.asList(
				"format 0 video/avc 67 01 02 68 03",
				"frame 0 flags 1 at 40000 00 00 01 67 01 02 00 00 01 68 03 00 00 01 65 09",
				"frame 0 flags 0 at 80000 00 00 01 41 08",
				"format 1 audio/mp4a-latm 12 10",
				"frame 1 flags 0 at 23000 21 22",
				"format 1 audio/mp4a-latm 12 10",
				"frame 1 flags 0 at 0 01 02 03 04",
				"frame 1 flags 0 at 22 05 06 07 08"), got);
	}

	/** The bytes a muxer reads: from the position to the limit. */
	static String bytes(ByteBuffer buffer) {
		StringBuilder s = new StringBuilder();
		for (int i = buffer.position(); i < buffer.limit(); i++) {
			s.append(String.format(" %02x", buffer.get(i)));
		}
		return s.toString().trim();
	}
}
