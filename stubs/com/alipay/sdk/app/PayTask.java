// Stand-in for the Alipay payment SDK (a billing service): nothing is paid; payV2 answers resultStatus "6001" (user cancelled) unless a test set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile Map<String, String> resultForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the answer every later payV2 gives; null restores the cancelled answer. Main code
     * never calls it.
     */
    public static void setResultForTest(Map<String, String> result) {
        resultForTest = result;
    }

    /**
     * Returns at once and ignores both arguments, where Alipay's payV2 blocks while the payment
     * runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> set = resultForTest;
        if (set != null) {
            return new HashMap<>(set);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
