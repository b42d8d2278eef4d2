package com.bravero.ricebowl.listener;

import com.hyphenate.EMCallBack;

/**
 * Empty defaults so a caller overrides only the chat callback it uses.
 */
public class EMCallBackAdapter implements EMCallBack {

    @Override
    public void onSuccess() {

    }

    /**
     * An error is ignored unless a caller overrides this to read its code and message.
     */
    @Override
    public void onError(int code, String error) {

    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
