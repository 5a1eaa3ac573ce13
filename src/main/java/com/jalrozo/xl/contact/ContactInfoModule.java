/*
 * Native module named "ContactInfoModule" that reads every phone row from the contacts provider.
 * It resolves a JS promise with name/number pairs, converted by TIMEntity.getList. Each phone row
 * becomes one entry, so a contact with two numbers appears twice. The sendEvent helpers emit a map
 * or an array under an event name to JS listeners on the device event emitter.
 */
package com.jalrozo.xl.contact;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jalrozo.timchat.entity.TIMEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoModule extends ReactContextBaseJavaModule {
    public static final String TAG = ContactInfoModule.class.getSimpleName();

    private ReactApplicationContext reactApplicationContext;

    public ContactInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        return "ContactInfoModule";
    }

    @ReactMethod
    private void getAllContactInfo(Promise promise) {
        List<Contact> contactList = new ArrayList<>();
        String phoneNumber;
        String phoneName;
        // Passing null for the projection, selection and sort returns every column of every phone
        // row in the provider's default order. Reading this provider needs the contacts read
        // permission.
        Cursor cursor = reactApplicationContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);
        Log.i(TAG, String.valueOf(cursor));
        if (cursor != null) {
            // An empty cursor skips the loop, and the promise resolves with an empty list.
            while (cursor.moveToNext()) {
                //联系人名字
                phoneName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                //联系人手机号码
                phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                Log.i(TAG, phoneNumber);
                Contact contact = new Contact(phoneName, phoneNumber);
                contactList.add(contact);
            }
            // The cursor is closed before resolving. The list holds only copied strings, so
            // nothing depends on the cursor afterwards.
            cursor.close();
            promise.resolve(TIMEntity.getList(contactList));
        }
    }

    /**
     * @param eventName 标记名
     * @param params    Map类型的参数
     * @Description: 向js端发送events
     */
    private void sendEvent(String eventName, WritableMap params) {
        // The event reaches JS code subscribed to eventName on DeviceEventEmitter. The params map
        // becomes the listener's argument.
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    private void sendEvent(String eventName, WritableArray params) {
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
