// Stand-in for Alipay's PayTask: the user cancels every payment, unless a test has called setTestAnswerPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sTestAnswerPaid = false;

    /** For tests only: true makes payV2 report a completed payment. */
    public static void setTestAnswerPaid(boolean paid) {
        sTestAnswerPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once; the real call blocks during payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (sTestAnswerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            // 6001: 用户中途取消
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
