// Stand-in for the Hyphenate (Easemob) chat SDK: EMChatManager.
// Messages kept in memory by conversation. A message sent to a chat room the current user is in is
// stored in the room's conversation (text messages; commands are not stored), its status callback
// is told onSuccess, and it is handed to every EMMessageListener, all on the main looper.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void sendMessage(final EMMessage message) {
        // Answered later on the main looper, so a status callback set right after this call is used.
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                String user = client.loggedInUser();
                String to = message.getTo();
                int code = 0;
                String error = null;
                if (user == null) {
                    code = EMClient.USER_NOT_LOGIN;
                    error = "user is not logged in";
                } else if (message.getChatType() == EMMessage.ChatType.ChatRoom
                        && !client.chatroomManager().isMember(to, user)) {
                    code = EMClient.CHATROOM_NOT_JOINED;
                    error = "not a member of chat room " + to;
                } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    code = EMClient.GROUP_INVALID_ID;
                    error = "group " + to + " not found";
                }
                EMCallBack callback = message.getMessageStatusCallback();
                if (code != 0) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                    return;
                }
                if (message.getFrom() == null) {
                    message.setFrom(user);
                }
                if (message.type == EMMessage.Type.TXT) {
                    saveMessage(message);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                // The room's messages reach the listeners of this process, whose user is in the
                // room; a message to one user reaches them only when that user is logged in here.
                if (message.getChatType() == EMMessage.ChatType.ChatRoom || user.equals(to)) {
                    List<EMMessage> delivered = Collections.singletonList(message);
                    for (EMMessageListener listener : listeners) {
                        if (message.type == EMMessage.Type.CMD) {
                            listener.onCmdMessageReceived(delivered);
                        } else {
                            listener.onMessageReceived(delivered);
                        }
                    }
                }
            }
        });
    }

    /** Stores a message in its conversation without sending it. */
    public void saveMessage(EMMessage message) {
        String id = message.conversationId();
        if (id == null) {
            return;
        }
        EMConversation.EMConversationType type;
        switch (message.getChatType()) {
            case ChatRoom:
                type = EMConversation.EMConversationType.ChatRoom;
                break;
            case GroupChat:
                type = EMConversation.EMConversationType.GroupChat;
                break;
            default:
                type = EMConversation.EMConversationType.Chat;
                break;
        }
        getConversation(id, type, true).addMessage(message);
    }

    /** The conversation with the room or user id, or null if there is none and none is to be made. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                          boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation();
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** Everything is kept in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
