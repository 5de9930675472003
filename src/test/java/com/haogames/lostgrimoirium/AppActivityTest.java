/*
 * Runs the program the way the platform would, covering the application class, the splash that
 * hands over to AppActivity, lifecycle forwarding to listeners registered with ApiAndroid, and the
 * network-change broadcast. Each test builds its own activities through Robolectric controllers
 * and drives the main looper by hand, so delayed and broadcast work runs only when idled.
 */
package com.haogames.lostgrimoirium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.SelvaLix.Lib.ApiAndroid;
import com.SelvaLix.Lib.CToolFrameApplication;
import com.SelvaLix.Lib.IActivityListener;
import com.mitetec.tjsdk.tjInterface;
import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;
import com.zalreVik.MySplashActivity;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Launch, lifecycle to listeners and network change. The launch test is also the README's start
 * command: it prints what the program reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchShowsSplashThenOpensAppActivity() {
        Application application = RuntimeEnvironment.getApplication();
        // The manifest must name CToolFrameApplication as the application class, which Robolectric
        // then creates.
        assertTrue(application instanceof CToolFrameApplication);

        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash's first content child is painted plain white.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // Advancing the main looper by SPLASH_MILLIS runs the splash's delayed hand-off to the
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SFOnlineSplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the game, so it does not stay on the back
        // stack.
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so AppActivity starts as it would on a device.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // Creating the activity makes it the one that ApiAndroid hands out.
        assertSame(game, ApiAndroid.GetActivity());
        // Calling into the native core shows its library is loaded; the result is only printed.
        String nativeCore = tjInterface.stringFromJNI();
        System.out.println("Reached: " + ApiAndroid.GetActivity().getClass().getName() + " on screen");
        System.out.println("Native library loaded: " + nativeCore);
        System.out.println("Channel from the manifest: " + ApiAndroid.GetChannel());
    }

    @Test
    public void lifecycleEventsReachEveryListener() {
        final List<String> events = new ArrayList<String>();
        // A dynamic proxy records each callback's name and returns the result of add, which is
        // true, so no listener implementation is needed.
        IActivityListener listener = (IActivityListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IActivityListener.class}, (proxy, method, args) -> events.add(method.getName()));
        // A null listener is refused with false.
        assertFalse(ApiAndroid.AddActivityListener(null));
        assertTrue(ApiAndroid.AddActivityListener(listener));

        Bundle state = new Bundle();
        // restoreInstanceState runs between start and resume, matching the platform's order.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class)
                .create().start().restoreInstanceState(state).resume();
        AppActivity game = controller.get();
        // restart after stop brings a second OnStart, as the expected list shows.
        controller.newIntent(new Intent()).saveInstanceState(state).pause().stop().restart();
        // The remaining events are called straight on the activity, since the controller has no
        // step for them.
        game.onConfigurationChanged(new Configuration());
        game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        game.onActivityResult(1, 0, null);
        game.onBackPressed();
        controller.destroy();

        // The recorded order must match exactly. OnApplicationCreate is absent because nothing in
        // this activity sequence delivers it.
        assertEquals(Arrays.asList("OnActivityCreate", "OnStart", "OnRestoreInstanceState", "OnActivityResume",
                "OnNewIntent", "OnSaveInstanceState", "OnActivityPause",
                "OnActivityStop", "OnActivityRestart", "OnStart", "OnConfigurationChanged", "OnKeyDown",
                "OnActivityResult", "OnBackPressed", "OnActivityDestroy"), events);
    }

    @Test
    public void aChangedLocalAddressReachesNativeOnNetChange() throws Exception {
        // A running AppActivity is needed for the connectivity broadcast to be handled.
        Robolectric.buildActivity(AppActivity.class).setup();
        TestNetwork.connect(ConnectivityManager.TYPE_WIFI, "WIFI");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);

        // Neither broadcast logs anything: the first sets the address and the second repeats it
        // unchanged.
        connectWifiAt(wifi, "10.0.0.5");
        connectWifiAt(wifi, "10.0.0.5");
        assertTrue(ShadowLog.getLogsForTag("OnNetChange").isEmpty());

        // A new address makes native code see disConnected and then connected, two entries in all.
        connectWifiAt(wifi, "10.0.0.6");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OnNetChange");
        assertEquals(2, logs.size());
        assertEquals("disConnected", logs.get(0).msg);
        assertEquals("connected", logs.get(1).msg);
    }

    /**
     * Installs a Wi-Fi connection at the given address, sends the connectivity broadcast, and
     * idles the main looper so receivers run before the caller reads the log.
     */
    private static void connectWifiAt(WifiManager wifi, String address) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        shadowOf(wifi).setConnectionInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
