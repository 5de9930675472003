/*
 * Exercises HttpRequest and CommonParams under Robolectric against real loopback sockets. Before
 * each test the application is handed into AppContext and a Wi-Fi network is marked connected,
 * because the SDK's helpers read everything through that context. The request test runs a JDK
 * HttpServer on a free port and checks both what the server received and what came back. The
 * failure test maps each failing setup to its negative code. The parameter test fakes device
 * identifiers and a stored session, then reads them back out of the JSON.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.network.http.HttpRequest;
import cn.uc.gamesdk.network.http.HttpResponse;
import cn.uc.gamesdk.network.params.CommonParams;
import cn.uc.gamesdk.util.PrefUtils;

import com.haogames.lostgrimoirium.TestNetwork;
import com.sun.net.httpserver.HttpServer;
import com.ta.utdid2.device.UTUtdid;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The UC SDK's HTTP request and common parameters, with the application context handed in as the
 * SDK's caller does.
 */
@RunWith(RobolectricTestRunner.class)
public class UcGameSdkTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void handInContext() {
        // Must run before any cn.uc.gamesdk helper is used, since the device, network and
        // preference helpers all dereference this context.
        AppContext.setContext(application);
        // With no connected network a request returns -3, as the end of
        // requestFailuresGiveTheirCodes shows, so every test starts online.
        TestNetwork.connect(ConnectivityManager.TYPE_WIFI, "WIFI");
    }

    @Test
    public void requestPostsTheBodyAndReturnsTheReply() throws Exception {
        // Captures the request on the server side so it can be checked after the server has
        // stopped.
        final Map<String, String> seen = new HashMap<String, String>();
        // Port 0 lets the system pick a free port, and the chosen port is read back from
        // getAddress to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            seen.put("agent", exchange.getRequestHeaders().getFirst("User-Agent"));
            seen.put("body", new String(exchange.getRequestBody().readAllBytes()));
            byte[] reply = "pong".getBytes();
            // A 201 instead of 200 shows that the server's code is passed through unchanged.
            exchange.sendResponseHeaders(201, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            HttpResponse response = new HttpRequest().setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .setUserAgent("grimoire/1.0").setTimeout(5).request("ping".getBytes());
            // Both the status code and the exact reply bytes must come back in the HttpResponse.
            assertEquals(201, response.getCode());
            assertArrayEquals("pong".getBytes(), response.getData());
        } finally {
            server.stop(0);
        }
        // The request must be a form-encoded POST that carries the configured agent and the raw
        // body bytes.
        assertEquals("POST", seen.get("method"));
        assertEquals("application/x-www-form-urlencoded", seen.get("type"));
        assertEquals("grimoire/1.0", seen.get("agent"));
        assertEquals("ping", seen.get("body"));
    }

    @Test
    public void requestFailuresGiveTheirCodes() throws Exception {
        // Binding port 0 and closing the socket at once leaves a local port with nothing
        // listening, so connections to it are refused.
        String closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        // A request with no URL set gives -20.
        assertEquals(-20, new HttpRequest().request(new byte[0]).getCode());
        // A refused connection gives -5.
        assertEquals(-5, new HttpRequest().setUrl(closed).request(new byte[0]).getCode());
        HttpRequest cancelled = new HttpRequest().setUrl(closed);
        // Cancelling before request still makes the later request return -11.
        cancelled.cancel();
        assertEquals(-11, cancelled.request(new byte[0]).getCode());
        // The network goes down last because the earlier cases need it up. With it down even the
        // closed port yields -3 and not -5, so the network check decides first.
        TestNetwork.disconnect();
        assertEquals(-3, new HttpRequest().setUrl(closed).request(new byte[0]).getCode());
    }

    @Test
    public void commonParamsDescribeTheDeviceAndSession() throws Exception {
        // The session id is read from the SDK's preferences file, so it is planted there under the
        // key CommonParams uses.
        application.getSharedPreferences(PrefUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(CommonParams.SESSION_ID_KEY, "session-7").commit();
        // Granted so the telephony getters return the values set below instead of being refused,
        // which DeviceUtils would turn into "".
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setImei("860000000000001");
        shadowOf(telephony).setSubscriberId("460001234567890");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:12:34:56");
        // The MAC is read from WifiManager's connection info, so the fake info is installed there.
        shadowOf((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        JSONObject json = CommonParams.INSTANCE.toJsonObject();
        assertEquals(SdkConfig.getVersion(), json.getString("ve"));
        assertEquals("android", json.getString("os"));
        // The level is fixed at 35, the same SDK level that GetVerSDK reports in ApiAndroidTest.
        assertEquals("API Level-35 - " + Build.MANUFACTURER + " " + Build.MODEL + "-" + Build.VERSION.RELEASE,
                json.getString("fr"));
        assertEquals("session-7", json.getString("si"));

        Map<String, String> extra = new HashMap<String, String>();
        // The ex value is pipe-separated key:value pairs. Splitting each pair at its first colon
        // keeps the MAC's own colons in the value, so mac:02:00:00:12:34:56 gives key mac and
        // value 02:00:00:12:34:56.
        for (String pair : json.getString("ex").split("\\|"))
            extra.put(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("imei", "860000000000001");
        expected.put("imsi", "460001234567890");
        expected.put("mac", "02:00:00:12:34:56");
        expected.put("model", Build.MODEL);
        expected.put("utdid", UTUtdid.instance(application).getValue());
        // netType is the numeric ConnectivityManager constant as a string and net is the type
        // name, both taken from the Wi-Fi set up before each test.
        expected.put("netType", String.valueOf(ConnectivityManager.TYPE_WIFI));
        expected.put("net", "WIFI");
        // Comparing whole maps ignores the order of the pairs but fails on any missing or extra
        // key.
        assertEquals(expected, extra);
    }
}
