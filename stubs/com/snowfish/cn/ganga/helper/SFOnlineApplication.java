// Stand-in for the Snowfish channel aggregator's application, which can't be had here: a plain
// Application.
package com.snowfish.cn.ganga.helper;

import android.app.Application;

public class SFOnlineApplication extends Application {
}
