// Stand-in for the Hyphenate (Easemob) chat SDK: EMMessageListener.
// The in-memory chat stand-in calls these on the main looper when a message reaches a chat room
// the current user is in.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
