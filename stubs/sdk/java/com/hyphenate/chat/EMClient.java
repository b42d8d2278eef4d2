// Stand-in for Hyphenate's EMClient: an in-process chat server (accounts, login state, chat and call managers).
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {

    /** Error code for a wrong account or password. */
    public static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient sInstance = new EMClient();

    // 账号 -> 该账号第一次登录时登记的密码
    private final Map<String, String> mAccounts = new HashMap<>();
    private volatile String mCurrentUser;
    private final EMChatManager mChatManager = new EMChatManager();
    private final EMCallManager mCallManager = new EMCallManager();

    // The SDK's own thread: callbacks and listeners run on it, not on the main thread.
    static final ExecutorService sThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EMClient");
            t.setDaemon(true);
            return t;
        }
    });

    public static EMClient getInstance() {
        return sInstance;
    }

    /** The first login of an account registers its password; later logins must give the same one. */
    public void login(final String userName, final String password, final EMCallBack callback) {
        sThread.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                synchronized (mAccounts) {
                    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && !mAccounts.containsKey(userName)) {
                        mAccounts.put(userName, password);
                    }
                    ok = !TextUtils.isEmpty(password) && password.equals(mAccounts.get(userName));
                }
                if (ok) {
                    mCurrentUser = userName;
                    callback.onSuccess();
                } else {
                    callback.onError(USER_AUTHENTICATION_FAILED, "invalid user or password");
                }
            }
        });
    }

    /**
     * Signs out at once and always returns 0; the SDK's logout goes through the server and can
     * return an error code.
     */
    public int logout(boolean unbindToken) {
        mCurrentUser = null;
        return 0;
    }

    public boolean isConnected() {
        return mCurrentUser != null;
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMCallManager callManager() {
        return mCallManager;
    }
}
