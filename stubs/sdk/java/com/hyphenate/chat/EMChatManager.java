// Stand-in for Hyphenate's EMChatManager: keeps, per account, a conversation per peer; a sent message is delivered to the
// peer's conversation with the sender, and the listeners hear of it when the peer is the account signed in now.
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
    public EMConversation getConversation(String username) {
        return conversationOf(EMClient.getInstance().getCurrentUser(), username);
    }

    /** The conversation of user with peer, created empty the first time. */
    private synchronized EMConversation conversationOf(String user, String peer) {
        EMConversation conversation = conversationsOf(user).get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversationsOf(user).put(peer, conversation);
        }
        return conversation;
    }

    /** The conversations of user, by peer. */
    private Map<String, EMConversation> conversationsOf(String user) {
        user = String.valueOf(user);
        if (!mConversationsByUser.containsKey(user)) {
            mConversationsByUser.put(user, new HashMap<String, EMConversation>());
        }
        return mConversationsByUser.get(user);
    }

    /** Every conversation, by peer. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversationsOf(EMClient.getInstance().getCurrentUser()));
    }

    /**
     * Delivered at once in memory, with no server and no send-status callback; a receiver who is
     * not signed in still gets it.
     */
    public void sendMessage(EMMessage msg) {
        conversationOf(msg.getFrom(), msg.getTo()).appendMessage(msg);
        final EMMessage received = msg.received();
        conversationOf(msg.getTo(), msg.getFrom()).appendMessage(received);
        if (msg.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            EMClient.sThread.execute(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : mListeners) {
                        listener.onMessageReceived(Collections.singletonList(received));
                    }
                }
            });
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        mListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }
}
