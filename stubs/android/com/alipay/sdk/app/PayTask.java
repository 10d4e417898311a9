// Stands in for the Alipay SDK (com.alipay.sdk.app), which is not served here: a billing stand-in
// that takes no payment and always answers unpaid, as a payment the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付：总是返回“用户取消”（resultStatus 6001，result 为空）
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        return result;
    }
}
