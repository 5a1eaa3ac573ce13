// Stands in for LiteAV's video view (com.tencent.rtmp.ui.TXCloudVideoView): the layout a preview is shown in.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
	public TXCloudVideoView(Context context) {
		super(context);
	}
}
