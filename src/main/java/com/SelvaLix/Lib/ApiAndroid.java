/*
 * Static bridge between one Android Activity and native code. InitToolFrame stores the activity,
 * and most of the other methods dereference it to read device, package, storage, network and
 * display information, so InitToolFrame has to run first. The On* methods relay each lifecycle
 * call to every registered IActivityListener in registration order. Image picking uses shared
 * state: PickImage starts a pick activity and records RESULT_PICK_IMAGE in _nResult.
 * OnActivityResult then dispatches on that value, passes the picked URI to the native
 * NativePickImage and resets the value to RESULT_UNKNOW. One CWebView held in _wvWeb is created,
 * shown, updated, captured and removed through the WebView_* methods.
 */
package com.SelvaLix.Lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

public class ApiAndroid
{
	/**
	 * Values for _nResult, which records what kind of activity result is expected next.
	 */
	public static final int RESULT_UNKNOW = 0;//结果不明
	public static final int RESULT_PICK_IMAGE = 0x0001;//图片选择结果
	
	/**
	 * Null until WebView_Init creates it, and set back to null by WebView_Remove, so at most one
	 * CWebView is held at a time.
	 */
	static CWebView _wvWeb = null;
	//活动
	private static ArrayList<IActivityListener> _vActivityListener = new ArrayList<IActivityListener>();
	/**
	 * Set only through InitToolFrame, and read by nearly every method here without a null check.
	 */
	private static Activity _acActivity = null; //当前活动
	//结果
	static int _nResult = RESULT_UNKNOW;
	
	/**
	 * A null listener is rejected with false. The same listener added twice is stored twice and
	 * gets every event twice.
	 */
	public static boolean AddActivityListener(IActivityListener Listener)
	{
		if(Listener==null)
			return false;
		
		_vActivityListener.add(Listener);
		return true;
	}
	public static Activity GetActivity() 
	{
		return _acActivity;
	}
	/**
	 * Like GetApplicationInfo and GetAssetManager, this needs an activity stored by InitToolFrame.
	 */
	private static Context GetApplicationContext()
	{
		return _acActivity.getApplicationContext();
	}
	private static ApplicationInfo GetApplicationInfo()
	{
		return _acActivity.getApplicationInfo();
	}
	public static Object GetAssetManager()
	{
		return _acActivity.getAssets();
	}
	
	/**
	 * The directory getters here append "/", so callers can concatenate a file name directly.
	 */
	public static String GetCacheDir()
	{
		return GetActivity().getCacheDir().getAbsolutePath() + "/";
	}
	
