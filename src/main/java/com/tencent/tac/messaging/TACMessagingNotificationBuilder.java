package com.tencent.tac.messaging;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.android.tpush.XGCustomPushNotificationBuilder;

public class TACMessagingNotificationBuilder {
	private XGCustomPushNotificationBuilder pushBuilder = new XGCustomPushNotificationBuilder();
	
    /**
     * 设置通知栏的自定义音效
     *
     * @param sound 音效的Uri
     * @return the builder
     */
    public TACMessagingNotificationBuilder setSound(Uri sound) {
    	pushBuilder.setSound(sound);
    	return this;
    }
    /**
     * 设置通知栏的闪灯，震动，声音是否开启
     * @param defaults {@link Notification#DEFAULT_SOUND Notification.DEFAULT_SOUND} \
     * 	{@link Notification#DEFAULT_VIBRATE Notification.DEFAULT_VIBRATE} \
     * 	{@link Notification#DEFAULT_LIGHTS Notification.DEFAULT_LIGHTS} \
     * 	{@link Notification#DEFAULT_ALL Notification.DEFAULT_ALL}
     */
    public TACMessagingNotificationBuilder setDefaults(int defaults){
    	pushBuilder.setDefaults(defaults);
    	return this;
    }
    
    /**
     * 设置通知栏的flags
     * @param flags {@link Notification#FLAG_SHOW_LIGHTS Notification.FLAG_SHOW_LIGHTS} \
     * 	{@link Notification#FLAG_AUTO_CANCEL Notification.FLAG_AUTO_CANCEL} \
     * 	{@link Notification#FLAG_INSISTENT Notification.FLAG_INSISTENT} \
     * 	{@link Notification#FLAG_ONGOING_EVENT Notification.FLAG_ONGOING_EVENT}
     * @return the builder
     */
    public TACMessagingNotificationBuilder setFlags(int flags) {
    	pushBuilder.setFlags(flags);
    	return this;
    }
    
    /**
     * 构建通知
     * 			
     * @param context 必须
     */
    public Notification buildNotification(Context context) {
        return pushBuilder.buildNotification(context);
    }
    
    /**
     * 设置通知栏使用自定义layout
     * @param layoutId 自定义layout Id
     */
    public TACMessagingNotificationBuilder setLayoutId(int layoutId){
    	pushBuilder.setLayoutId(layoutId);
    	return this;
    }
    
    /**
     * 设置自定义layout中的内容显示TextViewId
     * @param textId 自定义内容显示TextView <b>ID</b>
     */
    public TACMessagingNotificationBuilder setLayoutTextId(int textId){
    	pushBuilder.setLayoutTextId(textId);
    	return this;
    }
    
    /**
     * 设置自定义layout中的标题显示TextViewId
     * @param titleId 自定义标题显示TextView <b>ID</b>
     */
    public TACMessagingNotificationBuilder setLayoutTitleId(int titleId){
    	pushBuilder.setLayoutTitleId(titleId);
    	return this;
    }
    /**
     * 设置自定义layout中的图标显示drawable
     * @param iconDrawableId 图标 <b>drawable</b> 资源id
     */
    public TACMessagingNotificationBuilder setLayoutIconDrawableId(int iconDrawableId){
    	pushBuilder.setLayoutIconDrawableId(iconDrawableId);
    	return this;
    }
    /**
     * 设置自定义layout中的图标bitmap
     * @param iconDrawableBmp 图标 <b>bitmap</b>
     */
    public TACMessagingNotificationBuilder setLayoutIconDrawableBmp(Bitmap iconDrawableBmp){
    	pushBuilder.setLayoutIconDrawableBmp(iconDrawableBmp);
    	return this;
    }
    
    /**
     * 设置通知栏图标
     * @param icon 图标资源id
     */
    public TACMessagingNotificationBuilder setIcon(int icon){
    	pushBuilder.setIcon(icon);
    	return this;
    }
    
    /**
     * 设置自定义layout中的图标ImageViewId
     * @param iconId 图标ImageView <b>ID</b>
     */
    public TACMessagingNotificationBuilder setLayoutIconId(int iconId){
    	pushBuilder.setLayoutIconId(iconId);
    	return this;
    }
    /**
     * 设置自定义layout中的应用显示时间TextViewId
     * @param timeId 自定义应用显示时间TextView<b> id</b>
     */
    public TACMessagingNotificationBuilder setLayoutTimeId(int timeId){
    	pushBuilder.setLayoutTimeId(timeId);
    	return this;
    }
    
    /**
     * 设置通知栏LargeIcon
     * @param largeIconId 资源id
     */
    public TACMessagingNotificationBuilder setNotificationLargeIcon(int largeIconId){
    	pushBuilder.setNotificationLargeIcon(largeIconId);
    	return this;
    }
    
    XGCustomPushNotificationBuilder getPushBuilder() {
        return pushBuilder;
    }
}
