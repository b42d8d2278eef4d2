// Stand-in for Umeng share's ShareAction: records each share in SHARED and reports success to its listener.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** Every share made in this process, in order (read by tests). */
    public static final List<ShareAction> SHARED = Collections.synchronizedList(new ArrayList<ShareAction>());

    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMWeb mMedia;
    private UMShareListener mListener;

    /**
     * The activity is ignored here; Umeng's ShareAction opens the share screen from it.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        SHARED.add(this);
        if (mListener == null) return;
        // No platform opens; listeners always get onStart then onResult, never onError or
        // onCancel.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onStart(mPlatform);
                mListener.onResult(mPlatform);
            }
        });
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public String getText() {
        return mText;
    }

    public UMWeb getMedia() {
        return mMedia;
    }
}
