/*
 * Static Java front end for a native SDK, covering an analytics module, a client connection and a
 * login center. Almost every public method is a thin wrapper: it may reject null or empty strings
 * or out-of-range ints with false, and otherwise returns the result of its private native
 * counterpart. InitSdk stores the callback and reads the server addresses, app ID and channel from
 * the app's manifest meta-data, passing each one to native code before calling the native init.
 * The private Fn* methods pass connection, login and registration events to that single stored
 * callback, so they all share the static mCallBack state.
 */
package com.mitetec.tjsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class tjInterface {

    static public native String stringFromJNI();

    /**
     * The one callback used by every Fn* relay. It is null until InitSdk is called with a non-null
     * context, and each such call replaces it.
     */
    static private tjCallBack mCallBack = null;

    /**
     * Native initialization. InitSdk calls it only after all four manifest values have been
     * accepted.
     */
    static private native boolean CInitSdk(Context applicationContext);
    // 初始化，获取登录参数
    static public boolean InitSdk(Context context, tjCallBack callBack)
    {

        // Stays false unless every step succeeds and the native init itself returns true.
        boolean result = false;
        // The do/while(true) runs at most once. Every path ends in break, so break works as an
        // early exit to the single return below.
        do
        {

            // A null context fails at once, before any callback is stored.
            if(context == null)
            {
                break;
            }
            // The callback is stored before the manifest lookup, so it stays registered even when
            // a later step makes InitSdk return false.
            mCallBack = callBack;

            // 查找配置
            PackageManager packageManager = context.getPackageManager();

            ApplicationInfo applicationInfo = null;
            try{
                // GET_META_DATA is needed for metaData to be filled in. If the package is not
                // found, InitSdk returns false.
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }catch(PackageManager.NameNotFoundException ex)
            {
                break;
            }
            // With no meta-data entries in the manifest there is nothing to configure, so
            // initialization fails.
            if(applicationInfo.metaData == null)
            {
                break;
            }



            // The four setters run in this order and stop at the first failure. Values already
            // passed to native code by earlier steps are not undone. A missing key makes getString
            // return null, and the analytics setters reject null as false.
            if(!AnalyticsSetServerAddress(applicationInfo.metaData.getString("tjAnalysisServerAddress")))
            {
                break;
            }

            // Unlike the analytics setters, CenterSetServerAddress and CenterSetChannel check
            // nothing in Java. A missing key therefore reaches native code as null, and whether
            // this step fails depends on the native result.
            if(!CenterSetServerAddress(applicationInfo.metaData.getString("tjCenterServerAddress")))
            {
                break;
            }

            if(!AnalyticsSetAppID(applicationInfo.metaData.getString("tjAppID")))
            {
                break;
            }

            if(!CenterSetChannel(applicationInfo.metaData.getString("tjCenterChannel")))
            {
                break;
            }

            // Reached only after all four settings were accepted. Its return value becomes the
            // result of InitSdk.
            result = CInitSdk(context);
            break;

        }while(true);
        return result;
    }

    // 主库循环
    static private native boolean CLibStartUp();
    /**
     * Each Lib* wrapper returns the native result unchanged, with no checks or state on the Java
     * side.
     */
    static public boolean LibStartUp()
    {
        return CLibStartUp();
    }
    static private native boolean CLibRun();
    static public boolean LibRun()
    {
        return CLibRun();
    }
    static private native boolean CLibShutDown();
    static public boolean LibShutDown()
    {
        return CLibShutDown();
    }
    static private native boolean CLibRunOnce(int millis);
    static public boolean LibRunOnce(int millis)
    {
        // millis is forwarded unchanged with no range check.
        return CLibRunOnce(millis);
    }

    // 统计模块函数
    static private native boolean CAnalyticsSetAppID(String sValue);
    /**
     * The analytics string setters share one rule: null or empty input returns false without
     * calling native code. For example, "" gives false while "1" is forwarded.
     */
    static public boolean AnalyticsSetAppID(String sValue)
    {
        if(sValue == null || sValue.isEmpty())
        {
            return false;
        }

        return CAnalyticsSetAppID(sValue);
    }

    static private native boolean CAnalyticsSetAccountChannelID(String sValue);
    static public boolean AnalyticsSetAccountChannelID(String sValue)
    {
        if(sValue == null || sValue.isEmpty())
        {
            return false;
        }
        return CAnalyticsSetAccountChannelID(sValue);
    }

    static private native boolean CAnalyticsSetPromotionChannelID(String sValue);
    static public boolean AnalyticsSetPromotionChannelID(String sValue)
    {
        if(sValue == null || sValue.isEmpty())
        {
            return false;
        }
        return CAnalyticsSetPromotionChannelID(sValue);
    }

    static private native boolean CAnalyticsSetReleaseChannelID(String sValue);
    static public boolean AnalyticsSetReleaseChannelID(String sValue)
    {
        if(sValue == null || sValue.isEmpty())
        {
            return false;
        }
        return CAnalyticsSetReleaseChannelID(sValue);
    }

    static private native boolean CAnalyticsSetAppVer(String sValue);
    static public boolean AnalyticsSetAppVer(String sValue)
    {
        if(sValue == null || sValue.isEmpty())
        {
            return false;
        }
        return CAnalyticsSetAppVer(sValue);
    }

    static private native boolean CAnalyticsSetAppVerString(String sValue);
    static public boolean AnalyticsSetAppVerString(String sValue)
    {
        if(sValue == null || sValue.isEmpty())
        {
            return false;
        }
        return CAnalyticsSetAppVerString(sValue);
    }

    /**
     * Forwards to CAnalyticsSetAnonymous. It takes no value, so there is nothing to check in Java.
     */
    static public boolean AnalyticsAnonymousLogin()
    {
        return CAnalyticsSetAnonymous();
    }

    static private native boolean CAnalyticsSetAnonymous();
    static private native boolean CAnalyticsSetAccountID(String sValue);
    static public boolean AnalyticsSetAccountID(String sValue)
    {
        if(sValue == null || sValue.isEmpty())
        {
            return false;
        }
        return CAnalyticsSetAccountID(sValue);
    }

    static private native boolean CAnalyticsSetGameServer(String sValue);
    static public boolean AnalyticsSetGameServer(String sValue)
    {
        if(sValue == null || sValue.isEmpty())
        {
            return false;
        }
        return CAnalyticsSetGameServer(sValue);
    }

    static private native boolean CAnalyticsSetLevel(int value);
    /**
     * Any int, including a negative one, is forwarded unchanged.
     */
    static public boolean AnalyticsSetLevel(int value)
    {
        return CAnalyticsSetLevel(value);
    }

    static private native boolean CAnalyticsSetGender(int value);
    static public boolean AnalyticsSetGender(int value)
    {
        // Accepts only 0, 1 and 2. For example, 3 or -1 returns false without reaching native
        // code.
        if(value < 0 || value > 2)
        {
            return false;
        }
        return CAnalyticsSetGender(value);
    }

    static private native boolean CAnalyticsSetAge(int value);
    static public boolean AnalyticsSetAge(int value)
    {
        // Zero is accepted; only negative ages are rejected.
        if(value < 0)
        {
            return false;
        }
        return CAnalyticsSetAge(value);
    }

    static private native boolean CAnalyticsSeSource(int nSource);
    static public boolean AnalyticsSeSource(int nSource)
    {
        return CAnalyticsSeSource(nSource);
    }

    static private native boolean CAnalyticsStartUp();
    static public boolean AnalyticsStartUp()
    {
        return CAnalyticsStartUp();
    }

    static private native boolean CAnalyticsLogin();
    static public boolean AnalyticsLogin()
    {
        return CAnalyticsLogin();
    }

    static private native boolean CAnalyticsLogout();
    static public boolean AnalyticsLogout()
    {
        return CAnalyticsLogout();
    }

    static private native boolean CAnalyticsSetServerAddress(String sAddress);
    static public boolean AnalyticsSetServerAddress(String sAddress)
    {
        // Same null/empty rule. InitSdk calls this first, with the manifest's
        // tjAnalysisServerAddress value.
        if(sAddress == null || sAddress.isEmpty())
        {
            return false;
        }
        return CAnalyticsSetServerAddress(sAddress);
    }

    static private native boolean CAnalyticsResume();
    static public boolean AnalyticsResume()
    {
        return CAnalyticsResume();
    }

    static private native boolean CAnalyticsPause();
    static public boolean AnalyticsPause()
    {
        return CAnalyticsPause();
    }

    static private native boolean CAnalyticsExit();
    static public boolean AnalyticsExit()
    {
        return CAnalyticsExit();
    }

    // 登陆函数
    static private native boolean CClientConnect();
    /**
     * The Client* wrappers return the native result as is. Only the address setter validates its
     * input.
     */
    static public boolean ClientConnect()
    {
        return CClientConnect();
    }

    static private native boolean CClientDisconnect();
    static public boolean ClientDisconnect()
    {
        return CClientDisconnect();
    }

    static private native boolean CClientIsConnect();
    static public boolean ClientIsConnect()
    {
        return CClientIsConnect();
    }

    static private native boolean CClientSetServerAddress(String sAddress);
    static public boolean ClientSetServerAddress(String sAddress)
    {
        if(sAddress == null || sAddress.isEmpty())
        {
            return false;
        }

        return CClientSetServerAddress(sAddress);
    }

    static private native boolean CClientSetPlayerInfo(long iPlayerID, long iHashCode);
    /**
     * Both ids are 64-bit longs, the same types that CenterGetLoginedPlayerID and
     * CenterGetLoginedHashCode return.
     */
    static public boolean ClientSetPlayerInfo(long iPlayerID, long iHashCode)
    {
        return CClientSetPlayerInfo(iPlayerID, iHashCode);
    }

    static private native boolean CClientSend(byte[] arr, int nLen);
    static public boolean ClientSend(byte[] arr)
    {
        // The length sent is always the whole array, so arr must be non-null. A null arr throws
        // NullPointerException here, before native code runs.
        return CClientSend(arr, arr.length);
    }

    /**
     * Each Fn* relay returns the callback's own result, or false when no callback has been stored.
     * So before InitSdk has received a non-null context, every relay returns false.
     */
    static private boolean FnClientConnected()
    {
        return mCallBack != null ? mCallBack.ClientConnected() : false;
    }

    /**
     * The received array is passed to the callback as the same reference; this class keeps nothing
     * of it.
     */
    static private boolean FnClientRecved(byte[] arr)
    {
        return mCallBack != null ? mCallBack.ClientRecved(arr) : false;
    }

    static private boolean FnClientRecvEncrypted(byte[] arr)
    {
        return mCallBack != null ? mCallBack.ClientRecvEncrypted(arr) : false;
    }

    static private boolean FnClientRecvDecrypted(byte[] arr)
    {
        return mCallBack != null ? mCallBack.ClientRecvDecrypted(arr) : false;
    }

    static private boolean FnClientDisconnect()
    {
        return mCallBack != null ? mCallBack.ClientDisconnect() : false;
    }

    static private boolean FnClientConnectFaild()
    {
        return mCallBack != null ? mCallBack.ClientConnectFaild() : false;
    }

    static private boolean FnClientRefused()
    {
        return mCallBack != null ? mCallBack.ClientRefused() : false;
    }

    static private native boolean CCenterRegist();
    /**
     * The Center* wrappers forward their arguments without checks, null strings included.
     * Validation is left entirely to native code.
     */
    static public boolean CenterRegist()
    {
        return CCenterRegist();
    }

    static private native boolean CCenterLogin();
    static public boolean CenterLogin()
    {
        return CCenterLogin();
    }

    static private native boolean CCenterStop();
    static public boolean CenterStop()
    {
        return CCenterStop();
    }

    static private native boolean CCenterSetServerAddress(String sValue);
    /**
     * Also called by InitSdk with the tjCenterServerAddress meta-data value, as its second
     * configuration step.
     */
    static public boolean CenterSetServerAddress(String sValue)
    {
        return CCenterSetServerAddress(sValue);
    }

    static private native boolean CCenterSetPassword(String sValue);
    static public boolean CenterSetPassword(String sValue)
    {
        return CCenterSetPassword(sValue);
    }

    static private native boolean CCenterSetAccount(String sValue);
    static public boolean CenterSetAccount(String sValue)
    {
        return CCenterSetAccount(sValue);
    }

    static private native boolean CCenterSetAccountAnonymous();
    static public boolean CenterSetAccountAnonymous()
    {
        return CCenterSetAccountAnonymous();
    }

    static private native boolean CCenterSetServerID(int nValue);
    static public boolean CenterSetServerID(int nValue)
    {
        return CCenterSetServerID(nValue);
    }

    static private native boolean CCenterSetZoneID(int nValue);
    static public boolean CenterSetZoneID(int nValue)
    {
        return CCenterSetZoneID(nValue);
    }

    static private native boolean CCenterSetReconnect(boolean bValue);
    static public boolean CenterSetReconnect(boolean bValue)
    {
        return CCenterSetReconnect(bValue);
    }

    static private native boolean CCenterSetAutoRegist(boolean bValue);
    static public boolean CenterSetAutoRegiste(boolean bValue)
    {
        return CCenterSetAutoRegist(bValue);
    }

    static private native String CCenterGetAccount();
    static public String CenterGetAccount()
    {
        return CCenterGetAccount();
    }

    static private native String CCenterGetPassword();
    static public String CenterGetPassword()
    {
        return CCenterGetPassword();
    }

    static private native long CCenterGetLoginedPlayerID();
    static public long CenterGetLoginedPlayerID()
    {
        return CCenterGetLoginedPlayerID();
    }

    static private native long CCenterGetLoginedHashCode();
    static public long CenterGetLoginedHashCode()
    {
        return CCenterGetLoginedHashCode();
    }

    /**
     * The center event relays follow the same rule as the client ones: they return the callback's
     * result, or false when none is set.
     */
    static private boolean  FnCenterConnectFailed()
    {
        return mCallBack != null ? mCallBack.CenterConnectFaild() : false;
    }

    static private boolean  FnCenterConnected()
    {
        return mCallBack != null ? mCallBack.CenterConnected() : false;
    }

    static private boolean  FnCenterRefused()
    {
        return mCallBack != null ? mCallBack.CenterRefused() : false;
    }

    static private boolean  FnCenterDisconnect()
    {
        return mCallBack != null ? mCallBack.CenterDisconnect() : false;
    }

    /**
     * Both login info and login success carry the player id and hash code as longs, the same pair
     * that ClientSetPlayerInfo accepts.
     */
    static private boolean FnCenterLoginInfo(long iPlayerID, long iHashCode)
    {
        return mCallBack != null ? mCallBack.CenterLoginInfo(iPlayerID, iHashCode) : false;
    }

    static private boolean FnCenterLoginSucceed(long iPlayerID, long iHashCode)
    {
        return mCallBack != null ? mCallBack.CenterLoginSucceed(iPlayerID, iHashCode) : false;
    }

    static private boolean FnCenterLoginErr()
    {
        return mCallBack != null ? mCallBack.CenterLoginErr() : false;
    }

    static private boolean FnCenterRegistSucceed()
    {
        return mCallBack != null ? mCallBack.CenterRegistSucceed() : false;
    }

    static private boolean FnCenterRegistErr()
    {
        return mCallBack != null ? mCallBack.CenterRegistErr() : false;
    }

    static private boolean FnCenterLoginInited()
    {
        return mCallBack != null ? mCallBack.CenterLoginInited() : false;
    }

    static private boolean FnCenterRegistInited()
    {
        return mCallBack != null ? mCallBack.CenterRegistInited() : false;
    }

    static private boolean FnCenterLoginNotExist()
    {
        return mCallBack != null ? mCallBack.CenterLoginNotExist() : false;
    }

    static private boolean FnCenterLoginPasswordWrong()
    {
        return mCallBack != null ? mCallBack.CenterLoginPasswordWrong() : false;
    }

    static private native boolean CCenterSetChannel(String channel);
    /**
     * Also called by InitSdk with the tjCenterChannel meta-data value, as its last step before the
     * native init.
     */
    static public boolean CenterSetChannel(String channel)
    {
        return CCenterSetChannel(channel);
    }

    static private native String CCenterGetChannel();
    static public String CenterGetChannel()
    {
        return CCenterGetChannel();
    }
}
