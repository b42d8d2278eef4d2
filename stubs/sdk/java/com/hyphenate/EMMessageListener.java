// Stand-in for Hyphenate's EMMessageListener: told of messages that arrive from peers.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    /**
     * The SDK's listener has more callbacks (command, read, delivered messages); this stub has
     * only this one.
     */
    void onMessageReceived(List<EMMessage> messages);
}
