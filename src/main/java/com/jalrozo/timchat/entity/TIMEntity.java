/*
 * Base type for the chat entities that cross the React Native bridge, converting them in both
 * directions by reflection. getMap walks an instance's fields and writes each into a WritableMap
 * chosen by its exact runtime class, recursing into nested entities and lists of them; getList
 * applies it to a whole list. getTIMEneity goes the other way, creating an instance through its
 * no-argument constructor and filling fields from a ReadableMap by declared type, and
 * getListTIMEneity repeats that for each array element. The getEnumValue overloads turn SDK enum
 * constants into plain ints for JavaScript, either by reading a private field or by fixed tables,
 * with 0 for anything unmapped.
 */
package com.jalrozo.timchat.entity;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupTipsGroupInfoType;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMProfileSystemType;
import com.tencent.imsdk.ext.sns.TIMFriendStatus;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMEntity {
    private static final String TAG = "TIMEntity";

    /**
     * Only fields declared by this class and by its direct superclass are read; deeper ancestors
     * are skipped. Subclass fields come first, so a same-named superclass field is written later
     * and replaces the earlier entry.
     */
    public WritableMap getMap(){
        WritableMap map = Arguments.createMap();
        Field[]  fs              = this.getClass().getDeclaredFields();
        Field[]  fsFather        = this.getClass().getSuperclass().getDeclaredFields();
        ArrayList<Field> fsTotal = toArrayList(fs);
        fsTotal.addAll(toArrayList(fsFather));

        try{
            for(Field f:fsTotal) {
                // Needed for private fields; without it f.get throws IllegalAccessException, which
                // is caught outside the loop, so the map returned holds only the fields done so
                // far.
                f.setAccessible(true);
                 Object temp = null;
                // Primitive fields come back boxed: an int field holding 3 arrives as Integer 3,
                // and a long field arrives as Long.
                temp= f.get(this); //读取字段内容

                if(temp == null){
                    map.putNull(f.getName());
                    continue;
                }
                if(temp.getClass() == Exception.class){
                    continue;
                }

                // Classes are compared exactly, so a subclass or another implementation, such as a
                // LinkedList, does not match these branches and falls through to later ones.
                if(temp.getClass() == String.class){
                    map.putString(f.getName(),temp.toString());
                }else if(temp.getClass()== Integer.class){
                    map.putInt(f.getName(),(Integer)(temp));
                }else if(temp.getClass() == Boolean.class){
                    map.putBoolean(f.getName(),(Boolean)(temp));
                }else if(temp.getClass() == Double.class){
                    map.putDouble(f.getName(),(Double)(temp));
                }else if(temp.getClass() == Long.class){
                    // Longs are written as doubles, e.g. 1500000000000L arrives in JavaScript as
                    // 1.5E12.
                    map.putDouble(f.getName(),(Long)(temp));
                }else if(temp.getClass() == WritableMap.class){
                    map.putMap(f.getName(),(WritableMap)(temp));
                }else if(temp.getClass() == WritableNativeMap.class){
                    map.putMap(f.getName(),(WritableMap)(temp));
                }else if(temp.getClass() == ArrayList.class){
                    ArrayList list = (ArrayList)temp;
                    WritableArray arr = Arguments.createArray();
                    for(Object m:list){
                        // Elements whose class lives in the entity package are cast and mapped
                        // recursively; if one element fails, its exception is printed and the
                        // remaining elements are still pushed.
                        if(m.getClass().getName().indexOf("com.jalrozo.timchat.entity.")==0){
                            TIMEntity tim = (TIMEntity)m;
                            try{
                            arr.pushMap(tim.getMap());
                            }   catch(Exception e) {e.printStackTrace();}

                        }else if(m.getClass() == String.class){
                            arr.pushString((String) m);
                        }else{
                            Log.e(TAG, "未处理的类型:"+m.getClass().getName());
                        }
                    }
                    map.putArray(f.getName(),arr);
                }else  if(((temp.getClass()==Map.class))||(temp.getClass()==HashMap.class)){
                    // Map values may only be scalars; nested objects are logged and left out, and
                    // every key is written with toString.
                    HashMap<Object,Object> hashMap = (HashMap)temp;
                    WritableMap writableMap = Arguments.createMap();

                    for(Object key:hashMap.keySet()){
                        Object m = hashMap.get(key);
                        if(m== null){
                            writableMap.putNull(key.toString());
                            continue;
                        }
                        if(m.getClass() == String.class){
                            writableMap.putString(key.toString(), m.toString());
                        }else if(m.getClass()== Integer.class){
                            writableMap.putInt(key.toString(),(Integer)(m));
                        }else if(m.getClass() == Boolean.class){
                            writableMap.putBoolean(key.toString(),(Boolean)(m));
                        }else if(m.getClass() == Double.class){
                            writableMap.putDouble(key.toString(),(Double)(m));
                        }else if(m.getClass() == Long.class){
                            writableMap.putDouble(key.toString(),(Long)(m));
                        }else{
                            Log.e(TAG, "未处理的类型:"+m.getClass().getName());
                        }

                    }
                    map.putMap(f.getName(),writableMap);
                }else{
                    // Other java.lang values, such as Float or Short, have no branch above, so
                    // they are logged and omitted.
                    if(temp.getClass().getName().contains("java.lang.")) {
                        Log.e(TAG, "getMap: " + this.getClass().getName() + " " + f.getName() + " 未处理");
                        continue;
                    }
                    // Anything else is expected to be a TIMEntity; a failed cast is caught and
                    // leaves entity null, so the field is only logged.
                    TIMEntity entity = null;
                    try{
                    entity = (TIMEntity)temp;
                    }catch(Exception e){e.printStackTrace();}
                    if(entity != null){
                        map.putMap(f.getName(), entity.getMap());
                    }else{
                        Log.e(TAG, "getMap: "+this.getClass().getName()+" "+f.getName()+" 未继承 TIMEntity"  );
                    }
                }
            }

        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Pushes each element's map in list order; an empty list gives an empty array.
     */
    public static WritableArray getList(List<? extends TIMEntity>  array){
        WritableArray arraylist =  Arguments.createArray();
        for(TIMEntity data:array){
            arraylist.pushMap(data.getMap());
        }
        return arraylist;
    }

    /**
     * Copies the array in order into a list sized up front to the array length.
     */
    public static <T> ArrayList<T> toArrayList(T[]  array){
        ArrayList<T> list = new ArrayList(array.length);
        for(T temp:array){
            list.add(temp);
        }
        return  list;
    }

    /**
     * Only fields declared on t itself are filled; inherited ones, such as XElem.type, keep their
     * defaults. t needs an accessible no-argument constructor, otherwise the exception is printed
     * and null is returned.
     */
    public static <T> T getTIMEneity(Class<T> t, ReadableMap map){
        T value = null;
        try{
            value = t.newInstance();

        Field[] fs = t.getDeclaredFields();
            for(Field f:fs){
                if(f.getName() ==null){
                    Log.d(TAG, "");
                }
                f.setAccessible(true);
                // Missing keys and null values are only logged, leaving the field at whatever the
                // constructor set.
                if(!map.hasKey(f.getName())){
                    Log.d(TAG, "fields not has key "+f.getName());
                }else if(map.isNull(f.getName())){
                    Log.d(TAG, "fields "+f.getName() + " is null");
                }else if((f.getType() == String.class) && map.hasKey(f.getName())){
                    f.set(value,map.getString(f.getName()));
                }else if(((f.getType() == Boolean.class)||(f.getType() == boolean.class)) && map.hasKey(f.getName())){
                    f.set(value,map.getBoolean(f.getName()));
                }else if(((f.getType() == Double.class)||(f.getType() == double.class)) && map.hasKey(f.getName())){
                    f.set(value,map.getDouble(f.getName()));
                }else if(((f.getType() == int.class)||(f.getType() == Integer.class)) && map.hasKey(f.getName())){
                    f.set(value,map.getInt(f.getName()));
                }else if(((f.getType() == long.class)||(f.getType() == Long.class)) && map.hasKey(f.getName())){
                    // JavaScript numbers arrive as doubles, and the cast truncates toward zero,
                    // e.g. 12.9 becomes 12.
                    f.set(value,(long)(map.getDouble(f.getName())));
                }else if((f.getType() == List.class)&& map.hasKey(f.getName())){
                     ReadableArray readArray = map.getArray(f.getName()); //区分数组类型
                    ParameterizedType pt =  (ParameterizedType)f.getGenericType();

                     Type[] types  = pt.getActualTypeArguments();
                    Class zClass = (Class)types[0]; //区分数组   demo为数组对象

                    if(zClass == String.class){
                        List<String> list = new ArrayList<String>();
                        for(int k = 0; k<readArray.size();k++){
                            list.add(readArray.getString(k));
                        }
                        f.set(value,list);
                    }else if(((Class)types[0]).getSuperclass() == TIMEntity.class){
                        // lists of entities are left unset
                    }else {
                        Log.e(TAG, "getTIMEneity: 未处理的类型 "+f.getType().getName()+"   ---->未处理名称: "+f.getName()  );
                    }
                }else if(f.getType().getSuperclass() == TIMEntity.class){
                    f.set(value, getTIMEneity(f.getType(), map.getMap(f.getName())));
                }else{
                    Log.e(TAG, "getTIMEneity: 未处理的类型 "+f.getType().getName()+"   ---->未处理名称: "+f.getName() );
                }
            }
            return value;

        }catch (java.lang.InstantiationException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
        // Reached only after an instantiation or access failure.
        return null;
    }

    /**
     * Each array element becomes one instance, in array order; a failed conversion adds null
     * instead of stopping the loop.
     */
    public static <T> List<T> getListTIMEneity(Class<T> t,ReadableArray array){
        List<T> list = new ArrayList<T>();
        for(int k =0;k < array.size();k++){
            list.add(TIMEntity.getTIMEneity(t, array.getMap(k)));
        }
        return list;
    }

    /**
     * Reads the enum constant's private status field by reflection. An Integer is returned as is
     * and a Long is narrowed with intValue; any other type, a missing field or a null value is
     * printed and yields 0.
     */
    private static <T extends Enum> int _getEnumValue(T enumT){
        try {
            Log.d(TAG, "getEnumValue ="+enumT.getClass().getName());
            Field f = enumT.getClass().getDeclaredField("status");

            if(f != null){
                f.setAccessible(true);
                Object temp = f.get(enumT);

                if((temp.getClass() == Integer.class)){
                    return (Integer)temp;
                }else if((temp.getClass() == Long.class)){
                    return ((Long)temp).intValue();
                }else {
                    throw new Exception("未处理的类型"+temp.getClass().getName());
                }
            }
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    public static <T extends TIMMessageStatus> int getEnumValue(T type){
        return _getEnumValue(type);
    }

    /**
     * Same status-field lookup as the message-status overload, widened to long for the caller.
     */
    public static long getEnumValue(TIMFriendStatus type){
        return _getEnumValue(type);
    }
    /**
     * 1代表私聊  2代表群聊  3代表系统消息
     */
    public static <T extends TIMConversationType> int getEnumValue(T type){
        // Compared with equals against three constants; every other constant yields 0.
        if(type.equals(TIMConversationType.C2C)){
            return 1;
        }else if(type.equals(TIMConversationType.Group)){
            return 2;
        }else if(type.equals(TIMConversationType.System)){
            return 3;
        }else {
            return 0;
        }

    }

    /**
     * Mirrors _getEnumValue but reads a field named type, so it cannot reuse that helper.
     */
    public static  int getEnumValue(TIMGroupTipsType type){
        try {
            Log.d(TAG, "getEnumValue ="+type.getClass().getName());

            Field f = type.getClass().getDeclaredField("type");

            if(f != null){
                f.setAccessible(true);
                Object temp = f.get(type);

                if((temp.getClass() == Integer.class)){
                    return (Integer)temp;
                }else if((temp.getClass() == Long.class)){
                    return ((Long)temp).intValue();
                }else {
                    throw new Exception("未处理的类型"+temp.getClass().getName());
                }
            }
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    public static  int getEnumValue(TIMGroupTipsGroupInfoType type){
        int res = 0;
        // A null argument throws NullPointerException from the switch. GroupInfo and any constant
        // not listed both map to 0, so JavaScript cannot tell them apart.
        switch(type){
            case ModifyName:{
                res = 1;
            }
                break;
            case ModifyIntroduction:{
                res = 2;
            }
                break;
            case ModifyNotification:{
                res = 3;
            }
                break;
            case ModifyFaceUrl:{
                res = 4;
            }
                break;
            case ModifyOwner:{
                res = 5;
            }
                break;
            case GroupInfo:{
                res = 0;
            }
                break;
            default:{
                res =0;
            }
                break;
        }
        return  res;
    }

    public static int getEnumValue(TIMProfileSystemType type){
        // Only the friend-profile-change constant maps to 1; every other constant gives 0, and a
        // null argument throws NullPointerException.
        return (type .equals(TIMProfileSystemType.TIM_PROFILE_SYSTEM_FRIEND_PROFILE_CHANGE))?1:0;
    }


}
