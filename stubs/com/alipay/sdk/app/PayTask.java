// Stand-in for the Alipay SDK's PayTask (billing, which can't be had here). It always answers
// unpaid: resultStatus 4000 (payment failed), with the out_trade_no of the order it was given.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", orderInfo);
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("biz_content=")) {
                try {
                    JSONObject bizContent = new JSONObject(URLDecoder.decode(pair.substring(12), "utf-8"));
                    result.put("out_trade_no", bizContent.optString("out_trade_no"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
