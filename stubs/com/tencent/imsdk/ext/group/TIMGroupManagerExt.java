// Stand-in for Tencent IM SDK 3.x group extension (not served): group profiles, members and roles on the server.
// Members see a group's members and notification; the owner and admins change the group, invite and kick those
// they outrank; the owner sets roles and hands the group over. A hidden group shows only to its members.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Works on the in-memory IMServer groups and accounts instead of sending requests to the service.
 * Each public method runs its body through IMServer.call with the given callback. It checks the
 * signed-in account's membership with group.member, or its rank with member(). It then reads or
 * changes the shared group and member objects in place, so every later call sees the change.
 */
public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    private static String self() {
        return IMServer.self().profile.getIdentifier();
    }

    /** The signed-in member, when its role is at least the given one. */
    private static TIMGroupMemberInfo member(IMServer.Group group, TIMGroupMemberRoleType least) {
        TIMGroupMemberInfo member = group.member(self());
        if (member.role.getValue() < least.getValue()) {
            throw new IMServer.Fail(10007, self() + " may not do that in " + group.id);
        }
        return member;
    }

    /** The groups among the given ones that the signed-in account is a member of. */
    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        IMServer.call(cb, () -> {
            List<TIMGroupDetailInfo> found = new ArrayList<>();
            for (String id : groupIds) {
                IMServer.Group group = IMServer.groups.get(id);
                if (group != null && group.members.containsKey(self())) {
                    found.add(new TIMGroupDetailInfo(group, true));
                }
            }
            return found;
        });
    }

    /** The groups among the given ones that show to the signed-in account. */
    public void getGroupPublicInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        IMServer.call(cb, () -> {
            List<TIMGroupDetailInfo> found = new ArrayList<>();
            for (String id : groupIds) {
                IMServer.Group group = IMServer.groups.get(id);
                if (group != null && (group.visible || group.members.containsKey(self()))) {
                    found.add(new TIMGroupDetailInfo(group, group.members.containsKey(self())));
                }
            }
            return found;
        });
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
        IMServer.call(cb, () -> new TIMGroupSelfInfo(IMServer.group(groupId).member(self())));
    }

    public void getGroupMembersInfo(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        IMServer.call(cb, () -> {
            IMServer.Group group = IMServer.group(groupId);
            group.member(self());
            List<TIMGroupMemberInfo> found = new ArrayList<>();
            for (String user : users) {
                if (group.members.containsKey(user)) {
                    found.add(group.members.get(user));
                }
            }
            return found;
        });
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        IMServer.call(cb, () -> {
            IMServer.Group group = IMServer.group(groupId);
            group.member(self());
            return new ArrayList<>(group.members.values());
        });
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        IMServer.call(cb, () -> {
            List<TIMGroupBaseInfo> found = new ArrayList<>();
            for (IMServer.Group group : IMServer.groups.values()) {
                if (group.members.containsKey(self())) {
                    found.add(new TIMGroupBaseInfo(group, self()));
                }
            }
            return found;
        });
    }

    public void inviteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        IMServer.call(cb, () -> {
            IMServer.Group group = IMServer.group(groupId);
            group.member(self());
            List<TIMGroupMemberResult> results = new ArrayList<>();
            for (String user : users) {
                boolean known = IMServer.accounts.containsKey(user);
                results.add(new TIMGroupMemberResult(user, group.members.containsKey(user) ? 2 : known ? 1 : 0));
                if (known) {
                    group.join(user, TIMGroupMemberRoleType.Normal);
                }
            }
            return results;
        });
    }

    public void deleteGroupMember(DeleteMemberParam param, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        IMServer.call(cb, () -> {
            IMServer.Group group = IMServer.group(param.groupId);
            TIMGroupMemberInfo me = member(group, TIMGroupMemberRoleType.Admin);
            List<TIMGroupMemberResult> results = new ArrayList<>();
            for (String user : param.members) {
                TIMGroupMemberInfo member = group.members.get(user);
                boolean kicked = member != null && me.role.getValue() > member.role.getValue();
                if (kicked) {
                    group.members.remove(user);
                }
                results.add(new TIMGroupMemberResult(user, kicked ? 1 : 0));
            }
            return results;
        });
    }

    public void modifyGroupOwner(String groupId, String identifier, TIMCallBack cb) {
        IMServer.call(cb, () -> {
            IMServer.Group group = IMServer.group(groupId);
            TIMGroupMemberInfo me = member(group, TIMGroupMemberRoleType.Owner);
            group.member(identifier).role = TIMGroupMemberRoleType.Owner;
            me.role = TIMGroupMemberRoleType.Normal;
            group.owner = identifier;
        });
    }

    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack cb) {
        IMServer.call(cb, () -> {
            IMServer.Group group = IMServer.group(param.groupId);
            member(group, TIMGroupMemberRoleType.Admin);
            group.name = param.groupName != null ? param.groupName : group.name;
            group.introduction = param.introduction != null ? param.introduction : group.introduction;
            group.notification = param.notification != null ? param.notification : group.notification;
            group.faceUrl = param.faceUrl != null ? param.faceUrl : group.faceUrl;
            group.addOpt = param.addOption != null ? param.addOption : group.addOpt;
            group.maxMemberNum = param.maxMemberNum > 0 ? param.maxMemberNum : group.maxMemberNum;
            group.silenceAll = param.silenceAll != null ? param.silenceAll : group.silenceAll;
            group.visible = param.visible != null ? param.visible : group.visible;
        });
    }

    /** A name card is the member's own or its betters' to change, silence its betters'; roles are the owner's. */
    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack cb) {
        IMServer.call(cb, () -> {
            IMServer.Group group = IMServer.group(param.groupId);
            TIMGroupMemberInfo me = group.member(self());
            TIMGroupMemberInfo member = group.member(param.identifier);
            boolean outranks = me.role != TIMGroupMemberRoleType.Normal && me.role.getValue() > member.role.getValue();
            if (param.nameCard != null && !outranks && me != member || param.silence != null && !outranks
                    || param.roleType != null && (me.role != TIMGroupMemberRoleType.Owner || me == member
                    || param.roleType == TIMGroupMemberRoleType.Owner || param.roleType == TIMGroupMemberRoleType.NotMember)) {
                throw new IMServer.Fail(10007, self() + " may not change " + param.identifier + " in " + group.id);
            }
            member.nameCard = param.nameCard != null ? param.nameCard : member.nameCard;
            member.role = param.roleType != null ? param.roleType : member.role;
            member.silenceUntil = param.silence != null ? System.currentTimeMillis() / 1000 + param.silence : member.silenceUntil;
        });
    }

    public static class DeleteMemberParam {
        private final String groupId;
        private final List<String> members;

        public DeleteMemberParam(String groupId, List<String> members) {
            this.groupId = groupId;
            this.members = members;
        }

        /** The reason is the server's record only; the members are not told here. */
        public DeleteMemberParam setReason(String reason) {
            // The reason is dropped here and never stored, whereas the SDK's parameter keeps it
            // and sends it with the kick request.
            return this;
        }
    }

    /** The fields to change; those not set (and a member limit of 0) stay as they are. */
    public static class ModifyGroupInfoParam {
        private final String groupId;
        private String groupName;
        private String introduction;
        private String notification;
        private String faceUrl;
        private TIMGroupAddOpt addOption;
        private long maxMemberNum;
        private Boolean silenceAll;
        private Boolean visible;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setAddOption(TIMGroupAddOpt addOption) {
            this.addOption = addOption;
        }

        public void setMaxMemberNum(long maxMemberNum) {
            this.maxMemberNum = maxMemberNum;
        }

        public void setSilenceAll(boolean silenceAll) {
            this.silenceAll = silenceAll;
        }

        public void setVisable(boolean visible) {
            this.visible = visible;
        }
    }

    /** The fields to change; those not set stay as they are. Silence is in seconds from now (0 lifts it). */
    public static class ModifyMemberInfoParam {
        private final String groupId;
        private final String identifier;
        private String nameCard;
        private TIMGroupMemberRoleType roleType;
        private Long silence;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public void setRoleType(TIMGroupMemberRoleType roleType) {
            this.roleType = roleType;
        }

        public void setNameCard(String nameCard) {
            this.nameCard = nameCard;
        }

        public void setSilence(long silence) {
            this.silence = silence;
        }
    }
}
