/*
 * Exercises TIMNative sign-in, conversations and messages between accounts made through ChatTest.
 * A message sent while the receiver is signed out arrives as a TIM.newMessage event when that
 * receiver signs in. The tests therefore send as one account, switch with relogin, and read
 * lastNewMessage or getLocalMessage. Each element is a map whose type number picks its fields,
 * such as path and duration for a recording or fileName and filePath for a file.
 */
package com.jalrozo.timchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.jalrozo.xl.JavaScript;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

public class MessagingTest extends ChatTest {

    @Test
    public void signsInWithAnIdentifierAndSignatureAndOut() throws Exception {
        String alice = "alice-session";
        // login resolves with success for a non-empty signature, and an empty signature rejects
        // with code 70001.
        assertTrue(callMap("login", alice, "sig").getBoolean("success"));
        assertEquals("70001", rejected("login", alice, "").getString("code"));
        assertTrue(callMap("logout").getBoolean("success"));
    }

    @Test
    public void getsListsAndDeletesConversations() throws Exception {
        String bob = account("bob");
        login(account("alice"));
        // getConversation returns a type 1 conversation with bob before any message has been sent.
        JSONObject conversation = callMap("getConversation", 1, bob);
        assertEquals(bob, conversation.getString("receiverId"));
        assertEquals(1, conversation.getInt("type"));
        send(bob, 1, text("hi bob"));

        // The count is taken after the send. After getConversationList, exactly one more
        // new-message event is awaited, and its text is the message just sent.
        int before = newMessages().size();
        JSONArray list = callList("getConversationList");
        assertEquals(1, list.length());
        assertEquals(bob, list.getJSONObject(0).getString("receiverId"));
        JavaScript.waitFor("the last message", () -> newMessages().size() == before + 1);
        assertEquals("hi bob", lastNewMessage().getJSONArray("elems").getJSONObject(0).getString("text"));

        JSONObject item = callList("getConversationListAndLastMessage").getJSONObject(0);
        assertEquals("hi bob", item.getJSONObject("lastMessage").getJSONArray("elems").getJSONObject(0).getString("text"));
        assertEquals(true, call("deleteConversation", map("type", 1, "receiverId", bob)));
        assertEquals(0, callList("getConversationList").length());
    }

