// Stand-in for Hyphenate's EMMessage: one text message between the current user and a peer.
package com.hyphenate.chat;

public class EMMessage {

    public enum Direct {SEND, RECEIVE}

    private final String mFrom;
    private final String mTo;
    private final String mText;
    private final long mMsgTime;
    private final Direct mDirect;

    EMMessage(String from, String to, String text, Direct direct) {
        mFrom = from;
        mTo = to;
        mText = text;
        mDirect = direct;
        mMsgTime = System.currentTimeMillis();
    }

    /** A text message from the current user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, Direct.SEND);
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public String getText() {
        return mText;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public Direct direct() {
        return mDirect;
    }
}
