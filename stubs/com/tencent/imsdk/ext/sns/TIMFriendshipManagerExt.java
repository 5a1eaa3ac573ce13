// Stand-in for Tencent IM SDK 3.x friendship extension (not served): friends, friend requests, black list and friend
// groups on the server. Adding an account that allows anyone makes both friends at once; one that needs confirmation
// gets a friend request (a friendship system notice) to answer; one that denies all refuses. Black-listing ends the
// friendship on both sides.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendAllowType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Works on the in-memory IMServer accounts and the shared friendRequests list instead of calling
 * the service. Each public method runs through IMServer.call with its callback. Most of them build
 * one TIMFriendResult per account, from checks on the signed-in account's friends map, black list
 * and friendGroups map.
 */
public class TIMFriendshipManagerExt {
    private static final TIMFriendshipManagerExt instance = new TIMFriendshipManagerExt();

    public static TIMFriendshipManagerExt getInstance() {
        return instance;
    }

    public void addFriend(List<TIMAddFriendRequest> requests, TIMValueCallBack<List<TIMFriendResult>> cb) {
        IMServer.call(cb, () -> {
            List<TIMFriendResult> results = new ArrayList<>();
            for (TIMAddFriendRequest request : requests) {
                results.add(new TIMFriendResult(request.identifier, add(IMServer.self(), request)));
            }
            return results;
        });
    }

    private static TIMFriendStatus add(IMServer.Account me, TIMAddFriendRequest request) {
        String my = me.profile.getIdentifier();
        IMServer.Account them = IMServer.accounts.get(request.identifier);
        if (them == null) {
            return TIMFriendStatus.TIM_FRIEND_STATUS_NO_SUCH_USER;
        } else if (me.blackList.contains(request.identifier)) {
            return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_IN_SELF_BLACK_LIST;
        } else if (them.blackList.contains(my)) {
            return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST;
        } else if (me.friends.containsKey(request.identifier)) {
            return TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
        } else if (them.profile.getAllowType() == TIMFriendAllowType.TIM_FRIEND_DENY_ANY) {
            return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD;
        } else if (them.profile.getAllowType() == TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM) {
            IMServer.friendRequests.removeIf(r -> r.from.equals(my) && r.to.equals(request.identifier));
            IMServer.FriendRequest sent = new IMServer.FriendRequest(my, request.identifier, request.wording, request.source);
            IMServer.friendRequests.add(sent);
            IMServer.friendRequestNotice(sent);
            return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING;
        }
        me.friends.put(request.identifier, "");
        them.friends.putIfAbsent(my, "");
        return TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
    }

