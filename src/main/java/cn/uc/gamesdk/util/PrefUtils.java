/*
 * Reads strings from the one private preferences file named PREFS_NAME; a missing key returns the
 * caller's default.
 */
package cn.uc.gamesdk.util;

import android.content.Context;

import cn.uc.gamesdk.AppContext;

/**
 * Reads the SDK's own shared preferences.
 */
public class PrefUtils {
    /**
     * Tests write to this same name to plant values the SDK reads.
     */
    public static final String PREFS_NAME = "cn.uc.gamesdk";

    public static String getString(String key, String defaultValue) {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
