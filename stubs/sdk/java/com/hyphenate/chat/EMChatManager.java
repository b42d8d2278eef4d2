// Stand-in for Hyphenate's EMChatManager: keeps a conversation per peer and tells listeners of arriving messages.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> mConversations = new HashMap<>();
    private final List<EMMessageListener> mListeners = new CopyOnWriteArrayList<>();

    /** Conversations live in memory here, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The conversation with username, created empty the first time. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = mConversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            mConversations.put(username, conversation);
        }
        return conversation;
    }

    /** Every conversation, by peer. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(mConversations);
    }

    public void sendMessage(EMMessage msg) {
        getConversation(msg.getTo()).appendMessage(msg);
    }

    public void addMessageListener(EMMessageListener listener) {
        mListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    /** For tests: the peer from sends text to the current user; listeners hear of it on the SDK thread. */
    public void receiveTextFromPeer(String from, String text) {
        final EMMessage msg = new EMMessage(from, EMClient.getInstance().getCurrentUser(), text, EMMessage.Direct.RECEIVE);
        getConversation(from).appendMessage(msg);
        EMClient.sThread.execute(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : mListeners) {
                    listener.onMessageReceived(Collections.singletonList(msg));
                }
            }
        });
    }
}
