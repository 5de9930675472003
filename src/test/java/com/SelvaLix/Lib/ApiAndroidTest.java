/*
 * Checks the static ApiAndroid bridge that answers the game's native code, using Robolectric fakes
 * of the platform. Each test first builds and sets up an AppActivity, because ApiAndroid reaches
 * context, resources, manifest and intents through that activity. Device and network facts are
 * steered through shadow managers and TestNetwork. File, directory, intent, screenshot, vibrator
 * and web view calls are judged by their effect on disk, on started intents, on shadows or on the
 * view tree. Calls into native code show up as log tags.
 */
package com.SelvaLix.Lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.haogames.lostgrimoirium.AppActivity;
import com.haogames.lostgrimoirium.TestNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * ApiAndroid as the game's native code calls it, on an AppActivity that the program started.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiAndroidTest {
    /**
     * Must equal the sample.txt asset byte for byte, trailing newline included, since buffer and
     * length are compared with it.
     */
    private static final byte[] SAMPLE_ASSET = "Lost Grimoirium test asset\n".getBytes();
    private Activity game;

    @Before
    public void startGame() {
        // Kept so that tests can reach the activity's files, assets, started intents and window
        // directly.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void deviceFactsFollowThePlatform() throws Exception {
        TestNetwork.connect(ConnectivityManager.TYPE_WIFI, "WIFI");
        WifiManager wifi = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // GetLocalIP and GetMacAddress both read this connection info, so one fake serves both
        // checks.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.10"));
        shadowOf(info).setMacAddress("02:00:00:12:34:56");
        shadowOf(wifi).setConnectionInfo(info);
        // On Wi-Fi the type is the fixed lowercase "wifi", not the platform's type name.
        assertEquals("wifi", ApiAndroid.GetNetWorkType());
        assertEquals("192.0.2.10", ApiAndroid.GetLocalIP());
        assertEquals("02:00:00:12:34:56", ApiAndroid.GetMacAddress());

        TestNetwork.connect(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // On mobile the answer follows the telephony network type, and LTE maps to "4g".
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // GetOperatorName returns the SIM operator code exactly as set.
        shadowOf(telephony).setSimOperator("46000");
        assertEquals("4g", ApiAndroid.GetNetWorkType());
        assertEquals("46000", ApiAndroid.GetOperatorName());

        TestNetwork.disconnect();
        // Offline gives an empty type but a null local IP, so callers must handle both forms.
        assertEquals("", ApiAndroid.GetNetWorkType());
        assertNull(ApiAndroid.GetLocalIP());

        assertEquals(Build.MODEL, ApiAndroid.GetModel());
        assertEquals(Locale.getDefault().getLanguage(), ApiAndroid.GetLanguage());
        assertEquals(Build.VERSION.RELEASE, ApiAndroid.GetPlatformVer());
        // The SDK level comes back as a string.
        assertEquals("35", ApiAndroid.GetVerSDK());
        assertEquals("com.haogames.lostgrimoirium", ApiAndroid.GetPackageName());
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, ApiAndroid.GetResolutionWidth());
        assertEquals(game.getResources().getDisplayMetrics().heightPixels, ApiAndroid.GetResolutionHeight());
        // IsTab follows the screen size: the default screen is not a tablet.
        assertFalse(ApiAndroid.IsTab());
        // Switching to the large qualifier makes the same call answer true.
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(ApiAndroid.IsTab());
    }

    @Test
    public void channelIdsComeFromTheManifest() {
        // Each id is a meta-data value from the application entry in the manifest.
        assertEquals("yijie-official", ApiAndroid.GetChannel());
        assertEquals("yijie-promotion", ApiAndroid.GetChannelPromotionID());
        assertEquals("yijie-login", ApiAndroid.GetLoginChannelId());
        // The mutable package info lets meta-data change after startup, and the getters see the
        // change on their next call.
        ApplicationInfo app = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo;
        // A missing key gives an empty string.
        app.metaData.remove("YiJieChannel");
        assertEquals("", ApiAndroid.GetChannel());
        // With no meta-data bundle at all the answer is also empty, not an exception.
        app.metaData = null;
        assertEquals("", ApiAndroid.GetLoginChannelId());
    }

    @Test
    public void directoriesEndInSlashAndAreMade() {
        // Every directory ends in a slash so a name can be appended directly, as the nested path
        // below does.
        for (String dir : Arrays.asList(ApiAndroid.GetCacheDir(), ApiAndroid.GetDataDir(), ApiAndroid.GetFilesDir(),
                ApiAndroid.GetSourceDir(), ApiAndroid.GetExtemalStorageDir()))
            assertTrue(dir, dir.endsWith("/"));

        String nested = ApiAndroid.GetFilesDir() + "saves/slot1";
        // MakeDir creates missing parents as well, and returns true again when the directory
        // already exists.
        assertTrue(ApiAndroid.MakeDir(nested));
        assertTrue(new File(nested).isDirectory());
        assertTrue(ApiAndroid.MakeDir(nested));

        // Readiness follows the storage state: mounted counts as ready and removed does not.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(ApiAndroid.IsExtemalStorageReady());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(ApiAndroid.IsExtemalStorageReady());
    }

    @Test
    public void filesAreReadFromTheFilesFolderOrTheAssets() throws Exception {
        byte[] save = "level=7".getBytes();
        // Written to the app's files folder, which a path starting with '/' reads from.
        try (FileOutputStream out = game.openFileOutput("save.dat", Context.MODE_PRIVATE)) {
            out.write(save);
        }
        // The slash-prefixed name finds the file just written to the files folder.
        assertArrayEquals(save, ApiAndroid.GetFileBuffer("/save.dat"));
        assertEquals(save.length, ApiAndroid.GetFileLength("/save.dat"));
        assertTrue(ApiAndroid.IsFileExist("/save.dat"));

        // A bare name is served from the packaged assets.
        assertArrayEquals(SAMPLE_ASSET, ApiAndroid.GetFileBuffer("sample.txt"));
        assertEquals(SAMPLE_ASSET.length, ApiAndroid.GetFileLength("sample.txt"));
        assertTrue(ApiAndroid.IsFileExist("sample.txt"));
        // The digest is 32 lowercase hex characters, and the asset is found here even when named
        // with a leading slash.
        assertEquals("058b073600065993ba235d247e2ae0c9", ApiAndroid.GetFileMd5("/sample.txt"));
        // The activity's own AssetManager instance is returned, not a new one.
        assertSame(game.getAssets(), ApiAndroid.GetAssetManager());

        // A missing file gives null for buffer and digest, 0 for length and false for existence.
        assertNull(ApiAndroid.GetFileBuffer("/missing.dat"));
        assertEquals(0, ApiAndroid.GetFileLength("missing.txt"));
        assertFalse(ApiAndroid.IsFileExist("/missing.dat"));
        assertNull(ApiAndroid.GetFileMd5("missing.txt"));
    }

    @Test
    public void urlsAndVideosOpenAViewIntent() {
        // The intent is started from the activity and checked through the shadow's queue of
        // started intents.
        assertTrue(ApiAndroid.OpenUrl("https://example.com/notice"));
        Intent url = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals(Uri.parse("https://example.com/notice"), url.getData());

        // PlayVideo is an instance method, unlike the other calls here, so a new ApiAndroid is
        // made; the intent carries both data and type.
        assertTrue(new ApiAndroid().PlayVideo("file:///sdcard/intro.mp4", "video/mp4"));
        Intent video = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("file:///sdcard/intro.mp4"), video.getData());
        assertEquals("video/mp4", video.getType());
    }

    @Test
    public void pickedImageReachesNativeCode() {
        // Starts a pick for any image type, and the answer returns through the activity's
        // onActivityResult.
        assertTrue(ApiAndroid.PickImage());
        Intent pick = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A RESULT_OK answer with a content URI passes that URI to native code, seen under the
        // NativePickImage tag.
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        assertEquals("content://media/external/images/media/42", ShadowLog.getLogsForTag("NativePickImage").get(0).msg);

        ApiAndroid.PickImage();
        // A cancelled pick with no data passes nothing on, so the log still holds only the earlier
        // entry.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(1, ShadowLog.getLogsForTag("NativePickImage").size());
    }

    @Test
    public void screenShotWritesAPng() throws Exception {
        File png = new File(game.getCacheDir(), "shot.png");
        // The view is drawn and written as PNG to the path; only the first four signature bytes
        // are checked, not the pixels.
        assertTrue(ApiAndroid.ScreenShot(game.getWindow().getDecorView(), png.getPath()));
        byte[] signature = Arrays.copyOf(Files.readAllBytes(png.toPath()), 4);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, signature);
        // With no web view created, the web view screenshot returns false.
        assertFalse(ApiAndroid.WebView_ScreenShot(png.getPath()));
    }

    @Test
    public void vibratorRunsAndSleepWaits() {
        // The argument is in milliseconds and starts the device vibrator for that long.
        assertTrue(ApiAndroid.Vibrator(250));
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(250, shadowOf(vibrator).getMilliseconds());

        long start = System.nanoTime();
        ApiAndroid.Sleep(50);
        // Sleep blocks the calling thread for at least the given time: 50 ms is 50_000_000 ns.
        assertTrue(System.nanoTime() - start >= 50_000_000L);
    }

    @Test
    public void webViewIsPlacedLoadedShownAndRemoved() {
        // Before WebView_Init every web view call returns false.
        assertFalse(ApiAndroid.WebView_Display(0, 0, 1, 1));
        assertFalse(ApiAndroid.WebView_UpdateURL("https://example.com/news"));
        assertFalse(ApiAndroid.WebView_SetVisible(true));
        assertFalse(ApiAndroid.WebView_Remove());

        assertTrue(ApiAndroid.WebView_Init());
        // A second Init while a web view exists is refused.
        assertFalse(ApiAndroid.WebView_Init());
        // The arguments are left, top, width and height, applied as the WebView's margins and size
        // inside the layout of the static _wvWeb.
        assertTrue(ApiAndroid.WebView_Display(10, 20, 300, 200));
        LinearLayout layout = ApiAndroid._wvWeb.GetView();
        WebView web = (WebView) layout.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 200),
                Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));

        assertTrue(ApiAndroid.WebView_UpdateURL("https://example.com/news"));
        // The URL loads into the same WebView that Display placed.
        assertEquals("https://example.com/news", shadowOf(web).getLastLoadedUrl());
        assertTrue(ApiAndroid.WebView_SetVisible(false));
        // Hidden means INVISIBLE, which keeps its layout space, not GONE.
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertTrue(ApiAndroid.WebView_SetVisible(true));
        assertEquals(View.VISIBLE, web.getVisibility());

        // Remove empties the layout, after which Init succeeds again.
        assertTrue(ApiAndroid.WebView_Remove());
        assertEquals(0, layout.getChildCount());
        assertTrue(ApiAndroid.WebView_Init());
        ApiAndroid.WebView_Display(0, 0, 1, 1);
        // A removed CWebView still works on its own: displaying it again puts its WebView back
        // into its layout.
        CWebView removed = ApiAndroid._wvWeb;
        assertTrue(ApiAndroid.WebView_Remove());
        removed.displayWebView(game, 0, 0, 1, 1);
        assertEquals(1, removed.GetView().getChildCount());
    }
}