	/**
	 * Reads a string from the application meta-data. It returns "" when the package lookup fails
	 * or the key is missing.
	 */
	public static String GetChannel()
	{
		String channel = "";
		try {
			ApplicationInfo appInfo = GetActivity().getPackageManager()
					.getApplicationInfo(GetActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null)
				channel = appInfo.metaData.getString("YiJieChannel", "");
			Log.e("zalrevik", channel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * Same lookup as GetChannel, but for a different meta-data key. It also returns "" when the
	 * package lookup fails or the key is missing.
	 */
	public static String GetChannelPromotionID()
	{
		String channel = "";
		try {
			ApplicationInfo appInfo = GetActivity().getPackageManager()
					.getApplicationInfo(GetActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null)
				channel = appInfo.metaData.getString("YiJiePromotionChannel", "");
			Log.e("zalrevik", channel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
		
	}
	public static String GetDataDir()
	{
		return GetApplicationInfo().dataDir + "/";
	}
	
	public static String GetExtemalStorageDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
	
	/**
	 * A leading "/" selects the app's private files dir, with the slash stripped for
	 * openFileInput. Any other name is read from assets. For example, "/save.dat" reads save.dat
	 * from the files dir, and "img/a.png" reads that asset. Any exception gives null.
	 */
	public static byte[] GetFileBuffer(String Name)
	{
		try {
			InputStream I;
			if(Name.startsWith("/"))
				I = GetActivity().openFileInput(Name.substring(1));
			else
				I = GetActivity().getAssets().open(Name);
			byte[] B = new byte[I.available()];
			I.read(B);
			I.close();
			return B;
		}catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Uses the same path rule as GetFileBuffer. It returns 0 on any failure, so a missing file and
	 * an empty one give the same result.
	 */
	public static int GetFileLength(String Name)
	{
		try{
			InputStream I;
			if(Name.startsWith("/"))
				I = GetActivity().openFileInput(Name.substring(1));
			else 
				I = GetActivity().getAssets().open(Name);
			int iLength = I.available();
			I.close();
			return iLength;
		}catch(Exception e) {
			return 0;
		}
	}
	
	/**
	 * Unlike the other file helpers, this always reads assets: a leading "/" is only stripped. It
	 * returns the 32-character lowercase hex MD5, or null on any error.
	 */
	public static String GetFileMd5(String Path)
	{
		try {
			if(Path.startsWith("/"))
				Path = Path.substring(1);
			final InputStream I = GetActivity().getAssets().open(Path);
			int iLength = I.available();
			final MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.reset();
			final byte[] B = new byte[iLength];

			int nLength;
			while ((nLength = I.read(B)) > 0)
				messagedigest.update(B, 0, nLength);
			I.close();
			// hex-encode the digest bytes
			StringBuilder hex = new StringBuilder();
			for (byte b : messagedigest.digest())
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String GetFilesDir()
	{
		return GetActivity().getFilesDir().getAbsolutePath() + "/";
	}
	
	public static String GetLanguage()
	{
		return Locale.getDefault().getLanguage();
	}
	
	/**
	 * Returns null when there is no connected network, when Wi-Fi is disabled or has no connection
	 * info, or when the type is neither WIFI nor MOBILE. On mobile, it returns the first
	 * non-loopback address of any interface, which may be an IPv6 address.
	 */
	public static String GetLocalIP()
	{
		ConnectivityManager conn = (ConnectivityManager)GetApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo nInfo = conn.getActiveNetworkInfo();
		if (nInfo == null || !nInfo.isConnected()) {
			return null;
		}

		String type = nInfo.getTypeName();
		if (type.equalsIgnoreCase("WIFI")) {

			WifiManager wifiManager = (WifiManager) GetActivity().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo == null) {
					return null;
				}
				// WifiInfo reports the address as an int, which intToIp turns into dotted form.
				return intToIp(wifiInfo.getIpAddress());
			}
		} else if (type.equalsIgnoreCase("MOBILE")) {

			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
						.hasMoreElements();) {
					NetworkInterface nif = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr
							.hasMoreElements();) {
						InetAddress mInetAddress = enumIpAddr.nextElement();
						if (!mInetAddress.isLoopbackAddress()) {
							return mInetAddress.getHostAddress();
						}
					}
				}
			} catch (SocketException ex) {
				Log.e("WifiPreferenceIpAddress", ex.toString());
			}
		}
		return null;
	}
	
	/**
	 * Same meta-data lookup as GetChannel, under the login channel key. It gives "" when the
	 * lookup fails or the key is absent.
	 */
	public static String GetLoginChannelId()
	{
		String channel = "";
		try {
			ApplicationInfo appInfo = GetActivity().getPackageManager()
					.getApplicationInfo(GetActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null)
				channel = appInfo.metaData.getString("YiJieLoginChannel", "");
			Log.e("zalrevik", channel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}
	
	/**
	 * Each null step (service, connection info, address) gives "", so callers never get null.
	 */
	public static String GetMacAddress()
	{
		WifiManager wifi = (WifiManager) GetActivity().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (null == wifi)
			return "";

		WifiInfo wi = wifi.getConnectionInfo();
		if (null == wi)
			return "";

		String sAddress = wi.getMacAddress();
		if (null == sAddress)
			return "";

		return sAddress;
	}


	/**
	 * Maps TelephonyManager network types to a generation label. Unknown and unlisted types give
	 * "".
	 */
	private static String GetMobileNetwork(Context context) {
		String value = "";
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (telephonyManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				value = "";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				value = "2g";
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				value = "2g";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				value = "3g";
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				value = "2g"; // 1xRTT 是 2G 无线电传输技术
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA是码分多址的英文缩写
				value = "2g";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				value = "3g";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				value = "3g";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				// HSDPA and HSUPA are labelled "3.5g", while HSPA and HSPAP fall under "3g".
				value = "3.5g";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				value = "3.5g";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				value = "3g";
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				value = "2g";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				value = "3g";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				value = "4g";
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				value = "3g";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				value = "3g";
				break;
			default:
				break;
		}
		return value;
	}

	public static String GetModel()
	{
		return Build.MODEL;
	}
	
	/**
	 * Gives "wifi" for Wi-Fi, and "wap" for mobile when a system proxy host is set. Otherwise
	 * mobile gets the generation label from GetMobileNetwork. No connection or any other type
	 * gives "".
	 */
	public static String GetNetWorkType()
	{
		ConnectivityManager conn = (ConnectivityManager)GetApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = conn.getActiveNetworkInfo();
		if (nInfo == null || !nInfo.isConnected()) {
			return "";
		}

		String type = nInfo.getTypeName();
		// 如果不是手机网络，
		if (type.equalsIgnoreCase("WIFI")) {
			return "wifi";
		} else if (type.equalsIgnoreCase("MOBILE")) {
			// 如果是手机网络，判断是GPRS还是WAP
			String proxyHost = Proxy.getDefaultHost();
			if (TextUtils.isEmpty(proxyHost)) {
				return GetMobileNetwork(GetApplicationContext());
			} else {
				return "wap";
			}
		}
		return "";
	}
	
	/**
	 * getSimOperator returns the SIM's MCC+MNC code rather than a display name. A missing
	 * telephony service gives "".
	 */
	public static String GetOperatorName()
	{
		TelephonyManager tm = (TelephonyManager)GetApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null)
			return "";

		return tm.getSimOperator();
	}
	
	public static String GetPackageName()
	{
		return GetApplicationInfo().packageName;
	}
	
	public static String GetPlatformVer()
	{
		return Build.VERSION.RELEASE;
	}
	
	public static String GetProcessName()
	{
		return GetApplicationInfo().processName;
	}
	/**
	 * -1 signals that no default display was available. Width and height are read separately.
	 */
	public static int GetResolutionHeight()
	{
		Display d = GetActivity().getWindowManager().getDefaultDisplay();
		if(d == null)
			return -1;
		else
			return d.getHeight();
	}
	
	public static int GetResolutionWidth()
	{
		Display d = GetActivity().getWindowManager().getDefaultDisplay();
		if (d == null)
			return -1;
		else
			return d.getWidth();
	}
	
	public static String GetSourceDir()
	{
		return GetApplicationInfo().sourceDir + "/";
	}
	
	public static int GetThreadAmount()
	{
		return Thread.activeCount();
	}
	
	public static long GetThreadId()
	{
		return Thread.currentThread().getId();
	}
	
	public static String GetVerSDK()
	{
		return Build.VERSION.SDK;
	}
	
	/**
	 * A null activity is rejected without replacing the one already stored.
	 */
	public static boolean InitToolFrame(Activity activity)
	{
		if(activity==null)
			return false;
		
		return SetActivity(activity);
	}
	public static boolean IsExtemalStorageReady()
	{
		String s = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(s);
	}
	
	public static boolean IsFileExist(String Name)
	{
		try{
			InputStream I;
			if(Name.startsWith("/"))
				I = GetActivity().openFileInput(Name.substring(1));
			else
				I = GetActivity().getAssets().open(Name);
			I.close();
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * True for the large and xlarge screen-size buckets, because the masked size value is compared
	 * with >=.
	 */
	public static boolean IsTab()
	{
		return ((_acActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
				>= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}
	
	/**
	 * An existing path counts as success without checking that it is a directory. Otherwise mkdirs
	 * also creates any missing parents.
	 */
	public static boolean MakeDir(String Dir)
	{
		File F = new File(Dir);
		if(!F.exists())
			return F.mkdirs();
		
		return true;
	}
	
	//原生函数
	public static native void NativePickImage(String Result);
	
	
	/**
	 * Like the other On* relays, this calls every listener in registration order and always
	 * returns true, whatever the listeners do.
	 */
	public static boolean OnActivityCreate(Bundle Parameter)
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnActivityCreate(Parameter);
		
		return true;
	}

	public static boolean OnActivityDestroy()
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnActivityDestroy();
		
		return true;
	}
	
	public static boolean OnActivityPause()
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnActivityPause();
		
		return true;
	}
	
	public static boolean OnActivityRestart()
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnActivityRestart();
		
		return true;
	}
	
	/**
	 * Dispatches on _nResult, which PickImage set, not on requestCode. It always resets the type
	 * afterwards, so a later unrelated result is not treated as an image pick.
	 */
	public static boolean OnActivityResult(int requestCode,int resultCode,Intent data)
	{
		switch(_nResult)
		{
		case RESULT_PICK_IMAGE:OnPickImageResult(requestCode, resultCode, data);break;
		}
		
		SetResultType(RESULT_UNKNOW);
		return true;
	}
	
	public static boolean OnActivityResume()
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnActivityResume();
		
		return true;
	}
	
	public static boolean OnActivityStop()
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnActivityStop();
		
		return true;
	}
	
	public static boolean OnApplicationCreate()
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnApplicationCreate();
		
		return true;
	}
	
	public static boolean OnBackPressed()
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnBackPressed();
		
		return true;
	}
	
