/*
 * Converts an entity into a React Native WritableMap by reflection, keyed by field name. getMap
 * reads the fields declared on the runtime class and on its direct superclass, so a subclass picks
 * up XMPushReceiveType, but classes further up are not read. Nested PushEntity values and
 * ArrayLists of them are converted recursively.
 */
package com.jalrozo.push.entity;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushEntity {


    private static final String TAG = "PushEntity";
    /**
     * Each subclass constructor sets this to an XGPushRegisterType name, so maps sent under one
     * event name can be told apart.
     */
    protected String XMPushReceiveType;



    public WritableMap getMap(){
        WritableMap map = Arguments.createMap();
        // getDeclaredFields also returns static fields, so the static TAG lands in the map too; a
        // RegisterResultEntity map holds errCode, Token, TAG and XMPushReceiveType.
        Field[] fields = this.getClass().getDeclaredFields();
        Field[] supFields = this.getClass().getSuperclass().getDeclaredFields();
        List<Field> fieldList = Arrays.asList(fields), supFieldList = Arrays.asList(supFields);
        List<Field> allFields = new ArrayList<>(fieldList);
        allFields.addAll(supFieldList);
        try {
            for (Field field : allFields) {
                field.setAccessible(true);
                Object obj = field.get(this);

                if (obj == null) {
                    map.putNull(field.getName());

                } else if (obj.getClass() == String.class) {
                    map.putString(field.getName(), obj.toString());

                } else if (obj.getClass() == Integer.class) {
                    map.putInt(field.getName(), (Integer) obj);

                } else if (obj.getClass() == Boolean.class) {
                    map.putBoolean(field.getName(), (Boolean) obj);

                } else if (obj.getClass() == Double.class) {
                    map.putDouble(field.getName(), (Double) obj);

                } else if (obj.getClass() == Long.class) {
                    // Longs are narrowed to int, keeping only the low 32 bits, so 4294967301
                    // becomes 5.
                    map.putInt(field.getName(), (int) ((long) (Long) obj));

                } else if (obj.getClass() == ArrayList.class) {
                    ArrayList arrayList = (ArrayList) obj;
                    WritableArray writableArray = Arguments.createArray();
                    for (Object item : arrayList) {
                        // Each element must be a PushEntity; any other element throws
                        // ClassCastException, which is not caught here.
                        PushEntity entity = (PushEntity) item;
                        writableArray.pushMap(entity.getMap());
                    }

                    map.putArray(field.getName(), writableArray);

                } else if (!(obj.getClass().getName().contains("java.lang."))) {
                    PushEntity entity = null;
                    try {
                        entity = (PushEntity) obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity != null) {
                        map.putMap(field.getName(), entity.getMap());

                    } else {
                        Log.e(TAG, "getMap: " + this.getClass().getName() + " " + field.getName()
                                + " 未继承 TIMEntity");
                    }

                } else {
                    Log.e(TAG, "getMap: " + this.getClass().getName() + " " + field.getName()
                            + " 未处理");
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return map;
    }
}
