// Stand-in for Tencent IM SDK 3.x (not served): creating, joining, quitting and deleting groups on the server.
// A group that needs approval gives its owner and admins a group system notice of each application.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    private static final List<String> TYPES = Arrays.asList("Private", "Public", "ChatRoom", "AVChatRoom", "BChatRoom");

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** Gives the new group's id; the creator owns it. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
        IMServer.call(cb, () -> {
            String me = IMServer.self().profile.identifier;
            if (!TYPES.contains(param.type) || param.name == null || param.name.isEmpty()) {
                throw new IMServer.Fail(10004, "a group needs a known type and a name");
            }
            IMServer.Group group = new IMServer.Group(param.type, param.name, me);
            group.join(me, TIMGroupMemberRoleType.Owner);
            for (TIMGroupMemberInfo member : param.members) {
                group.join(member.getUser(), TIMGroupMemberRoleType.Normal);
            }
            IMServer.groups.put(group.id, group);
            return group.id;
        });
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        IMServer.call(cb, () -> {
            IMServer.Group group = IMServer.group(groupId);
            TIMUserProfile me = IMServer.self().profile;
            if (group.members.containsKey(me.identifier)) {
                throw new IMServer.Fail(10013, me.identifier + " is already a member of " + groupId);
            } else if (group.addOpt == TIMGroupAddOpt.TIM_GROUP_ADD_FORBID) {
                throw new IMServer.Fail(10014, groupId + " takes no applications");
            } else if (group.addOpt == TIMGroupAddOpt.TIM_GROUP_ADD_ANY) {
                group.join(me.identifier, TIMGroupMemberRoleType.Normal);
            } else {
                for (TIMGroupMemberInfo member : group.members.values()) {
                    if (member.role == TIMGroupMemberRoleType.Owner || member.role == TIMGroupMemberRoleType.Admin) {
                        IMServer.notice(member.user, me.identifier, new TIMGroupSystemElem(groupId, me.copy(), reason));
                    }
                }
            }
        });
    }

    /** The owner cannot quit: it hands the group over or deletes it. */
    public void quitGroup(String groupId, TIMCallBack cb) {
        IMServer.call(cb, () -> {
            IMServer.Group group = IMServer.group(groupId);
            if (group.member(IMServer.self().profile.identifier).role == TIMGroupMemberRoleType.Owner) {
                throw new IMServer.Fail(10009, "the owner cannot quit " + groupId);
            }
            group.members.remove(IMServer.self().profile.identifier);
        });
    }

    public void deleteGroup(String groupId, TIMCallBack cb) {
        IMServer.call(cb, () -> {
            if (IMServer.group(groupId).member(IMServer.self().profile.identifier).role != TIMGroupMemberRoleType.Owner) {
                throw new IMServer.Fail(10007, "only the owner deletes " + groupId);
            }
            IMServer.groups.remove(groupId);
        });
    }

    public static class CreateGroupParam {
        private final String type;
        private final String name;
        private List<TIMGroupMemberInfo> members = new ArrayList<>();

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public void setMembers(List<TIMGroupMemberInfo> members) {
            this.members = members;
        }
    }
}
