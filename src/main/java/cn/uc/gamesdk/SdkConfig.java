/*
 * Exposes the fixed SDK version string that common parameters send as "ve".
 */
package cn.uc.gamesdk;

public class SdkConfig {
    private static final String VERSION = "1.0.0";

    public static String getVersion() {
        return VERSION;
    }
}
