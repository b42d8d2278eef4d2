/*
 * Carries one event message: an int type code that receivers read to decide which payload matters,
 * plus an optional string, object or int payload. Each constructor sets the type and at most one
 * payload. Unset payload fields stay null or zero, and setters can fill them in later.
 */
package com.bravero.ricebowl.bean;

public class EventBusData {
    private int msgType;
    private String msgStr;
    private Object msgObj;
    private int msgInt;

    public EventBusData() {
    }

    public EventBusData(int msgType) {
        this.msgType = msgType;
    }

    public EventBusData(int msgType, String msgStr) {
        this.msgType = msgType;
        this.msgStr = msgStr;
    }

    /**
     * Java overload resolution sends a String argument to the String constructor and an int to the
     * int one, so getMsgObj stays null for those calls.
     */
    public EventBusData(int msgType, Object msgObj) {
        this.msgType = msgType;
        this.msgObj = msgObj;
    }

    public EventBusData(int msgType, int msgInt) {
        this.msgType = msgType;
        this.msgInt = msgInt;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgStr() {
        return msgStr;
    }

    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
    }

    public Object getMsgObj() {
        return msgObj;
    }

    public void setMsgObj(Object msgObj) {
        this.msgObj = msgObj;
    }

    public int getMsgInt() {
        return msgInt;
    }

    public void setMsgInt(int msgInt) {
        this.msgInt = msgInt;
    }
}
