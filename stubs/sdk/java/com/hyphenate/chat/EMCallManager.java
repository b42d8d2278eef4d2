// Stand-in for Hyphenate's EMCallManager: a video call connects, then rings until endCall(); no peer ever answers.
package com.hyphenate.chat;

import com.hyphenate.chat.EMCallStateChangeListener.CallState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {

    private final List<EMCallStateChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private CallState mState = CallState.IDLE;
    private String mPeer;

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * No login is checked in this stub, unlike the SDK, whose makeVideoCall throws
     * EMServiceNotReadyException when the client is not connected.
     */
    public synchronized void makeVideoCall(String username) {
        mPeer = username;
        setState(CallState.CONNECTING);
        EMClient.sThread.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (EMCallManager.this) {
                    // endCall() may already have come
                    if (mState == CallState.CONNECTING) setState(CallState.RINGING);
                }
            }
        });
    }

    public synchronized void endCall() {
        if (mState == CallState.CONNECTING || mState == CallState.RINGING) {
            setState(CallState.DISCONNECTED);
        }
    }

    public synchronized CallState getCallState() {
        return mState;
    }

    /** The account called last. */
    public synchronized String getCallPeer() {
        return mPeer;
    }

    private void setState(final CallState state) {
        mState = state;
        EMClient.sThread.execute(new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener listener : mListeners) {
                    listener.onCallStateChanged(state);
                }
            }
        });
    }
}
