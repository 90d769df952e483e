// Stand-in for the Hyphenate (Easemob) chat SDK: EMMessage.
// A message of the in-memory chat stand-in: sender, receiver (a user or a chat room id), body,
// extension attributes and the status callback that EMChatManager.sendMessage answers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    final Type type;
    /** True for a message made to be sent, false for one made as received. */
    final boolean outgoing;
    private volatile String from;
    private volatile String to;
    private volatile ChatType chatType = ChatType.Chat;
    private volatile EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private volatile EMCallBack statusCallback;

    private EMMessage(Type type, boolean outgoing) {
        this.type = type;
        this.outgoing = outgoing;
    }

    /** A message from the current user; its receiver is set with setTo. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, true);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, false);
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public void setAttribute(String key, int value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public int getIntAttribute(String key, int defaultValue) {
        synchronized (attributes) {
            Object value = attributes.get(key);
            return value instanceof Integer ? (Integer) value : defaultValue;
        }
    }

    public String getStringAttribute(String key) throws HyphenateException {
        synchronized (attributes) {
            if (!attributes.containsKey(key)) {
                throw new HyphenateException("attribute " + key + " not found");
            }
            Object value = attributes.get(key);
            return value == null ? null : value.toString();
        }
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    /** The id of the conversation this message belongs to: the room, or the other user. */
    String conversationId() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return outgoing ? to : from;
    }
}
