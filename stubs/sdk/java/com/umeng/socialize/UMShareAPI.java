// Stand-in for Umeng share's UMShareAPI: no platform app answers here, so activity results have nothing to reach.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Empty here; the real one delivers share results back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
