/*
 * Reads the messaging settings from either a JSON object or Android resources into a
 * TACServiceOptions subclass named "messaging". autoStart defaults to true, and appId and appKey
 * default to null; TACMessagingService.start looks these options up with sub("messaging") and
 * stops early when either value is empty.
 */
package com.tencent.tac.messaging;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.tac.option.TACServiceOptions;

import org.json.JSONObject;

public final class TACMessagingOptions extends TACServiceOptions {

	private String appId;
	private String appKey;

	private TACMessagingOptions(Context context, JSONObject options) {
		super("messaging");
		loadOptions(null, options);
	}

	private TACMessagingOptions(Context context, Resources resources) {
		super("messaging");
		loadOptions(resources, null);
	}

	private void loadOptions(Resources resources, JSONObject options) {

		this.setAutoStart(loadBooleanValue(resources, options, "autoStart", true));

		appId = loadStringValue(resources, options, "appId", null);
		appKey = loadStringValue(resources, options, "appKey", null);
	}

	String getAppId() {
		return appId;
	}

	String getAppKey() {
		return appKey;
	}
}
