/*
 * Reads the IMEI, IMSI and Wi-Fi MAC through the context held in AppContext, turning null answers
 * into "".
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.AppContext;

/**
 * Device identifiers; "" where the platform refuses them or has none.
 */
public class DeviceUtils {
    public static String getImei() {
        try {
            // A refused permission arrives as a RuntimeException such as SecurityException and
            // gives "". A missing telephony service fails with NullPointerException, which is
            // caught here too.
            return orEmpty(telephony().getImei());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getMac() {
        WifiManager wifi = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or connection info gives "" instead of a null dereference.
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : orEmpty(info.getMacAddress());
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
