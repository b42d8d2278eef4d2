// Stand-in for Hyphenate's EMChatManager: keeps, per signed-in account, a conversation per peer and tells listeners of arriving messages.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> mConversationsByUser = new HashMap<>();
    private final List<EMMessageListener> mListeners = new CopyOnWriteArrayList<>();

    /** Conversations live in memory here, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The conversation with username, created empty the first time. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = mine().get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            mine().put(username, conversation);
        }
        return conversation;
    }

    /** The conversations of the account signed in now. */
    private Map<String, EMConversation> mine() {
        String user = String.valueOf(EMClient.getInstance().getCurrentUser());
        if (!mConversationsByUser.containsKey(user)) {
            mConversationsByUser.put(user, new HashMap<String, EMConversation>());
        }
        return mConversationsByUser.get(user);
    }

    /** Every conversation, by peer. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(mine());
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