    @Test
    public void sendsEachMessageOnceAndItArrivesAtTheReceiversSignIn() throws Exception {
        String bob = account("bob");
        String alice = account("alice");
        login(alice);
        // One message can carry several elements. This one has text, a location, custom data and
        // an indexed element, all checked later in bob's history.
        assertTrue(send(bob, 1, text("hi"), map("type", 3, "desc", "home", "longitude", 121.5, "latitude", 31.2),
                map("type", 5, "data", "{\"order\":7}", "desc", "order", "ext", "x"), map("type", 6, "index", 3))
                .getBoolean("success"));
        File voice = file("voice.amr", "voice");
        assertTrue(send(bob, 1, map("type", 2, "path", voice.getPath(), "duration", 4)).getBoolean("success"));
        assertFalse("no conversation of type 0", send(bob, 0, text("lost")).getBoolean("success"));

        File report = file("report.pdf", "the report");
        assertTrue(send(bob, 1, map("type", 4, "fileName", "report.pdf", "filePath", report.getPath())).getBoolean("success"));
        File gone = new File(app.getFilesDir(), "gone.pdf");
        // A file path that does not exist fails the send with code 6004.
        assertEquals(6004, send(bob, 1, map("type", 4, "fileName", "gone.pdf", "filePath", gone.getPath())).getInt("code"));

        // This carol identifier has never signed in, so sending to her fails with 20003. The
        // failed message still raises a new-message event, which supplies its msgId.
        String carol = "carol-" + bob;
        JSONObject failed = send(carol, 1, text("are you there"));
        assertFalse(failed.getBoolean("success"));
        assertEquals(20003, failed.getInt("code"));
        String failedId = lastNewMessage().getString("msgId");
        // Once carol has signed in, alice can resend the failed message by id. An unknown id
        // rejects with code "0".
        relogin(carol);
        relogin(alice);
        assertTrue(callMap("resendMessageById", failedId).getBoolean("success"));
        assertEquals("0", rejected("resendMessageById", "unknown").getString("code"));

        // Sending to oneself adds two events.
        int before = newMessages().size();
        send(alice, 1, text("note to self"));
        assertEquals("the message to oneself arrives, then its echo", before + 2, newMessages().size());

        relogin(bob);
        // Bob then gets one event for each of the three messages alice sent him: the multi-element
        // one, the voice one and the file one. The type 0 send is not among them.
        assertEquals("one event per arrived message", before + 2 + 3, newMessages().size());
        JSONObject file = lastNewMessage().getJSONArray("elems").getJSONObject(0);
        // The received file has been downloaded to downLoadPath, and its content matches what
        // alice wrote.
        assertEquals("the report", read(file.getString("downLoadPath")));
        JSONArray history = callList("getLocalMessage", alice, 1, 10, "");
        // Bob's history with alice holds the three messages, newest first, each with its own
        // msgId.
        assertEquals(3, history.length());
        assertEquals("the cached file keeps its path", file.getString("downLoadPath"),
                history.getJSONObject(0).getJSONArray("elems").getJSONObject(0).getString("downLoadPath"));
        assertEquals(3, new HashSet<>(Arrays.asList(history.getJSONObject(0).getString("msgId"),
                history.getJSONObject(1).getString("msgId"), history.getJSONObject(2).getString("msgId"))).size());
        // Index 2 is the oldest, the four-element message. Alice sent it, so isSelf is false for
        // bob.
        JSONObject first = history.getJSONObject(2);
        assertFalse(first.getBoolean("isSelf"));
        assertEquals(alice, first.getString("sender"));
        JSONArray elems = first.getJSONArray("elems");
        assertEquals(4, elems.length());
        assertEquals("home", elems.getJSONObject(1).getString("desc"));
        assertEquals("{\"order\":7}", elems.getJSONObject(2).getString("data"));
        assertEquals(3, elems.getJSONObject(3).getInt("index"));

        // The resent message reaches carol when she next signs in.
        relogin(carol);
        assertEquals("are you there", lastNewMessage().getJSONArray("elems").getJSONObject(0).getString("text"));
    }

    @Test
    public void marksReadAndKeepsAndDeletesLocalHistory() throws Exception {
        String bob = account("bob");
        String alice = account("alice");
        login(alice);
        for (String text : new String[]{"one", "two", "three"}) {
            send(bob, 1, text(text));
        }
        relogin(bob);
        JSONObject conversation = map("type", 1, "receiverId", alice);
        // Three messages are unread until setReadMessage, and 0 after it. The count comes back as
        // a Number, hence intValue.
        assertEquals(3, ((Number) call("getUnreadMessageNum", conversation)).intValue());
        assertEquals(true, call("setReadMessage", conversation));
        assertEquals(0, ((Number) call("getUnreadMessageNum", conversation)).intValue());

        // Pages come newest first, so a count of 2 gives three and two. Passing two's msgId
        // continues below it and leaves only one.
        JSONArray page = callList("getLocalMessage", alice, 1, 2, "");
        assertEquals("three", texts(page).get(0));
        assertEquals("two", texts(page).get(1));
        String two = page.getJSONObject(1).getString("msgId");
        assertEquals("[\"one\"]", texts(callList("getLocalMessage", alice, 1, 2, two)).toString());
        // deleteMessage removes only that message, while deleteLocalMessage clears the
        // conversation's whole local history.
        assertEquals(true, call("deleteMessage", two));
        assertEquals("[\"three\",\"one\"]", texts(callList("getLocalMessage", alice, 1, 10, "")).toString());
        assertEquals(true, call("deleteLocalMessage", conversation));
        assertEquals(0, callList("getLocalMessage", alice, 1, 10, "").length());
    }

