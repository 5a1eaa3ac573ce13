/*
 * Processes one video buffer on the stream capture's queue. While the owner still awaits headers
 * and the buffer is a key frame, it cuts the first two NAL units after the leading start code into
 * csd-0 and csd-1, sends the AVC format on track 0 and marks headers ready. From then on, every
 * buffer, including that same key frame, is delivered with a sync flag for key frames and its
 * timestamp in microseconds.
 */
package com.tencent.rtmp.ugc.capture;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

final class StreamFeedTask implements Runnable {
	final StreamCapture owner;
	final byte[] data;
	final long timeStampMs;
	final int flag;

	StreamFeedTask(StreamCapture owner, int flag, byte[] data, long timeStampMs) {
		this.owner = owner;
		this.flag = flag;
		this.data = data;
		this.timeStampMs = timeStampMs;
	}

	@Override
	public final void run() {
		if (this.owner.stopped) {
			return;
		}
		
		if (this.owner.recording && this.flag == 0) {
			MediaFormat vfMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, this.owner.width, this.owner.height);
			// the key frame carries SPS and PPS, split them at the start codes
			boolean headerParsed = false;
			boolean secondParsed = false;
			// Scanning assumes the buffer begins with a start code, so the first unit is taken
			// from offset 3 and the search for the next start code begins at 4.
			int startIndexNAL = 3;
			int NALULen = 0;
			for(int i = 4; i + 3 < data.length; i++) {
				if(data[i] == 0x0 && data[i + 1] == 0x0 && data[i + 2] == 0x1) {
					NALULen = 3;
				}
				
				if(data[i] == 0x0 && data[i + 1] == 0x0 && data[i + 2] == 0x0 && data[i + 3] == 0x1) {
					NALULen = 4;
				}
				
				// After csd-0 is cut, i jumps past the start code and NALULen resets, and the loop
				// increment resumes the search one byte later. For example, with 00 00 00 01 found
				// at i=20, csd-0 covers bytes 3 to 19 and scanning resumes at 25. The second hit
				// ends csd-1 and stops the scan.
				if(NALULen > 0) {
					if(headerParsed) {
						int sps_pps_length = i - startIndexNAL;
						ByteBuffer csd1 = ByteBuffer.allocate(sps_pps_length);
						csd1.put(data, startIndexNAL, sps_pps_length).flip();
						vfMediaFormat.setByteBuffer("csd-1", csd1);
						secondParsed = true;
						break;
					} else {
						int sps_pps_length = i - startIndexNAL;
						ByteBuffer csd0 = ByteBuffer.allocate(sps_pps_length);
						csd0.put(data, startIndexNAL, sps_pps_length).flip();
						vfMediaFormat.setByteBuffer("csd-0", csd0);
						startIndexNAL = i + NALULen;
						i = startIndexNAL;
						headerParsed = true;
						NALULen = 0;
					}
				}
			}
			
			// With fewer than two start codes found, nothing is sent and recording stays true, so
			// the next key frame is tried again and frames stay undelivered until then.
			if (headerParsed && secondParsed) {
				this.owner.deliverFormat(0, vfMediaFormat);
				this.owner.recording = false;
				this.owner.headersReady = true;
			}
		}
		
		if (this.owner.headersReady) {
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
			bufferInfo.offset = 0;
			bufferInfo.size = data.length;
			
			// Flag 0 is treated as a key frame, matching the header check above.
			if (flag == 0) {
				bufferInfo.flags = MediaCodec.BUFFER_FLAG_SYNC_FRAME;
			} else {
				bufferInfo.flags = 0;
			}

			bufferInfo.presentationTimeUs = 1000L * timeStampMs;
			owner.deliverFrame(0, ByteBuffer.wrap(data), bufferInfo);
		}
	}
}
