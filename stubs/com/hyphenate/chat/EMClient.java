// Stand-in for the Hyphenate chat SDK's client (a chat server): signs in and out with no network, answering through the app's callback on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * An empty user name is answered with error 101 (invalid user name) and an empty password with
     * 102 (invalid password); anything else signs in.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        // No server check: any non-empty password signs in, unlike the SDK.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.isEmpty()) {
                    callback.onError(101, "invalid user name");
                } else if (password == null || password.isEmpty()) {
                    callback.onError(102, "invalid password");
                } else {
                    currentUser = username;
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * unbindToken is ignored; the SDK uses it to unbind the push token.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }
}
