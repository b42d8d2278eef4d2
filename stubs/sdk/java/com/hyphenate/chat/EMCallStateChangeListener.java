// Stand-in for Hyphenate's EMCallStateChangeListener: told when the state of the call changes.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState {IDLE, CONNECTING, RINGING, DISCONNECTED}

    /**
     * The SDK's callback also passes a CallError, and its CallState has more states than these
     * four.
     */
    void onCallStateChanged(CallState callState);
}
