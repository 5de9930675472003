package cn.uc.gamesdk;

import android.content.Context;

/**
 * The application context that the SDK's caller hands in with setContext.
 */
public class AppContext {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
