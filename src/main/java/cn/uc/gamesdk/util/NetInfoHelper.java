/*
 * Takes a snapshot of the active network's type and name into an immutable NetInfo. The network is
 * read through the context in AppContext, which must be set before the call.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.uc.gamesdk.AppContext;

public class NetInfoHelper {
    /**
     * The active network's type (ConnectivityManager.TYPE_*) and type name, or null when there is
     * none.
     */
    public static NetInfo getCurrentNetInfo() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, for example when offline, the result is null and not a NetInfo,
        // so callers must check for it.
        if (info == null) {
            return null;
        }
        return new NetInfo(info.getType(), info.getTypeName());
    }

    /**
     * Its constructor is package-private, so outside this package instances come only from
     * getCurrentNetInfo.
     */
    public static class NetInfo {
        private final int netType;
        private final String netName;

        NetInfo(int netType, String netName) {
            this.netType = netType;
            this.netName = netName;
        }

        public int getNetType() {
            return netType;
        }

        public String getNetName() {
            return netName;
        }
    }
}
