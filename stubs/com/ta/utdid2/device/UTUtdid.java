// Stand-in for the UTDID device-id SDK, which can't be had here: a random id made once and kept
// in the context's shared preferences, the same on every call.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTUtdid {
    private static final String PREFS = "utdid";
    private static final String KEY = "utdid";
    private final SharedPreferences prefs;

    private UTUtdid(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UTUtdid instance(Context context) {
        return new UTUtdid(context);
    }

    public String getValue() {
        String value = prefs.getString(KEY, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, value).apply();
        }
        return value;
    }
}
