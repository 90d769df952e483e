// Stand-in for the Hyphenate (Easemob) chat SDK: EMClient.
// The chat service can't be had here, so this process keeps it in memory: accounts (user name and
// password), the one logged-in user, chat rooms and messages. Accounts come from createAccount (the
// app's own server makes them in the real service); login checks the password. Callbacks are
// answered on the main looper.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    // Error codes given to onError.
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_NOT_FOUND = 204;
    static final int GROUP_INVALID_ID = 600;
    static final int CHATROOM_INVALID_ID = 700;
    static final int CHATROOM_NOT_JOINED = 702;
    static final int CHATROOM_PERMISSION_DENIED = 703;

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Makes an account; throws if the name is taken or the name or password is empty. */
    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException("user name is empty");
        }
        if (TextUtils.isEmpty(password)) {
            throw new HyphenateException("password is empty");
        }
        synchronized (this) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException("user " + username + " already exists");
            }
            accounts.put(username, password);
        }
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                int code;
                String error;
                synchronized (EMClient.this) {
                    String known = username == null ? null : accounts.get(username);
                    if (currentUser != null) {
                        code = USER_ALREADY_LOGIN;
                        error = "user " + currentUser + " is already logged in";
                    } else if (known == null) {
                        code = USER_NOT_FOUND;
                        error = "user " + username + " not found";
                    } else if (!known.equals(password)) {
                        code = USER_AUTHENTICATION_FAILED;
                        error = "wrong user name or password";
                    } else {
                        currentUser = username;
                        code = 0;
                        error = null;
                    }
                }
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }

    /** Logs the current user out; the user leaves every chat room first. */
    public void logout(boolean unbindToken) {
        String user;
        synchronized (this) {
            user = currentUser;
            currentUser = null;
        }
        if (user != null) {
            chatRoomManager.leaveAll(user);
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user, or "" when nobody is logged in. */
    public synchronized String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    synchronized String loggedInUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
