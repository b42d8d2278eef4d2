/*
 * Holds the logged-in user's chat account name, nickname and avatar in one process-wide object
 * that one thread writes and others read; each value stays null until its setter runs.
 */
package com.bravero.ricebowl.huanxin.utils;

/**
 * 当前用户的聊天资料（账号、昵称、头像）
 * The setters are called on the chat SDK's thread after login.
 */
public class EaseUIHelper {

    private static EaseUIHelper instance;

    private volatile String currentUserName;
    private volatile String currentUserNick;
    private volatile String currentUserAvatar;

    /**
     * Lazily creates the single instance; the method lock stops two first callers from each
     * building their own copy.
     */
    public static synchronized EaseUIHelper getInstance() {
        if (instance == null) {
            instance = new EaseUIHelper();
        }
        return instance;
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    public void setCurrentUserNick(String nick) {
        currentUserNick = nick;
    }

    public void setCurrentUserAvatar(String avatar) {
        currentUserAvatar = avatar;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public String getCurrentUserNick() {
        return currentUserNick;
    }

    public String getCurrentUserAvatar() {
        return currentUserAvatar;
    }
}
