/*
 * Builds a signed Alipay app-pay order string from the caller's fields and runs the Alipay SDK
 * payment on a new thread. The thread wraps the SDK's result map in a Message and sends it to the
 * static mHandler. mHandler turns the result status into a success, cancel or fail event for
 * native code through onAliPayEvent. The IActivityListener lifecycle hooks do no work and only
 * return fixed flags.
 */
package com.Brivirix.Alipay;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.SelvaLix.Lib.ApiAndroid;
import com.SelvaLix.Lib.IActivityListener;
import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CActivityListenerAlipay implements IActivityListener{
/**
 * Message code for a finished payment; mHandler ignores any other what value.
 */
private static final int SDK_PAY_FLAG = 9001;

/**
 * Built with the no-argument constructor, so it delivers on the looper of the thread that first
 * initializes this class; because the pay thread posts here, onAliPayEvent runs on that thread and
 * not on the worker thread.
 */
private static Handler mHandler = new Handler() {
    public void handleMessage(Message _msg) {

        switch (_msg.what) {
            case SDK_PAY_FLAG: {
                // Both values come from the map that payV2 returned; a missing key gives null,
                // which sends the status to the payFail branch or passes through as the order
                // number.
                String resultStatus = ((Map<String, String>) _msg.obj).get("resultStatus");
                String sOrderNo = ((Map<String, String>) _msg.obj).get("out_trade_no");

                // Example: "9000" reports paySuccess, "6001" reports payCancel, "8000" or "6004"
                // report nothing, and any other status such as "4000" reports payFail.
                if (TextUtils.equals(resultStatus, "9000")) {
                    onAliPayEvent("paySuccess",sOrderNo);
                }
                else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")||TextUtils.equals(resultStatus, "6004")) {
                        // 结果待确认，不回调
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消了
                        onAliPayEvent("payCancel",sOrderNo);
                    } else {
                        // 其他值判断为支付失败
                        onAliPayEvent("payFail",sOrderNo);
                    }
                }
            }
            break;

        default:
            break;
        }
    }
};

    /**
     * Implemented in native code; receives paySuccess, payCancel or payFail together with the
     * order number.
     */
    private static native void onAliPayEvent(String szCallback,String sOrderNo);

    /**
     * Returns true as soon as the worker thread starts; the payment outcome arrives later, and
     * only through onAliPayEvent.
     */
    static boolean reqAliPay(final String _sAppId,final String _sNotifyUrl,final String _sTimeStamp,String _szSubject,String _szOutTradeNO,String _szTotalAmount,String _szCallBack,String _sign_type,String _sign)
{

     // 参数列表
     Map<String, String> map = new HashMap<String,String>();

     map.put("app_id", _sAppId); //应用的APPID
     map.put("charset", "utf-8");
     map.put("method", "alipay.trade.app.pay");
     map.put("timestamp", _sTimeStamp);
     map.put("version", "1.0");

     map.put("sign_type", _sign_type);
     map.put("notify_url", _sNotifyUrl);


     // The JSON body is built by hand: each argument goes between quotes exactly as given, and
     // _szCallBack travels as passback_params.
     StringBuilder aBizContent=new StringBuilder();
     aBizContent.append("{");
     aBizContent.append("\"product_code\":\"QUICK_MSECURITY_PAY\"");
     aBizContent.append(",\"total_amount\":\"").append(_szTotalAmount).append("\"");
     aBizContent.append(",\"subject\":\"").append(_szSubject).append("\"");
     aBizContent.append(",\"out_trade_no\":\"").append(_szOutTradeNO).append("\"");
     aBizContent.append(",\"passback_params\":\"").append(_szCallBack).append("\"");
     aBizContent.append("}");

     map.put("biz_content", aBizContent.toString());

    // 对参数按名称排序
    List<String> keys = new ArrayList<String>(map.keySet());
    // All eight keys are always present, so the sorted order is app_id, biz_content, charset,
    // method, notify_url, sign_type, timestamp, version.
    Collections.sort(keys);
    // 拼接参数
    StringBuilder strPayInfo = new StringBuilder();
    // Every key except the last gets a trailing "&", which makes the string end as
    // ...&version=1.0&sign=<encoded sign>; if encoding failed, the key= would stay with an empty
    // value.
    for (int i=0;i<keys.size()-1;++i)
    {
        String key = keys.get(i);
        String value = map.get(key);
        strPayInfo.append(key).append("=");
        try {
            strPayInfo.append(URLEncoder.encode(value, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        strPayInfo.append("&");
    }
    String key = keys.get(keys.size()-1);
    String value = map.get(key);
    strPayInfo.append(key).append("=");
    try {
        strPayInfo.append(URLEncoder.encode(value, "utf-8"));
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    }
    // sign was never put in the map, so it stays outside the sorted set and always comes last.
    strPayInfo.append("&").append("sign=");
    try {
        strPayInfo.append(URLEncoder.encode(_sign, "utf-8"));
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    }

    // 完整的符合支付宝参数规范的订单信息
    final String strInfo=strPayInfo.toString();
    // PayTask works against the activity that ApiAndroid returns; its result is wrapped in a
    // Message so that handling moves over to mHandler's thread.
    final Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // 构造PayTask 对象
            PayTask alipay = new PayTask(ApiAndroid.GetActivity());

            // 调用支付接口，获取支付结果
            Map<String,String> resultMap = alipay.payV2(strInfo,true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = resultMap;
            mHandler.sendMessage(msg);

        }
    };

    // 异步调用
    Thread payThread = new Thread(runnable);
    payThread.start();
    return true;
}

/**
 * The lifecycle hooks below do no work; each one only returns a fixed true or false to the caller
 * that dispatches IActivityListener calls.
 */
@Override
public boolean OnActivityCreate(Bundle _savedInstanceState) {
    return true;
}

@Override
public boolean OnStart() {
    return false;
}

@Override
public boolean OnRestoreInstanceState(Bundle _inState) {
    return false;
}

@Override
public boolean OnActivityResume() {
    return true;
}

@Override
public boolean OnSaveInstanceState(Bundle _outState) {
    return false;
}

@Override
public boolean OnActivityPause() {
    return true;
}

@Override
public boolean OnApplicationCreate() {
    return true;
}

@Override
public boolean OnConfigurationChanged(Configuration newConfig) {
    return false;
}

@Override
public boolean OnActivityStop() {
    return false;
}

@Override
public boolean OnNewIntent(Intent _intent) {
    return false;
}

@Override
public boolean OnActivityResult(int _requestCode, int _resultCode, Intent _data) {
    return true;
}


@Override
public boolean OnActivityRestart() {
    return true;
}

@Override
public boolean OnActivityDestroy() {
    return true;
}

@Override
public boolean OnKeyDown(int _keyCode,KeyEvent _event) {
    return true;
}

@Override
public boolean OnBackPressed() {
    return false;
}

}
