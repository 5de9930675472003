/*
 * Drives the payment listener in both directions: reqAliPay from the native side out to the pay
 * task, and result messages on its Handler back to native events. Outgoing order strings and
 * native-bound events are seen through log tags that ShadowLog collects. Setup builds an
 * AppActivity first, so the listener is registered before either test runs.
 */
package com.Brivirix.Alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.haogames.lostgrimoirium.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * An Alipay payment as the game's native code asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CActivityListenerAlipayTest {

    @Before
    public void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void orderReachesPayTaskAndTheOutcomeReachesNativeCode() throws Exception {
        assertTrue(CActivityListenerAlipay.reqAliPay("2021000000000001", "https://example.com/notify",
                "2026-12-16 09:00:00", "Grimoire pack", "T20261216001", "6.00", "cb-1", "RSA2", "sig+/="));

        // The outcome arrives asynchronously. Each pass sleeps briefly and idles the main looper
        // so the posted result can run, and the 10 s deadline stops the loop from waiting forever.
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowLog.getLogsForTag("onAliPayEvent").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The keys stay in this order, each value is percent-encoded with '+' for spaces, and
        // amount, subject, trade number and passback sit in a JSON biz_content. sign comes last,
        // so sig+/= becomes sig%2B%2F%3D.
        assertEquals("app_id=2021000000000001"
                + "&biz_content=%7B%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22total_amount%22%3A%226.00%22"
                + "%2C%22subject%22%3A%22Grimoire+pack%22%2C%22out_trade_no%22%3A%22T20261216001%22"
                + "%2C%22passback_params%22%3A%22cb-1%22%7D"
                + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=https%3A%2F%2Fexample.com%2Fnotify"
                + "&sign_type=RSA2&timestamp=2026-12-16+09%3A00%3A00&version=1.0&sign=sig%2B%2F%3D",
                ShadowLog.getLogsForTag("PayTask").get(0).msg);
        // The outcome delivered here is payFail followed by the trade number.
        assertEquals("payFail T20261216001", ShadowLog.getLogsForTag("onAliPayEvent").get(0).msg);
    }

    @Test
    public void resultStatusDecidesTheEvent() {
        // The Handler is a private static field, read by reflection so that result maps can be
        // posted to it directly.
        Handler handler = ReflectionHelpers.getStaticField(CActivityListenerAlipay.class, "mHandler");
        for (String status : new String[] {"9000", "8000", "6004", "6001"}) {
            Map<String, String> result = new HashMap<String, String>();
            result.put("resultStatus", status);
            result.put("out_trade_no", "T" + status);
            // Each message carries what 9001 and the result map as its obj.
            handler.obtainMessage(9001, result).sendToTarget();
        }
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onAliPayEvent"))
            events.add(item.msg);
        // Only 9000 and 6001 raise events, as paySuccess and payCancel. 8000 and 6004 are handled
        // but give none, and the events keep the order in which they were posted.
        assertEquals(List.of("paySuccess T9000", "payCancel T6001"), events);
    }
}
