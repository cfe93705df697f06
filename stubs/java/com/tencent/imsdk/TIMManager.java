// Stand-in for Tencent IM SDK v4: a user signs in with the UserSig the app's backend issued for them (no IM server
// checks it here: any non-empty UserSig is taken), joins groups and sends and receives group messages, all kept in
// this process's memory, with each group's members as the IM server holds them (the app's backend adds them).
// Requests made before login answer through their callback with "not logged in".
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {

    /** The IM SDK's code for a request made before login. */
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    /** The code for a login without a UserSig. */
    static final int ERR_USER_SIG_EMPTY = 70001;

    private static final TIMManager instance = new TIMManager();

    private String loginUser;
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    /** Each group's members, as the IM server keeps them whoever is signed in here. */
    private final Map<String, Set<String>> groupMembers = new HashMap<>();

    public static TIMManager getInstance() {
        return instance;
    }

    /** Signs the user in; the UserSig must be the one the app's backend issued. */
    public synchronized void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (callBack != null) {
                callBack.onError(ERR_USER_SIG_EMPTY, "userSig is empty");
            }
            return;
        }
        if (!identifier.equals(loginUser)) {
            conversations.clear();
        }
        loginUser = identifier;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public synchronized void logout(TIMCallBack callBack) {
        loginUser = null;
        conversations.clear();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The signed-in user's identifier, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * These three only check the login here; nothing reaches an IM server, and the background
     * param and push token are not read.
     */
    public void doForeground(TIMCallBack callBack) {
        answer(callBack);
    }

    public void doBackground(TIMBackgroundParam param, TIMCallBack callBack) {
        answer(callBack);
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        answer(callBack);
    }

    /** The conversations of the groups the signed-in user has joined. */
    public synchronized List<TIMConversation> getConversationList() {
        return loginUser == null ? new ArrayList<>() : new ArrayList<>(conversations.values());
    }

    /** A conversation of the signed-in user with a group or user, made on first use; null before login. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginUser == null || peer == null) {
            return null;
        }
        if (!conversations.containsKey(peer)) {
            conversations.put(peer, new TIMConversation(type, peer));
        }
        return conversations.get(peer);
    }

    synchronized boolean joinGroup(String groupId) {
        if (loginUser == null) {
            return false;
        }
        addGroupMember(groupId, loginUser);
        if (!conversations.containsKey(groupId)) {
            conversations.put(groupId, new TIMConversation(TIMConversationType.Group, groupId));
        }
        return true;
    }

    /**
     * The IM server's member import (its REST API), through which the app's backend puts a user who joins a circle
     * into the circle's group.
     */
    public synchronized void addGroupMember(String groupId, String identifier) {
        groupMembers.computeIfAbsent(groupId, k -> new LinkedHashSet<>()).add(identifier);
    }

    /** The IM server's member removal (its REST API), for a user who quits a circle. */
    public synchronized void deleteGroupMember(String groupId, String identifier) {
        Set<String> members = groupMembers.get(groupId);
        if (members != null) {
            members.remove(identifier);
        }
    }

    /** A group's member count on the IM server. */
    public synchronized int getGroupMemberNum(String groupId) {
        Set<String> members = groupMembers.get(groupId);
        return members == null ? 0 : members.size();
    }

    private void answer(TIMCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (getLoginUser() == null) {
            callBack.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else {
            callBack.onSuccess();
        }
    }
}