    public void delFriend(DeleteFriendParam param, TIMValueCallBack<List<TIMFriendResult>> cb) {
        IMServer.call(cb, () -> {
            if (param.type == TIMDelFriendType.INVALID) {
                throw new IMServer.Fail(6017, "no way of deleting given");
            }
            IMServer.Account me = IMServer.self();
            List<TIMFriendResult> results = new ArrayList<>();
            for (String user : param.users) {
                boolean was = me.unfriend(user);
                if (was && param.type == TIMDelFriendType.TIM_FRIEND_DEL_BOTH) {
                    IMServer.account(user).unfriend(me.profile.getIdentifier());
                }
                results.add(new TIMFriendResult(user, was ? TIMFriendStatus.TIM_FRIEND_STATUS_SUCC
                        : TIMFriendStatus.TIM_FRIEND_STATUS_NOT_FRIEND));
            }
            return results;
        });
    }

    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> cb) {
        IMServer.call(cb, () -> TIMFriendshipProxy.getInstance().getFriends());
    }

    public void modifySnsProfile(ModifySnsProfileParam param, TIMCallBack cb) {
        IMServer.call(cb, () -> {
            if (IMServer.self().friends.replace(param.identifier, param.remark) == null) {
                throw new IMServer.Fail(31704, param.identifier + " is not a friend");
            }
        });
    }

    public void addFriendResponse(TIMFriendAddResponse response, TIMValueCallBack<TIMFriendResult> cb) {
        IMServer.call(cb, () -> {
            IMServer.Account me = IMServer.self();
            String my = me.profile.getIdentifier();
            for (IMServer.FriendRequest request : IMServer.friendRequests) {
                if (request.from.equals(response.identifier) && request.to.equals(my) && !request.decided) {
                    request.decided = true;
                    if (response.type != TIMFriendResponseType.Reject) {
                        IMServer.account(request.from).friends.putIfAbsent(my, "");
                    }
                    if (response.type == TIMFriendResponseType.AgreeAndAdd) {
                        me.friends.put(request.from, response.remark);
                    }
                    return new TIMFriendResult(response.identifier, TIMFriendStatus.TIM_FRIEND_STATUS_SUCC);
                }
            }
            return new TIMFriendResult(response.identifier, TIMFriendStatus.TIM_RESPONSE_FRIEND_STATUS_NO_REQ);
        });
    }

    public void addBlackList(List<String> users, TIMValueCallBack<List<TIMFriendResult>> cb) {
        IMServer.call(cb, () -> {
            IMServer.Account me = IMServer.self();
            List<TIMFriendResult> results = new ArrayList<>();
            for (String user : users) {
                IMServer.Account them = IMServer.accounts.get(user);
                if (them != null) {
                    me.blackList.add(user);
                    me.unfriend(user);
                    them.unfriend(me.profile.getIdentifier());
                }
                results.add(new TIMFriendResult(user, them != null ? TIMFriendStatus.TIM_FRIEND_STATUS_SUCC
                        : TIMFriendStatus.TIM_FRIEND_STATUS_NO_SUCH_USER));
            }
            return results;
        });
    }

    public void delBlackList(List<String> users, TIMValueCallBack<List<TIMFriendResult>> cb) {
        IMServer.call(cb, () -> {
            List<TIMFriendResult> results = new ArrayList<>();
            for (String user : users) {
                results.add(new TIMFriendResult(user, IMServer.self().blackList.remove(user)
                        ? TIMFriendStatus.TIM_FRIEND_STATUS_SUCC
                        : TIMFriendStatus.TIM_DEL_BLACKLIST_FRIEND_STATUS_NOT_IN_BLACK_LIST));
            }
            return results;
        });
    }

    public void getBlackList(TIMValueCallBack<List<String>> cb) {
        IMServer.call(cb, () -> new ArrayList<>(IMServer.self().blackList));
    }

    /** Makes the named groups, each with those of the users who are friends. */
    public void createFriendGroup(List<String> groupNames, List<String> users,
                                  TIMValueCallBack<List<TIMFriendResult>> cb) {
        IMServer.call(cb, () -> {
            Map<String, List<String>> groups = IMServer.self().friendGroups;
            for (String name : groupNames) {
                if (groups.containsKey(name)) {
                    throw new IMServer.Fail(32211, "the friend group " + name + " exists");
                }
                groups.put(name, new ArrayList<>());
            }
            List<TIMFriendResult> results = new ArrayList<>();
            for (String user : users) {
                results.add(intoGroups(groupNames, user));
            }
            return results;
        });
    }

    private static TIMFriendResult intoGroups(List<String> groupNames, String user) {
        IMServer.Account me = IMServer.self();
        if (!me.friends.containsKey(user)) {
            return new TIMFriendResult(user, TIMFriendStatus.TIM_FRIEND_STATUS_NOT_FRIEND);
        }
        for (String name : groupNames) {
            if (!me.friendGroups.get(name).contains(user)) {
                me.friendGroups.get(name).add(user);
            }
        }
        return new TIMFriendResult(user, TIMFriendStatus.TIM_FRIEND_STATUS_SUCC);
    }

    private static List<String> friendGroup(String name) {
        List<String> group = IMServer.self().friendGroups.get(name);
        if (group == null) {
            throw new IMServer.Fail(32218, "no friend group " + name);
        }
        return group;
    }

    public void deleteFriendGroup(List<String> groupNames, TIMCallBack cb) {
        IMServer.call(cb, () -> {
            for (String name : groupNames) {
                friendGroup(name);
            }
            IMServer.self().friendGroups.keySet().removeAll(groupNames);
        });
    }

    public void addFriendsToFriendGroup(String groupName, List<String> users, TIMValueCallBack<List<TIMFriendResult>> cb) {
        IMServer.call(cb, () -> {
            friendGroup(groupName);
            List<TIMFriendResult> results = new ArrayList<>();
            for (String user : users) {
                results.add(intoGroups(java.util.Collections.singletonList(groupName), user));
            }
            return results;
        });
    }

    public void delFriendsFromFriendGroup(String groupName, List<String> users,
                                          TIMValueCallBack<List<TIMFriendResult>> cb) {
        IMServer.call(cb, () -> {
            List<String> group = friendGroup(groupName);
            List<TIMFriendResult> results = new ArrayList<>();
            for (String user : users) {
                results.add(new TIMFriendResult(user, group.remove(user) ? TIMFriendStatus.TIM_FRIEND_STATUS_SUCC
                        : TIMFriendStatus.TIM_FRIEND_STATUS_NOT_FRIEND));
            }
            return results;
        });
    }

    public void renameFriendGroupName(String oldName, String newName, TIMCallBack cb) {
        IMServer.call(cb, () -> {
            List<String> group = friendGroup(oldName);
            if (IMServer.self().friendGroups.containsKey(newName)) {
                throw new IMServer.Fail(32211, "the friend group " + newName + " exists");
            }
            IMServer.self().friendGroups.remove(oldName);
            IMServer.self().friendGroups.put(newName, group);
        });
    }

    /** The named friend groups; all of them when no name is given. */
    public void getFriendGroups(List<String> groupNames, TIMValueCallBack<List<TIMFriendGroup>> cb) {
        IMServer.call(cb, () -> {
            IMServer.Account me = IMServer.self();
            List<TIMFriendGroup> found = new ArrayList<>();
            me.friendGroups.forEach((name, users) -> {
                if (groupNames.isEmpty() || groupNames.contains(name)) {
                    List<TIMUserProfile> profiles = new ArrayList<>();
                    for (String user : users) {
                        profiles.add(IMServer.profileFor(me, user));
                    }
                    found.add(new TIMFriendGroup(name, users, profiles));
                }
            });
            return found;
        });
    }

    /** The signed-in account's friend requests of the kinds futureFlags asks for (TIMFutureFriendType bits). */
    public void getFutureFriends(long flags, long futureFlags, List<String> custom, TIMFriendFutureMeta meta,
                                 TIMValueCallBack<TIMGetFriendFutureListSucc> cb) {
        // The flags and custom arguments are ignored here, so items always carry the full profile
        // from IMServer.profileFor. In the SDK, these arguments choose which profile fields and
        // custom keys come back.
        IMServer.call(cb, () -> {
            IMServer.Account me = IMServer.self();
            String my = me.profile.getIdentifier();
            TIMFriendFutureMeta found = new TIMFriendFutureMeta();
            List<TIMFriendFutureItem> items = new ArrayList<>();
            for (IMServer.FriendRequest request : IMServer.friendRequests) {
                TIMFutureFriendType type = !request.to.equals(my) ? request.from.equals(my) && !request.decided
                        ? TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE : null
                        : request.decided ? TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE
                        : TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE;
                // The store keeps no read mark, so the unread counts here are simply the number of
                // undecided incoming requests and decided ones. The SDK lowers these counts when
                // pendencies are reported as read.
                if (type == TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE) {
                    found.pendencyUnReadCnt++;
                } else if (type == TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE) {
                    found.decideUnReadCnt++;
                }
                // Of the query's paging fields, only reqNum is used: the direction, timestamp and
                // sequence fields of meta are not read. Each call therefore starts from the head
                // of friendRequests, where the SDK continues from the last page's timestamp.
                if (type != null && (futureFlags & type.value) != 0 && (meta.reqNum == 0 || items.size() < meta.reqNum)) {
                    String other = request.to.equals(my) ? request.from : request.to;
                    items.add(new TIMFriendFutureItem(type, IMServer.profileFor(me, other), request));
                    found.timestamp = Math.max(found.timestamp, request.time);
                }
            }
            found.reqNum = items.size();
            return new TIMGetFriendFutureListSucc(found, items);
        });
    }

    public static class DeleteFriendParam {
        private TIMDelFriendType type = TIMDelFriendType.INVALID;
        private List<String> users = new ArrayList<>();

        public DeleteFriendParam setType(TIMDelFriendType type) {
            this.type = type;
            return this;
        }

        public DeleteFriendParam setUsers(List<String> users) {
            this.users = users;
            return this;
        }
    }

    public static class ModifySnsProfileParam {
        private final String identifier;
        private String remark = "";

        public ModifySnsProfileParam(String identifier) {
            this.identifier = identifier;
        }

        public ModifySnsProfileParam setRemark(String remark) {
            this.remark = remark;
            return this;
        }
    }
}
