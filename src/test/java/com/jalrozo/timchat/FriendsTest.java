/*
 * Exercises the TIMNative profile and friendship calls between accounts made through ChatTest.
 * Each test creates its accounts, signs in as one to act, and then switches with relogin to check
 * the other side. Calls that take several identifiers answer with an array of per-identifier
 * statuses, which the checks read in request order.
 */
package com.jalrozo.timchat;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class FriendsTest extends ChatTest {

    @Test
    public void getsAndModifiesProfiles() throws Exception {
        String bob = account("bob");
        login(account("alice"));
        // modifyProfile sets several fields at once. The single-field calls below must change only
        // their own field, which the unchanged nickName confirms.
        assertEquals(true, call("modifyProfile", map("nickName", "Alice", "allowType", "AllowType_Type_AllowAny",
                "gender", 2, "birthday", 1000, "location", "Shanghai")));
        JSONObject self = callMap("getSelfProfile");
        assertEquals("Alice", self.getString("nickName"));
        assertEquals("AllowType_Type_AllowAny", self.getString("allowType"));
        assertEquals(2, self.getInt("gender"));
        assertEquals(1000, self.getInt("birthday"));

        assertEquals(true, call("modifyGender", 1));
        // The birthday is passed as a string but read back as the number 946684800.
        assertEquals(true, call("modifyBirthday", "946684800"));
        assertEquals(true, call("modifyLocation", "Beijing"));
        self = callMap("getSelfProfile");
        assertEquals(1, self.getInt("gender"));
        assertEquals(946684800, self.getInt("birthday"));
        assertEquals("Beijing", self.getString("location"));
        assertEquals("Alice", self.getString("nickName"));

        // Unknown identifiers are left out rather than failing the call, so bob plus nobody gives
        // one profile and nobody alone gives an empty list.
        JSONArray profiles = callList("getUsersProfile", list(bob, "nobody"));
        assertEquals(1, profiles.length());
        assertEquals(0, callList("getUsersProfile", list("nobody")).length());
        // Bob never set allowType, so this is the value a fresh profile is expected to carry.
        assertEquals("AllowType_Type_NeedConfirm", profiles.getJSONObject(0).getString("allowType"));
    }

    @Test
    public void asksAnswersListsAndDeletesFriends() throws Exception {
        String bob = account("bob");
        String alice = account("alice");
        login(alice);
        // Alice's request to bob gets status 30539 rather than 0, and bob then appears in her
        // future friends.
        assertEquals(30539, callList("addFriend", list(bob), "hello").getJSONObject(0).getInt("status"));
        assertEquals(bob, callMap("getFutureFriends", 0, 2, map()).getJSONArray("items").getJSONObject(0)
                .getString("identifier"));

        relogin(bob);
        // At sign-in bob gets the request twice: as a new message whose first element has type 9
        // and names alice, and as an XFriendshipProxyListener event whose data is an array of
        // requests.
        JSONObject notice = lastNewMessage().getJSONArray("elems").getJSONObject(0);
        assertEquals(9, notice.getInt("type"));
        assertEquals(alice, notice.getJSONArray("infoList").getJSONObject(0).getString("identifier"));
        List<Object> requests = js.events("XFriendshipProxyListener");
        JSONObject request = ((JSONArray) requests.get(requests.size() - 1)).getJSONObject(0);
        assertEquals(alice, request.getString("identifier"));
        assertEquals("hello", request.getString("wording"));
        // The meta block reports one unread pending request, and the item has type 1 and carries
        // alice's wording.
        JSONObject future = callMap("getFutureFriends", 0, 1, map("reqNum", 10));
        assertEquals(1, future.getJSONObject("meta").getInt("pendencyUnReadCnt"));
        assertEquals(1, future.getJSONArray("items").getJSONObject(0).getInt("type"));
        assertEquals("hello", future.getJSONArray("items").getJSONObject(0).getString("addWording"));

        // Bob answers with 1 and the remark Al, which gives status 0. A second answer to the same
        // request gets 30614.
        assertEquals(0, callMap("addFriendResponse", alice, 1, "Al").getInt("status"));
        assertEquals("answered already", 30614, callMap("addFriendResponse", alice, 0, "").getInt("status"));
        assertEquals("Al", callList("getFriendList").getJSONObject(0).getString("remark"));
        assertEquals(true, call("modifySnsProfileRemark", "Ally", alice));
        // getFriendList and getFriends both return the friend with a remark, here after
        // modifySnsProfileRemark has changed it to Ally.
        assertEquals("Ally", callList("getFriends").getJSONObject(0).getString("remark"));
        assertEquals(1, callList("getFriendsById", list(alice, "nobody")).length());
        assertEquals(8, callMap("getFutureFriends", 0, 8, map()).getJSONArray("items").getJSONObject(0).getInt("type"));

        relogin(alice);
        assertEquals(bob, callList("getFriendList").getJSONObject(0).getString("identifier"));
        // Deleting with argument 2 succeeds and a repeat gets 31704. Bob's list is empty
        // afterwards, so the friendship is gone on his side too.
        assertEquals(0, callList("deleteFriend", list(bob), 2).getJSONObject(0).getInt("status"));
        assertEquals(31704, callList("deleteFriend", list(bob), 1).getJSONObject(0).getInt("status"));
        relogin(bob);
        assertEquals(0, callList("getFriendList").length());
    }

    @Test
    public void keepsABlackListAndFriendGroups() throws Exception {
        String carol = account("carol");
        login(carol);
        // Carol accepts anyone and dave denies anyone, so one addFriend call gets 0 for carol and
        // 30516 for dave, in request order.
        call("modifyProfile", map("allowType", "AllowType_Type_AllowAny"));
        String dave = account("dave");
        login(dave);
        call("modifyProfile", map("allowType", "AllowType_Type_DenyAny"));
        relogin(account("alice"));
        JSONArray added = callList("addFriend", list(carol, dave), "");
        assertEquals(0, added.getJSONObject(0).getInt("status"));
        assertEquals(30516, added.getJSONObject(1).getInt("status"));

        // Only carol is a friend, so putting dave in the group gets 31704 while carol gets 0.
        JSONArray grouped = callList("createFriendGroup", list("mates"), list(carol, dave));
        assertEquals(0, grouped.getJSONObject(0).getInt("status"));
        assertEquals(31704, grouped.getJSONObject(1).getInt("status"));
        // Adding carol to mates again still gets status 0.
        assertEquals(0, callList("addFriendsToFriendGroup", "mates", list(carol)).getJSONObject(0).getInt("status"));
        JSONObject mates = callList("getFriendGroups", list()).getJSONObject(0);
        assertEquals("mates", mates.getString("name"));
        // The count and the profiles cover only friends in the group, so dave is not counted.
        assertEquals(1, mates.getInt("count"));
        assertEquals(carol, mates.getJSONArray("profiles").getJSONObject(0).getString("identifier"));
        assertEquals("mates", callList("getFriendList").getJSONObject(0).getJSONArray("groupNames").getString(0));
        assertEquals(true, call("renameFriendGroupName", "mates", "pals"));
        // After the rename the group is reached as pals, and removing carol drops its count to 0.
        assertEquals(0, callList("delFriendsFromFriendGroup", "pals", list(carol)).getJSONObject(0).getInt("status"));
        assertEquals(0, callList("getFriendGroups", list("pals")).getJSONObject(0).getInt("count"));
        assertEquals(true, call("deleteFriendGroup", list("pals")));
        assertEquals(0, callList("getFriendGroups", list()).length());
        // Deleting a group that no longer exists must reject.
        rejected("deleteFriendGroup", list("pals"));

        // Blacklisting carol ends the friendship, and her identifier appears as the entry's desc.
        // A new addFriend to her then gets 30515, and removing her from the blacklist twice gets 0
        // and then 31503.
        assertEquals(0, callList("addBlackList", list(carol)).getJSONObject(0).getInt("status"));
        assertEquals(carol, callList("getBlackList").getJSONObject(0).getString("desc"));
        assertEquals("black-listing ends the friendship", 0, callList("getFriendList").length());
        assertEquals(30515, callList("addFriend", list(carol), "").getJSONObject(0).getInt("status"));
        assertEquals(0, callList("delBlackList", list(carol)).getJSONObject(0).getInt("status"));
        assertEquals(31503, callList("delBlackList", list(carol)).getJSONObject(0).getInt("status"));
    }
}