	public static boolean OnConfigurationChanged(Configuration newConfig)
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnConfigurationChanged(newConfig);
		
		return true;
	}
	
	public static boolean OnKeyDown(int keyCode, KeyEvent event)
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnKeyDown(keyCode,event);
		
		return true;
	}
	
	public static boolean OnNewIntent(Intent intent)
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnNewIntent(intent);
		
		return true;
	}
	
	/**
	 * A null intent, such as from a cancelled pick, skips the native call. resultCode is not
	 * checked.
	 */
	public static boolean OnPickImageResult(int requestCode,int resultCode,Intent data)
	{
		if(data!=null)
		{
			Uri uri = data.getData();
			NativePickImage(uri.toString());
		}
		
		return true;
	}
	
	public static boolean OnRestoreInstanceState(Bundle savedInstanceState)
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnRestoreInstanceState(savedInstanceState);
		
		return true;
	}
	
	public static boolean OnSaveInstanceState(Bundle outState)
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnSaveInstanceState(outState);
		
		return true;
	}
	
	public static boolean OnStart()
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnStart();
		
		return true;
	}
	
	/**
	 * The URL is parsed without validation, and the system picks the app that handles ACTION_VIEW
	 * for it.
	 */
	public static boolean OpenUrl(String Url)
	{
		Intent o = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(Url);
		o.setData(uri);
		
		GetActivity().startActivity(o);
		return true;
	}
	
	/**
	 * Starts the picker with request code 0, then records RESULT_PICK_IMAGE so that
	 * OnActivityResult knows to forward the chosen URI.
	 */
	public static boolean PickImage()
	{
		Intent I = new Intent();
		I.setAction(Intent.ACTION_PICK);
		I.setType("image/*");
		GetActivity().startActivityForResult(I, 0);

		SetResultType(RESULT_PICK_IMAGE);
		return true;
	}
	
	/**
	 * Captures the root of the given view through its drawing cache and writes it as PNG, where
	 * the quality value 100 has no effect. It returns false if the cache is null or writing fails.
	 */
	public static  boolean ScreenShot(View view,String Filename)//截屏
	{
		boolean bResult = true;
		
		view = view.getRootView();
		view.setDrawingCacheEnabled(true); 
        view.buildDrawingCache(); 
        Bitmap bmp = view.getDrawingCache();
        if(bmp == null)
        {
        	System.out.println("bitmap is NULL!");
        	bResult = false;
        }
        else
        	try{   
		    	FileOutputStream fos = new FileOutputStream(Filename); 
		    	bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		    	fos.close();
		    } catch (Exception e) {   
		    	bResult = false;   
		    	e.printStackTrace();   
		    }
        
        return bResult;
	}
	
	private static boolean SetActivity(Activity a)
	{
		_acActivity = a;
		return true;
	}
	
	public static boolean SetResultType(int nType)
	{
		_nResult = nType;
		return true;
	}
	
	/**
	 * An interruption is printed and swallowed, so the call may return before Millis has passed.
	 */
	public static void Sleep(long Millis)
	{
		try {
			Thread.sleep(Millis, 0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false only when the vibrator service is unavailable.
	 */
	public static boolean Vibrator(int Millis)
	{
		Vibrator v=(Vibrator) GetApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		if(v==null)
			return false;
		
		v.vibrate(Millis);
		return true;
	}

	
	public static boolean WebView_Display(int x, int y, int width, int height)
	{
		if(_wvWeb==null)
			return false;
		
		_wvWeb.displayWebView(_acActivity, x, y, width, height);
		return true;
	}
	
	/**
	 * A second call returns false and keeps the existing view. WebView_Remove must run before a
	 * new one can be created.
	 */
	public static boolean WebView_Init()
	{
		if(_wvWeb!=null)
			return false;
		
		_wvWeb = new CWebView();
		_wvWeb.Init(_acActivity);
		return true;
	}
	
	public static boolean WebView_Remove()
	{
		if(_wvWeb==null)
			return false;
		
		_wvWeb.removeWebView(_acActivity);
		// Clearing the field lets WebView_Init create a fresh view and makes the other WebView_*
		// calls return false until then.
		_wvWeb = null;
		return true;
	}
	
	public static boolean WebView_ScreenShot(String Name)
	{
		if(_wvWeb==null)
			return false;
		
		return ScreenShot(_wvWeb.GetView(),Name);
	}
	
	public static boolean WebView_SetVisible(boolean b)
	{
		if(_wvWeb==null)
			return false;
		
		return _wvWeb.SetVisible(_acActivity, b);
	}

	public static boolean WebView_UpdateURL(String URL)
	{
		if(_wvWeb==null)
			return false;
		
		_wvWeb.updateURL(_acActivity,URL);
		return true;
	}
	
	/**
	 * Returns the activity itself, not its application context.
	 */
	public static Context getContext()
	{
		return _acActivity;
	}
	
	/**
	 * The lowest byte becomes the first octet. For example, 0x0100A8C0 gives 192.168.0.1.
	 */
	private static String intToIp(int i)
	{
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + ((i >> 24) & 0xFF);
	}
	
	/**
	 * Differs from OnActivityResult: this relays the result to every listener and does not touch
	 * _nResult or the native image callback.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode,Intent intent)
	{
		for(IActivityListener Listener:_vActivityListener)
			Listener.OnActivityResult(requestCode, resultCode, intent);
		
		return true;
	}
	/**
	 * An instance method, unlike the rest. MimeType is the type of the view intent.
	 */
	public boolean PlayVideo(String FileName,String MimeType)
    {				
	    Uri uri = Uri.parse(FileName);       
        Intent intent = new Intent(Intent.ACTION_VIEW);   
	    intent.setDataAndType(uri, MimeType);   
	    
	    // Uses the stored activity directly, so it depends on InitToolFrame even though it is an
	    // instance method.
	    _acActivity.startActivity(intent);
	    return true;
    }
}
