// Stand-in for the Hyphenate (Easemob) chat SDK: EMConversation.
// The messages of one chat room (or one other user) kept in memory, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation() {
    }

    /** A copy of the messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    void addMessage(EMMessage message) {
        synchronized (messages) {
            messages.add(message);
        }
    }
}
