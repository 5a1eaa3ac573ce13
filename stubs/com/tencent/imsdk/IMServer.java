// Stand-in for the Tencent IM server and the IM SDK's local store (neither can be had here): one in-process store of
// accounts (profiles, friends, black lists, friend groups, conversations with their messages, offline push settings),
// groups with their members, friend requests, and the files that messages carry. What reaches an account waits in
// `arrived` until the account is signed in, then goes to the message listeners. Requests run under one lock; their
// callbacks come after it, on the caller's thread.
package com.tencent.imsdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

public final class IMServer {
    public static final Map<String, Account> accounts = new HashMap<>();
    public static final Map<String, Group> groups = new LinkedHashMap<>();
    public static final List<FriendRequest> friendRequests = new ArrayList<>();
    static File files;
    private static long seq;
    private static int groupCount;

    /** A refusal: the code and description that onError gets. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public static class Account {
        public final TIMUserProfile profile;
        public final Map<String, String> friends = new LinkedHashMap<>();
        public final Map<String, List<String>> friendGroups = new LinkedHashMap<>();
        public final Set<String> blackList = new LinkedHashSet<>();
        final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
        final List<TIMMessage> arrived = new ArrayList<>();
        final TIMOfflinePushSettings pushSettings = new TIMOfflinePushSettings();
        TIMOfflinePushToken pushToken;

        Account(String identifier) {
            profile = new TIMUserProfile(identifier);
        }

        TIMConversation conversation(TIMConversationType type, String peer) {
            return conversations.computeIfAbsent(type + "/" + peer, key -> new TIMConversation(type, peer));
        }

        /** Ends the friendship on this side; the friend leaves this account's friend groups too. */
        public boolean unfriend(String friend) {
            for (List<String> group : friendGroups.values()) {
                group.remove(friend);
            }
            return friends.remove(friend) != null;
        }
    }

    public static class Group {
        public final String id;
        public final String type;
        public String name;
        public String owner;
        public String introduction = "";
        public String notification = "";
        public String faceUrl = "";
        public TIMGroupAddOpt addOpt;
        public long maxMemberNum;
        public final long createTime = System.currentTimeMillis() / 1000;
        public boolean silenceAll;
        public boolean visible = true;
        public final Map<String, TIMGroupMemberInfo> members = new LinkedHashMap<>();

        Group(String type, String name, String owner) {
            this.id = "@TGS#" + ++groupCount;
            this.type = type;
            this.name = name;
            this.owner = owner;
            addOpt = type.equals("Private") ? TIMGroupAddOpt.TIM_GROUP_ADD_FORBID
                    : type.equals("Public") ? TIMGroupAddOpt.TIM_GROUP_ADD_AUTH : TIMGroupAddOpt.TIM_GROUP_ADD_ANY;
            maxMemberNum = type.equals("Private") ? 200 : 2000;
        }

        public void join(String user, TIMGroupMemberRoleType role) {
            account(user);
            if (!members.containsKey(user)) {
                TIMGroupMemberInfo member = new TIMGroupMemberInfo(user);
                member.role = role;
                members.put(user, member);
            }
        }

        public TIMGroupMemberInfo member(String user) {
            TIMGroupMemberInfo member = members.get(user);
            if (member == null) {
                throw new Fail(10007, user + " is not a member of " + id);
            }
            return member;
        }
    }

    /** A friend request from one account to another; decided once answered. */
    public static class FriendRequest {
        public final String from;
        public final String to;
        public final String wording;
        public final String source;
        public final long time = System.currentTimeMillis() / 1000;
        public boolean decided;

        public FriendRequest(String from, String to, String wording, String source) {
            this.from = from;
            this.to = to;
            this.wording = wording;
            this.source = source;
        }
    }

    /** The signed-in account. */
    public static Account self() {
        String identifier = TIMManager.getInstance().loginUser;
        if (identifier == null) {
            throw new Fail(6014, "not signed in");
        }
        return accounts.get(identifier);
    }

    public static Account account(String identifier) {
        Account account = accounts.get(identifier);
        if (account == null) {
            throw new Fail(20003, "no such account: " + identifier);
        }
        return account;
    }

    public static Group group(String id) {
        Group group = groups.get(id);
        if (group == null) {
            throw new Fail(10010, "no such group: " + id);
        }
        return group;
    }

    /** The account's profile as the viewer sees it: with the viewer's remark and friend groups for it. */
    public static TIMUserProfile profileFor(Account viewer, String identifier) {
        TIMUserProfile profile = account(identifier).profile.copy();
        profile.remark = viewer.friends.getOrDefault(identifier, "");
        viewer.friendGroups.forEach((name, users) -> {
            if (users.contains(identifier)) {
                profile.friendGroups.add(name);
            }
        });
        return profile;
    }

    /** Runs a request against the store: a refusal goes to onError, the result to onSuccess. */
    public static <T> void call(TIMValueCallBack<T> cb, Supplier<T> request) {
        T result;
        try {
            synchronized (IMServer.class) {
                result = request.get();
            }
        } catch (Fail fail) {
            cb.onError(fail.code, fail.getMessage());
            return;
        }
        cb.onSuccess(result);
        TIMManager.getInstance().deliverArrived();
    }

    public static void call(TIMCallBack cb, Runnable request) {
        call(new TIMValueCallBack<Object>() {
            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }

            @Override
            public void onSuccess(Object value) {
                cb.onSuccess();
            }
        }, () -> {
            request.run();
            return null;
        });
    }

    static TIMMessage send(TIMConversation conversation, TIMMessage msg) {
        Account me = self();
        String my = me.profile.identifier;
        msg.conversation = conversation;
        msg.sender = my;
        msg.self = true;
        msg.status = TIMMessageStatus.SendFail;
        if (!conversation.messages.contains(msg)) {
            msg.seq = ++seq;
            conversation.messages.add(msg);
        }
        List<String> receivers = new ArrayList<>();
        if (conversation.type == TIMConversationType.C2C) {
            if (account(conversation.peer).blackList.contains(my)) {
                throw new Fail(20007, my + " is in the black list of " + conversation.peer);
            }
            receivers.add(conversation.peer);
        } else if (conversation.type == TIMConversationType.Group) {
            Group group = group(conversation.peer);
            TIMGroupMemberInfo member = group.member(my);
            if (member.getSilenceSeconds() > 0 || group.silenceAll && member.role == TIMGroupMemberRoleType.Normal) {
                throw new Fail(10017, my + " is silenced in " + group.id);
            }
            receivers.addAll(group.members.keySet());
            receivers.remove(my);
        } else {
            throw new Fail(6017, "no messages can be sent in a " + conversation.type + " conversation");
        }
        if (msg.elems.isEmpty()) {
            throw new Fail(6017, "the message has no element");
        }
        for (TIMElem elem : msg.elems) {
            elem.upload();
        }
        msg.status = TIMMessageStatus.SendSucc;
        String peer = conversation.type == TIMConversationType.C2C ? my : conversation.peer;
        for (String receiver : receivers) {
            if (receiver.equals(my)) {
                me.arrived.add(msg);
            } else {
                deliver(receiver, conversation.type, peer, msg);
            }
        }
        return msg;
    }

    /** Stores the receiver's copy of the message in its conversation; it reaches the receiver once signed in. */
    static void deliver(String to, TIMConversationType type, String peer, TIMMessage msg) {
        Account account = accounts.get(to);
        TIMMessage copy = msg.copyFor(account.conversation(type, peer));
        copy.conversation.messages.add(copy);
        account.arrived.add(copy);
    }

    /** A system notice from an account, in the receiver's system conversation. */
    static void notice(String to, String from, TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.sender = from;
        msg.seq = ++seq;
        msg.status = TIMMessageStatus.SendSucc;
        msg.addElement(elem);
        deliver(to, TIMConversationType.System, "", msg);
    }

    public static void friendRequestNotice(FriendRequest request) {
        TIMUserProfile from = account(request.from).profile;
        notice(request.to, request.from, new TIMSNSSystemElem(TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND_REQ,
                new TIMSNSChangeInfo(request.from, request.wording, request.source, from.nickName)));
    }

    /** Keeps a copy of the file on the server; gives its key. */
    static String upload(String path) {
        String key = UUID.randomUUID().toString();
        copy(new File(path), new File(files, key));
        return key;
    }

    static void download(String key, String path) {
        copy(new File(files, String.valueOf(key)), new File(path));
    }

    private static void copy(File from, File to) {
        if (!from.isFile()) {
            throw new Fail(6004, "no such file: " + from);
        }
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new Fail(6004, e.toString());
        }
    }

    // The local store, for the ext.message classes.

    public static synchronized long unread(TIMConversation conversation) {
        long count = 0;
        for (TIMMessage msg : conversation.messages) {
            count += msg.self || msg.read ? 0 : 1;
        }
        return count;
    }

    /** Up to count messages before the given one (before none: the newest), newest first. */
    public static List<TIMMessage> messages(TIMConversation conversation, int count, TIMMessage before) {
        self();
        List<TIMMessage> found = new ArrayList<>();
        for (int i = conversation.messages.size() - 1; i >= 0 && found.size() < count; i--) {
            TIMMessage msg = conversation.messages.get(i);
            if (before == null || msg.seq < before.seq) {
                found.add(msg);
            }
        }
        return found;
    }

    /** Marks the messages up to the given one (up to none: all) read. */
    public static void markRead(TIMConversation conversation, TIMMessage upTo) {
        self();
        for (TIMMessage msg : conversation.messages) {
            if (upTo == null || msg.seq <= upTo.seq) {
                msg.read = true;
            }
        }
    }

    public static synchronized boolean remove(TIMMessage msg) {
        return msg.conversation != null && msg.conversation.messages.remove(msg);
    }

    public static boolean isRead(TIMMessage msg) {
        return msg.self || msg.read;
    }

    public static synchronized List<TIMConversation> conversations() {
        String identifier = TIMManager.getInstance().loginUser;
        return identifier == null ? new ArrayList<>() : new ArrayList<>(accounts.get(identifier).conversations.values());
    }

    public static synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        String identifier = TIMManager.getInstance().loginUser;
        return identifier != null && accounts.get(identifier).conversations.remove(type + "/" + peer) != null;
    }
}
