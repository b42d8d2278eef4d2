// Stand-in for WeChat's WXAPIFactory: its IWXAPI records each request; no WeChat app is here to pay.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    /** Every pay request sent in this process, in order (read by tests). No payment is ever made. */
    public static final List<PayReq> SENT = Collections.synchronizedList(new ArrayList<PayReq>());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                SENT.add(req);
                return true;
            }
        };
    }
}
