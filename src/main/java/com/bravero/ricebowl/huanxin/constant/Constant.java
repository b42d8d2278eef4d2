/*
 * Shared string keys for the chat code, adding account-state and change-action values to the ones
 * inherited from EaseConstant.
 */
package com.bravero.ricebowl.huanxin.constant;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant{
    //账号在别处登录
    public static final String ACCOUNT_CONFLICT = "conflict";
    //账号被移除
    public static final String ACCOUNT_REMOVED = "account_removed";
    //账号被禁用
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";


    /**
     * Callers must spell the two field names with CHANAGED, while their string values are spelled
     * changed.
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**
     * The item_ values and msgtype are fixed keys that must stay distinct from one another.
     */
    public static final String CHAT_ROBOT = "item_robots";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

}
