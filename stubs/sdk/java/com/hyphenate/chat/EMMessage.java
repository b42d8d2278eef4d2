// Stand-in for Hyphenate's EMMessage: one text message between the current user and a peer, with string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Direct {SEND, RECEIVE}

    private final String mFrom;
    private final String mTo;
    private final String mText;
    private final long mMsgTime;
    private final Direct mDirect;
    private final Map<String, String> mAttributes = new HashMap<>();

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

    /** This message as its receiver holds it: the same sender, text and attributes. */
    EMMessage received() {
        EMMessage msg = new EMMessage(mFrom, mTo, mText, Direct.RECEIVE);
        msg.mAttributes.putAll(mAttributes);
        return msg;
    }

    public void setAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = mAttributes.get(key);
        return value == null ? defaultValue : value;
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
