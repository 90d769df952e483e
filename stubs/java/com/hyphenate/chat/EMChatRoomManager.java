// Stand-in for the Hyphenate (Easemob) chat SDK: EMChatRoomManager.
// Chat rooms kept in memory by id. A room comes into being when the first user joins it (the live
// room's id comes from the app's server) and that user is its owner. Joining and leaving change the
// members and are told to every EMChatRoomChangeListener on the main looper.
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
}