    /**
     * Collects the text of each message's first element, in order. A message whose first element
     * has no text makes getString throw.
     */
    private static JSONArray texts(JSONArray messages) throws Exception {
        JSONArray texts = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            texts.put(messages.getJSONObject(i).getJSONArray("elems").getJSONObject(0).getString("text"));
        }
        return texts;
    }

    @Test
    public void downloadsAVoiceMessage() throws Exception {
        String bob = account("bob");
        login(account("alice"));
        File voice = file("hello.amr", "hello voice");
        send(bob, 1, map("type", 2, "path", voice.getPath(), "duration", 2));
        String id = lastNewMessage().getString("msgId");
        // For the sender, downloadSound returns the original recording's path.
        assertEquals("the sender plays its own recording", voice.getPath(), callMap("downloadSound", id).getString("path"));

        relogin(bob);
        // For bob, downloadSound gives a new path whose content equals the recording. isFileExsits
        // is true for that path and false for a path that does not exist.
        JSONObject sound = callMap("downloadSound", id);
        assertTrue(sound.getBoolean("success"));
        assertEquals("hello voice", read(sound.getString("path")));
        assertEquals(true, call("isFileExsits", sound.getString("path")));
        assertEquals(false, call("isFileExsits", sound.getString("path") + ".gone"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadsAndSavesTheImagesOfAMessage() throws Exception {
        String bob = account("bob");
        login(account("alice"));
        File photo = new File(app.getFilesDir(), "photo.png");
        // A 4 by 3 PNG is written with ImageIO, and png holds it read through the same UTF-8
        // helper, so later copies are compared the same way.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", photo);
        String png = read(photo.getPath());
        send(bob, 1, text("look"), map("type", 1, "path", photo.getPath()));
        String id = lastNewMessage().getString("msgId");
        // For the sender, loading image 1 gives the original photo path.
        assertEquals(photo.getPath(), callMap("loadImageBase64Data", id, 1).getString("filePath"));

        relogin(bob);
        JSONObject image = lastNewMessage().getJSONArray("elems").getJSONObject(1);
        // The received image element lists three images and has imageFormat 3.
        assertEquals(3, image.getJSONArray("imageList").length());
        assertEquals(3, image.getInt("imageFormat"));
        int before = newMessages().size();
        // Loading the original for bob writes a copy with the same bytes and adds one new-message
        // event, whose image list now points at that file.
        JSONObject original = callMap("loadImageBase64Data", id, 1);
        assertEquals(png, read(original.getString("filePath")));
        assertEquals(before + 1, newMessages().size());
        assertEquals(original.getString("filePath"), lastNewMessage().getJSONArray("elems").getJSONObject(1)
                .getJSONArray("imageList").getJSONObject(0).getString("filePath"));
        // Loading again, and reading the local history, both give the same path, so the downloaded
        // file is kept.
        assertEquals(original.getString("filePath"), callMap("loadImageBase64Data", id, 1).getString("filePath"));
        assertEquals(original.getString("filePath"), callList("getLocalMessage", lastNewMessage().getString("sender"),
                1, 1, "").getJSONObject(0).getJSONArray("elems").getJSONObject(1).getJSONArray("imageList")
                .getJSONObject(0).getString("filePath"));
        // An unknown message id rejects with code "0".
        assertEquals("0", rejected("loadImageBase64Data", "unknown", 1).getString("code"));

        // saveImage copies the file into a folder under external storage, where it must be the
        // only file, and passes its absolute path to the media scanner.
        assertEquals(true, call("saveImage", map("filePath", original.getString("filePath"))));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Boohee").listFiles();
        assertEquals(1, saved.length);
        assertEquals(png, read(saved[0].getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
    }
}
