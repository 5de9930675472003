/*
 * Exercises the static tjInterface API after a Robolectric launch of AppActivity, checking the
 * boolean each call returns and the order of the callbacks it raises. A reflective proxy stands in
 * for tjCallBack and turns every callback into a string in events, so a single list comparison
 * checks both which callbacks fired and their arguments. JUnit builds a fresh instance for each
 * test, so events starts empty every time.
 */
package com.mitetec.tjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.haogames.lostgrimoirium.AppActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * tjInterface as the game calls it, after AppActivity has loaded the native library.
 */
@RunWith(RobolectricTestRunner.class)
public class tjInterfaceTest {
    private final List<String> events = new ArrayList<String>();
    /**
     * Each event is the method name followed by ':'-joined arguments, with byte arrays read as
     * text; ClientRecved with payload hello becomes "ClientRecved:hello".
     */
    private final tjCallBack callBack = (tjCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {tjCallBack.class}, (proxy, method, args) -> {
                String event = method.getName();
                for (Object arg : args == null ? new Object[0] : args)
                    event += ":" + (arg instanceof byte[] ? new String((byte[]) arg) : arg);
                // ArrayList.add returns true, and that becomes the proxy's answer to every
                // callback.
                return events.add(event);
            });
    private Context context;

    @Before
    public void startGame() {
        // setup() runs the activity through create, start and resume, and creating it loads the
        // native library that the tjInterface calls need.
        Robolectric.buildActivity(AppActivity.class).setup();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initSdkHandsTheManifestSettingsToTheCore() {
        assertFalse(tjInterface.InitSdk(null, callBack));

        tjInterface.CenterSetChannel("before");
        // With tjAppID removed from the manifest meta-data, InitSdk fails and leaves the channel
        // set just before it unchanged.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.remove("tjAppID");
        assertFalse(tjInterface.InitSdk(context, callBack));
        assertEquals("before", tjInterface.CenterGetChannel());

        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("tjAppID", "lostgrimoirium");
        // Once tjAppID is back, init succeeds and the channel reads official, replacing before.
        assertTrue(tjInterface.InitSdk(context, callBack));
        assertEquals("official", tjInterface.CenterGetChannel());

        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = null;
        assertFalse(tjInterface.InitSdk(context, callBack));
    }

    @Test
    public void mainLoopAnswersTheCore() {
        assertTrue(tjInterface.LibStartUp());
        assertTrue(tjInterface.LibRunOnce(16));
        assertTrue(tjInterface.LibRun());
        assertTrue(tjInterface.LibShutDown());
    }

    @Test
    public void analyticsRefusesBadValuesInJava() {
        assertTrue(tjInterface.AnalyticsSetAccountID("player-1"));
        // Accepted edges are gender 2 and age 0; below, gender -1 and 3, age -1, an empty account
        // ID and a null app version are refused.
        assertTrue(tjInterface.AnalyticsSetGender(2));
        assertTrue(tjInterface.AnalyticsSetAge(0));
        assertFalse(tjInterface.AnalyticsSetAccountID(""));
        assertFalse(tjInterface.AnalyticsSetAppVer(null));
        assertFalse(tjInterface.AnalyticsSetGender(-1));
        assertFalse(tjInterface.AnalyticsSetGender(3));
        assertFalse(tjInterface.AnalyticsSetAge(-1));
    }

    @Test
    public void clientEventsReachTheCallBack() {
        assertTrue(tjInterface.InitSdk(context, callBack));
        assertFalse(tjInterface.ClientSetServerAddress(""));
        assertTrue(tjInterface.ClientSetServerAddress("127.0.0.1:9803"));

        assertTrue(tjInterface.ClientConnect());
        assertTrue(tjInterface.ClientIsConnect());
        // Sending hello is expected to raise ClientRecved with the same bytes.
        assertTrue(tjInterface.ClientSend("hello".getBytes()));
        tjInterface.ClientDisconnect();
        assertFalse(tjInterface.ClientSend("lost".getBytes()));

        assertEquals(Arrays.asList("ClientConnected", "ClientRecved:hello", "ClientDisconnect"), events);
    }

    @Test
    public void centerRegistersAndLogsIn() {
        assertTrue(tjInterface.InitSdk(context, callBack));
        tjInterface.CenterSetAccount("hero");
        tjInterface.CenterSetPassword("secret");
        assertTrue(tjInterface.CenterRegist());
        // Registering the same account a second time fails with CenterRegistErr.
        assertFalse(tjInterface.CenterRegist());
        assertTrue(tjInterface.CenterLogin());
        // Built from the getters after login, so it matches the arguments the success callback
        // received.
        String loggedIn = "CenterLoginSucceed:" + tjInterface.CenterGetLoginedPlayerID() + ":"
                + tjInterface.CenterGetLoginedHashCode();

        tjInterface.CenterSetPassword("wrong");
        assertFalse(tjInterface.CenterLogin());
        tjInterface.CenterSetAccount("nobody");
        // With auto-registration off, logging in as the unknown account is expected to fail with
        // CenterLoginNotExist.
        tjInterface.CenterSetAutoRegiste(false);
        assertFalse(tjInterface.CenterLogin());

        // Each login attempt raises CenterConnected before its result callback.
        assertEquals(Arrays.asList("CenterRegistSucceed", "CenterRegistErr", "CenterConnected", loggedIn,
                "CenterConnected", "CenterLoginPasswordWrong", "CenterConnected", "CenterLoginNotExist"), events);
    }
}
