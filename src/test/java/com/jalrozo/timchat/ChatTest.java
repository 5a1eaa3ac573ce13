/*
 * Base class for the chat tests. Before each test it takes the application, sets up MainActivity,
 * wraps it in a JavaScript bridge and calls TIMNative init, which must resolve to true. Subclasses
 * then call TIMNative methods through call, rejected, callMap or callList, each of which packs its
 * arguments into a JSON array string, and they build those arguments with map, list and text.
 * Accounts are made by signing in and then out, and incoming messages are read from the
 * TIM.newMessage events the bridge records.
 */
package com.jalrozo.timchat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalrozo.timchat.register.TIMReactPackage;
import com.jalrozo.xl.JavaScript;
import com.jalrozo.xl.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The chat module as the app starts it (FileUtil set up, TIMReactPackage, TIMNative.init), with helpers for JS calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChatTest {
    /**
     * Static, so one counter is shared by every instance and the names account() makes do not
     * repeat, e.g. bob1 and then alice2.
     */
    private static int accounts;
    protected Application app;
    protected ActivityController<MainActivity> activity;
    protected JavaScript js;

    @Before
    public void startChat() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        js = JavaScript.of(activity.get());
        assertEquals(true, call("init", 1400000001, 0, 0, 0));
    }

    protected Object call(String method, Object... args) {
        // Returns the call's resolved value, whereas rejected() returns the rejection's JSON,
        // which the tests read a code from.
        return js.call("TIMNative", method, new JSONArray(Arrays.asList(args)).toString()).resolved();
    }

    protected JSONObject rejected(String method, Object... args) {
        return js.call("TIMNative", method, new JSONArray(Arrays.asList(args)).toString()).rejected();
    }

    /**
     * These casts throw ClassCastException if the method resolved to some other kind of value.
     */
    protected JSONObject callMap(String method, Object... args) {
        return (JSONObject) call(method, args);
    }

    protected JSONArray callList(String method, Object... args) {
        return (JSONArray) call(method, args);
    }

    protected static JSONObject map(Object... keysAndValues) throws JSONException {
        JSONObject map = new JSONObject();
        // Keys and values are read in pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key, and a non-String key throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    protected static JSONArray list(Object... items) {
        return new JSONArray(Arrays.asList(items));
    }

    /** A new account (it exists once it has signed in). */
    protected String account(String name) {
        // Because of the pre-increment, the first name from a fresh counter ends in 1. Signing in
        // once makes the account exist, and the logout leaves no one signed in.
        String identifier = name + ++accounts;
        login(identifier);
        call("logout");
        return identifier;
    }

    protected void login(String identifier) {
        // The signature is derived from the identifier, so alice1 signs in with sig-alice1.
        call("login", identifier, "sig-" + identifier);
    }

    protected void relogin(String identifier) {
        call("logout");
        login(identifier);
    }

    protected JSONObject text(String text) throws JSONException {
        // Text elements have type 0.
        return map("type", 0, "text", text);
    }

    protected JSONObject send(String to, int type, JSONObject... elems) {
        // All elements go out together as one message. The type is the conversation type, which
        // the tests pass as 1 for a person and 2 for a group.
        return callMap("sendMessages", to, list((Object[]) elems), type);
    }

    protected List<Object> newMessages() {
        return js.events("TIM.newMessage");
    }

    protected JSONObject lastNewMessage() {
        List<Object> events = newMessages();
        // Throws if no message event has arrived yet.
        return (JSONObject) events.get(events.size() - 1);
    }

    protected File file(String name, String content) throws Exception {
        // Files go in the app's files directory and overwrite any file already there with that
        // name.
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    protected static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
