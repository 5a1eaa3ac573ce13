/*
 * Exercises the TIMNative group calls: creating groups, reading their info, joining, quitting,
 * managing members and changing group settings. Alice creates each group, and the tests switch
 * accounts with relogin to check what members and outsiders see, including the system messages the
 * owner receives. Calls covering several ids answer with arrays, and unknown ids are left out of
 * them.
 */
package com.jalrozo.timchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class GroupsTest extends ChatTest {

    @Test
    public void createsListsJoinsQuitsAndDeletesGroups() throws Exception {
        String bob = account("bob");
        String carol = account("carol");
        String alice = account("alice");
        login(alice);
        // Group type 1 is reported back as Public. The creator counts as a member, so adding bob
        // gives memberNum 2.
        String id = callMap("createGroup", map("groupType", 1, "groupName", "Hikers"), list(bob)).getString("groupId");
        // The unknown id @TGS#none is skipped, so the first entry is the new group.
        JSONObject detail = callList("getGroupDetailInfo", list(id, "@TGS#none")).getJSONObject(0);
        assertEquals("Hikers", detail.getString("groupName"));
        assertEquals("Public", detail.getString("groupType"));
        assertEquals(alice, detail.getString("groupOwner"));
        assertEquals(2, detail.getInt("memberNum"));
        assertEquals(1, detail.getInt("groupAddOpt"));
        assertEquals(0, callList("getGroupDetailInfo", list("@TGS#none")).length());
        JSONObject listed = callList("getGroupList").getJSONObject(0);
        assertEquals(id, listed.getString("groupId"));
        // The creator's role is 400, the same value bob gets after ownership passes to him below.
        assertEquals(400, listed.getJSONObject("selfInfo").getInt("role"));
        assertEquals(400, callMap("getSelfInfo", id).getInt("role"));

        relogin(carol);
        // Carol can read the public info without being a member.
        assertEquals(1, callList("getGroupPublicInfo", list(id)).length());
        assertEquals(true, call("applyJoinGroup", id, "let me in"));
        relogin(alice);
        // Carol's application arrives as alice's latest new message when she signs in: an element
        // of type 8 that names carol and gives her reason.
        JSONObject application = lastNewMessage().getJSONArray("elems").getJSONObject(0);
        assertEquals(8, application.getInt("type"));
        assertEquals("an application to join", 1, application.getInt("subtype"));
        assertEquals(carol, application.getString("opUser"));
        assertEquals("let me in", application.getString("opReason"));

        relogin(bob);
        assertEquals(true, call("quitGroup", id));
        assertEquals(0, callList("getGroupList").length());
        // A second quit by bob rejects with code 10007, which comes back as a string.
        assertEquals("10007", rejected("quitGroup", id).getString("code"));
        relogin(alice);
        assertEquals("the owner cannot quit", "10009", rejected("quitGroup", id).getString("code"));
        // Alice can leave only by deleting the group, after which her group list is empty.
        assertEquals(true, call("deleteGroup", id));
        assertEquals(0, callList("getGroupList").length());
    }

    @Test
    public void managesMembersCardsRolesAndSilence() throws Exception {
        String bob = account("bob");
        String carol = account("carol");
        String alice = account("alice");
        login(alice);
        // Inviting carol gives result 1, while inviting bob, who is already a member, gives 2.
        String id = callMap("createGroup", map("groupType", 0, "groupName", "Family"), list(bob)).getString("groupId");
        assertEquals(1, callList("inviteGroupMember", id, list(carol)).getJSONObject(0).getInt("result"));
        assertEquals(2, callList("inviteGroupMember", id, list(bob)).getJSONObject(0).getInt("result"));
        assertEquals(3, callList("getGroupMembers", id).length());

        // Bob's role is set to 300, and the check further down shows that modifyMemberInfo on
        // carol leaves it as it is.
        assertEquals(true, call("modifyMemberRoleType", id, bob, 300));
        assertEquals(true, call("modifyMemberNameCard", id, carol, "Cee"));
        assertEquals(true, call("modifyMemberSilence", id, carol, 60));
        JSONObject member = callList("getGroupMembersInfo", id, list(carol)).getJSONObject(0);
        assertEquals("Cee", member.getString("nameCard"));
        // Carol is silenced for 60 seconds, and the check accepts 59 because time passes between
        // the calls.
        assertTrue(member.getInt("silenceSeconds") >= 59);
        relogin(carol);
        // While silenced, carol's send to the group (conversation type 2) is refused with code
        // 10017.
        assertEquals(10017, send(id, 2, text("hello?")).getInt("code"));

        relogin(alice);
        // modifyMemberInfo sets the name card and the silence together, and a silence of 0 lifts
        // carol's.
        assertEquals(true, call("modifyMemberInfo", id, carol, "Carol C", 0, 200));
        member = callList("getGroupMembersInfo", id, list(carol)).getJSONObject(0);
        assertEquals("Carol C", member.getString("nameCard"));
        assertEquals(0, member.getInt("silenceSeconds"));
        assertEquals(300, callList("getGroupMembersInfo", id, list(bob)).getJSONObject(0).getInt("role"));

        // The first result is carol's, with result 1. The member count falls from 3 to 2, so
        // alice, the owner, is still in.
        JSONObject kicked = callList("deleteGroupMember", id, list(carol, alice), "bye").getJSONObject(0);
        assertEquals(carol, kicked.getString("user"));
        assertEquals(1, kicked.getInt("result"));
        assertEquals(2, callList("getGroupMembers", id).length());
        // After handing the group to bob, alice's role reads 200, and bob's reads 400 once he
        // signs in.
        assertEquals(true, call("modifyGroupOwner", id, bob));
        assertEquals(200, callMap("getSelfInfo", id).getInt("role"));
        relogin(bob);
        assertEquals(400, callMap("getSelfInfo", id).getInt("role"));
    }

    @Test
    public void modifiesGroupInfo() throws Exception {
        String bob = account("bob");
        login(account("alice"));
        String id = callMap("createGroup", map("groupType", 1, "groupName", "Club"), list()).getString("groupId");
        assertEquals(true, call("modifyGroupName", id, "Book Club"));
        assertEquals(true, call("modifyGroupIntroduction", id, "We read"));
        assertEquals(true, call("modifyGroupNotification", id, "Friday 8pm"));
        assertEquals(true, call("modifyGroupFaceurl", id, "http://x/face.png"));
        // Each single-field call shows up in the detail info, where the notification is read back
        // as groupNotice and the face url as groupFaceUrl.
        assertEquals(true, call("modifyGroupAddOption", id, 2));
        JSONObject info = callList("getGroupDetailInfo", list(id)).getJSONObject(0);
        assertEquals("Book Club", info.getString("groupName"));
        assertEquals("We read", info.getString("groupIntroduction"));
        assertEquals("Friday 8pm", info.getString("groupNotice"));
        assertEquals("http://x/face.png", info.getString("groupFaceUrl"));
        assertEquals(2, info.getInt("groupAddOpt"));

        // The detail object is edited and sent back whole. maxMemberNum 3000000000 is past int
        // range and must come back as a long, and visible 0 makes bob's public lookup come back
        // empty.
        info.put("groupName", "Secret Club").put("isSilenceAll", true).put("visible", 0)
                .put("maxMemberNum", 3000000000L);
        assertEquals(true, call("modifyGroupInfo", info));
        info = callList("getGroupDetailInfo", list(id)).getJSONObject(0);
        assertEquals("Secret Club", info.getString("groupName"));
        assertEquals(true, info.getBoolean("isSilenceAll"));
        assertEquals(3000000000L, info.getLong("maxMemberNum"));
        relogin(bob);
        assertEquals("hidden", 0, callList("getGroupPublicInfo", list(id)).length());

        call("logout");
        // The owner's identifier is taken from the info, which here is alice's.
        login(info.getString("groupOwner"));
        // The same object sent again with visible 1 makes the group visible, and it still carries
        // isSilenceAll true.
        assertEquals(true, call("modifyGroupInfo", info.put("visible", 1)));
        relogin(bob);
        JSONObject shown = callList("getGroupPublicInfo", list(id)).getJSONObject(0);
        // The notice set earlier reads as an empty string in the public info bob sees.
        assertEquals("", shown.getString("groupNotice"));
        // With add option 2, bob's application succeeds and the group is in his list right away,
        // without an answer from the owner.
        assertEquals(true, call("applyJoinGroup", id, ""));
        assertEquals(1, callList("getGroupList").length());
        assertEquals("all are silenced", 10017, send(id, 2, text("hi")).getInt("code"));
    }
}
