package com.tencent.tac.messaging;

import android.content.Context;

import com.tencent.tac.messaging.type.PushChannel;

public interface TACMessagingCallback {

	/**
	 * Called when the register result is delivered
	 *
	 * @param context A Context of the application
	 * @param errCode Result code of the register operation
	 * @param messagingToken Device token for push message
	 */
	void onRegisterResult(Context context, int errCode, TACMessagingToken messagingToken);

	/**
	 * Called when unregister message manually
	 *
	 * @param context A Context of the application
	 * @param errCode Result code of the unregister operation
	 */
	void onUnregisterResult(Context context, int errCode);

	/**
	 * Called when a tag is bound for message
	 *
	 * @param context A Context of the application
	 * @param errCode Result code of the bind operation
	 * @param tag The target tag to bind
	 */
	void onBindTagResult(Context context, int errCode, String tag);

	/**
	 * Called when a tag is unbound for message
	 *
	 * @param context A Context of the application
	 * @param errCode Result code of the unbind operation
	 * @param tag The target tag to unbind
	 */
	void onUnbindTagResult(Context context, int errCode, String tag);

	/**
	 * Called when user received message
	 *
	 * @param context A Context of the application
	 * @param messagingText A instance of {@link TACMessagingText}
	 * @param channel {@link PushChannel} this message comes from, can be null
	 */
	void onMessageArrived(Context context, TACMessagingText messagingText, PushChannel channel);

	/**
	 * Called when user received notification
	 *
	 * @param context A Context of the application
	 * @param notification A instance of {@link TACNotification}
	 * @param channel {@link PushChannel} this message comes from, can be null
	 */
	void onNotificationArrived(Context context, TACNotification notification, PushChannel channel);

	/**
	 * Called when user clicked a notification
	 *
	 * @param context A Context of the application
	 * @param notification A instance of {@link TACNotification}
	 * @param channel {@link PushChannel} this message comes from, can be null
	 */
	void onNotificationClicked(Context context, TACNotification notification, PushChannel channel);

	/**
	 * Called when user deleted a notification
	 *
	 * @param context A Context of the application
	 * @param notification A instance of {@link TACNotification}
	 * @param channel {@link PushChannel} this message comes from, can be null
	 */
	void onNotificationDeleted(Context context, TACNotification notification, PushChannel channel);

}
