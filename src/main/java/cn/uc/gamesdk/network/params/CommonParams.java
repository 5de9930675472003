/*
 * Holds the parameters shared by network requests in a single instance, each field tagged with a
 * @Key short name. The session id is loaded from preferences under SESSION_ID_KEY when the
 * instance is built. The ex field holds a flattened string that the nested DeviceInfoParams builds
 * from device identifiers, the model, a device id and the current network type and name. Because
 * these values are computed in field initializers and the private constructor of INSTANCE, the
 * device description and the extra string are captured once, when the class is first used.
 */
package cn.uc.gamesdk.network.params;

import android.os.Build;
import android.util.Pair;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.SdkConfig;
import cn.uc.gamesdk.util.DeviceUtils;
import cn.uc.gamesdk.util.NetInfoHelper;
import cn.uc.gamesdk.util.PrefUtils;

import com.ta.utdid2.device.UTUtdid;

import java.util.Iterator;

import org.json.JSONObject;

public class CommonParams extends Params {
    /**
     * The constructor is private, so this is the only instance the class creates.
     */
    public static final CommonParams INSTANCE = new CommonParams();
    public static final String SESSION_ID_KEY = "cn.uc.gamesdk.si";

    @Key("ve")
    private final String version = SdkConfig.getVersion();

    @Key("os")
    private final String os = "android";

    @Key("fr")
    private final String deviceDescription = "API Level-" + Build.VERSION.SDK
            + " - " + Build.MANUFACTURER + " " + Build.MODEL + "-" + Build.VERSION.RELEASE;

    @Key("si")
    private String sessionId;

    @Key("ex")
    private String extra;

    private CommonParams() {
        // Falls back to "" when no session id has been stored yet.
        sessionId = PrefUtils.getString(SESSION_ID_KEY, "");
        extra = new DeviceInfoParams().toQueryString();
    }

    private static class DeviceInfoParams extends Params {
        @Key("imei")
        final String imei = DeviceUtils.getImei();

        @Key("imsi")
        final String imsi = DeviceUtils.getImsi();

        @Key("mac")
        final String mac = DeviceUtils.getMac();

        @Key("model")
        final String model = Build.MODEL;

        @Key("utdid")
        final String utdid = getUtdid();

        @Key("netType")
        final String netType;

        @Key("net")
        final String net;

        DeviceInfoParams() {
            // first holds the numeric network type and second holds its name. Both go in as
            // strings.
            Pair<Integer, String> netInfoPair = getNetInfo();
            netType = String.valueOf(netInfoPair.first);
            net = netInfoPair.second;
        }

        private String getUtdid() {
            return UTUtdid.instance(AppContext.getContext()).getValue();
        }

        /**
         * Returns type 0 and name "unknown" when NetInfoHelper reports no current network.
         */
        Pair<Integer, String> getNetInfo() {
            NetInfoHelper.NetInfo netInfo = NetInfoHelper.getCurrentNetInfo();
            int netType = 0;
            String net = "unknown";
            if (netInfo != null) {
                net = netInfo.getNetName();
                netType = netInfo.getNetType();
            }
            return new Pair<Integer, String>(netType, net);
        }

        /**
         * Joins the entries as key:value pairs separated by "|", adding the separator before every
         * pair but the first. For example, imei "a" and net "wifi" give "imei:a|net:wifi", in
         * whatever order the JSONObject iterates its keys.
         */
        String toQueryString() {
            JSONObject json = toJsonObject();
            Iterator<String> keys = json.keys();
            StringBuilder sb = new StringBuilder();
            while (keys.hasNext()) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                String key = keys.next();
                String value = json.optString(key);
                sb.append(key).append(":").append(value);
            }
            return sb.toString();
        }
    }

}
