// Stand-in for Hyphenate's EMConversation: the messages sent to one peer and received from it, in order.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String mConversationId;
    private final List<EMMessage> mMessages = new ArrayList<>();

    EMConversation(String conversationId) {
        mConversationId = conversationId;
    }

    public String conversationId() {
        return mConversationId;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    synchronized void appendMessage(EMMessage msg) {
        mMessages.add(msg);
    }
}
