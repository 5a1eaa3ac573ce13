// Stands in for LiteAV's recorder constants (com.tencent.rtmp.ugc.TXRecordCommon): the background-music listener.
package com.tencent.rtmp.ugc;

public class TXRecordCommon {
	public interface ITXBGMNotify {
		void onBGMStart();

		void onBGMProgress(long progressMs, long durationMs);

		void onBGMComplete(int err);
	}
}
