// Stand-in for the Hyphenate chat SDK's chat manager (a chat server): keeps sent messages in memory and hands each to the registered listeners on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMChatManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final List<EMMessage> messages = new ArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike the Hyphenate SDK, which sends to the server, this stub echoes the message back to
     * its own listeners as received.
     */
    public void sendMessage(final EMMessage message) {
        messages.add(message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onMessageReceived(Collections.singletonList(message));
                }
            }
        });
    }
}
