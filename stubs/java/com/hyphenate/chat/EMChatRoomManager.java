// Stand-in for the Hyphenate (Easemob) chat SDK: EMChatRoomManager.
// Chat rooms kept in memory by id. A room comes into being when the first user joins it (the live
// room's id comes from the app's server) and that user is its owner. Joining and leaving change the
// members and are told to every EMChatRoomChangeListener on the main looper; so are an owner's or
// admin's mutes, removals, black list and admin changes.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps chat rooms in memory by id, acts on joins, leaves and owner or admin actions, and tells
 * the listeners on the main looper. Unlike the real SDK, which asks the chat server, a room here
 * is made by its first join and that user becomes its owner, so joining an unknown id never fails.
 */
public class EMChatRoomManager {
    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                String user = client.loggedInUser();
                if (user == null) {
                    if (callback != null) {
                        callback.onError(EMClient.USER_NOT_LOGIN, "user is not logged in");
                    }
                    return;
                }
                if (TextUtils.isEmpty(roomId)) {
                    if (callback != null) {
                        callback.onError(EMClient.CHATROOM_INVALID_ID, "chat room id is empty");
                    }
                    return;
                }
                EMChatRoom room;
                synchronized (rooms) {
                    room = rooms.get(roomId);
                    if (room == null) {
                        room = new EMChatRoom(roomId, user);
                        rooms.put(roomId, room);
                    }
                }
                if (room.blocked.contains(user)) {
                    if (callback != null) {
                        callback.onError(EMClient.CHATROOM_PERMISSION_DENIED, "user is on the chat room's black list");
                    }
                    return;
                }
                if (room.addMember(user)) {
                    for (EMChatRoomChangeListener listener : listeners) {
                        listener.onMemberJoined(roomId, user);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(room);
                }
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        String user = client.loggedInUser();
        if (user != null) {
            leave(getChatRoom(roomId), user);
        }
    }

    void leaveAll(String user) {
        List<EMChatRoom> all;
        synchronized (rooms) {
            all = new ArrayList<>(rooms.values());
        }
        for (EMChatRoom room : all) {
            leave(room, user);
        }
    }

    private void leave(final EMChatRoom room, final String user) {
        if (room == null || !room.removeMember(user)) {
            return;
        }
        // The listeners registered now are told, even if one is removed before the looper runs.
        final List<EMChatRoomChangeListener> toTell = new ArrayList<>(listeners);
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener listener : toTell) {
                    // The room id is passed as the room name too, since rooms here have no name;
                    // the real SDK puts the room's name there.
                    listener.onMemberExited(room.id, room.id, user);
                }
            }
        });
    }

    public EMChatRoom getChatRoom(String roomId) {
        synchronized (rooms) {
            return rooms.get(roomId);
        }
    }

    /**
     * fetchMembers is ignored and nothing is fetched: the room in memory is returned, where the
     * real call asks the server and can also fetch the member list.
     */
    public EMChatRoom fetchChatRoomFromServer(String roomId, boolean fetchMembers) throws HyphenateException {
        if (client.loggedInUser() == null) {
            throw new HyphenateException("user is not logged in");
        }
        EMChatRoom room = getChatRoom(roomId);
        if (room == null) {
            throw new HyphenateException("chat room " + roomId + " not found");
        }
        return room;
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    boolean isMember(String roomId, String user) {
        EMChatRoom room = getChatRoom(roomId);
        return room != null && room.hasMember(user);
    }

    /** The room, if the logged-in user may manage it (its owner or an admin). */
    private EMChatRoom managed(String roomId) throws HyphenateException {
        EMChatRoom room = fetchChatRoomFromServer(roomId, false);
        String user = client.loggedInUser();
        if (!user.equals(room.getOwner()) && !room.getAdminList().contains(user)) {
            throw new HyphenateException("no permission to manage chat room " + roomId);
        }
        return room;
    }

    public EMChatRoom muteChatRoomMembers(final String roomId, final List<String> users, final long duration) throws HyphenateException {
        EMChatRoom room = managed(roomId);
        synchronized (room) {
            for (String user : users) room.mutes.put(user, System.currentTimeMillis() + duration);
        }
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener listener : listeners) listener.onMuteListAdded(roomId, users, duration);
            }
        });
        return room;
    }

    public EMChatRoom unMuteChatRoomMembers(final String roomId, final List<String> users) throws HyphenateException {
        EMChatRoom room = managed(roomId);
        synchronized (room) {
            room.mutes.keySet().removeAll(users);
        }
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener listener : listeners) listener.onMuteListRemoved(roomId, users);
            }
        });
        return room;
    }

    public EMChatRoom removeChatRoomMembers(final String roomId, final List<String> users) throws HyphenateException {
        final EMChatRoom room = managed(roomId);
        for (final String user : users) {
            if (room.removeMember(user)) {
                EMClient.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        for (EMChatRoomChangeListener listener : listeners) listener.onRemovedFromChatRoom(roomId, room.id, user);
                    }
                });
            }
        }
        return room;
    }

    public EMChatRoom blockChatroomMembers(String roomId, List<String> users) throws HyphenateException {
        EMChatRoom room = removeChatRoomMembers(roomId, users);
        synchronized (room) {
            for (String user : users) if (!room.blocked.contains(user)) room.blocked.add(user);
        }
        return room;
    }

    public EMChatRoom unblockChatRoomMembers(String roomId, List<String> users) throws HyphenateException {
        EMChatRoom room = managed(roomId);
        synchronized (room) {
            room.blocked.removeAll(users);
        }
        return room;
    }

    public void addChatRoomAdmin(final String roomId, final String admin) throws HyphenateException {
        EMChatRoom room = managed(roomId);
        synchronized (room) {
            if (room.admins.contains(admin)) return;
            room.admins.add(admin);
        }
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener listener : listeners) listener.onAdminAdded(roomId, admin);
            }
        });
    }

    public void removeChatRoomAdmin(final String roomId, final String admin) throws HyphenateException {
        EMChatRoom room = managed(roomId);
        synchronized (room) {
            if (!room.admins.remove(admin)) return;
        }
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener listener : listeners) listener.onAdminRemoved(roomId, admin);
            }
        });
    }

    public Map<String, Long> fetchChatRoomMuteList(String roomId, int page, int size) throws HyphenateException {
        EMChatRoom room = managed(roomId);
        Map<String, Long> out = new java.util.LinkedHashMap<>();
        synchronized (room) {
            for (String user : pageOf(new ArrayList<>(room.mutes.keySet()), page, size)) out.put(user, room.mutes.get(user));
        }
        return out;
    }

    public List<String> fetchChatRoomBlackList(String roomId, int page, int size) throws HyphenateException {
        EMChatRoom room = managed(roomId);
        synchronized (room) {
            return pageOf(room.blocked, page, size);
        }
    }

    /** Page {@code page} (from 1) of {@code size} entries. */
    private static List<String> pageOf(List<String> all, int page, int size) {
        int from = Math.min(Math.max(0, (page - 1) * size), all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
