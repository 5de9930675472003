/*
 * Drives Robolectric's shadow ConnectivityManager for the application, so code under test reads a
 * chosen active network: connect installs a connected NetworkInfo and disconnect clears it.
 */
package com.haogames.lostgrimoirium;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sets the active network that the program sees, as the platform reports it.
 */
public final class TestNetwork {
    public static void connect(int type, String typeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // The shadow factory takes no type name, so it is written into the field directly for
        // getTypeName() to report.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        setActive(info);
    }

    public static void disconnect() {
        // With null installed, getActiveNetworkInfo() reports no active network.
        setActive(null);
    }

    private static void setActive(NetworkInfo info) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }
}
