package com.haogames.lostgrimoirium;

import com.Brivirix.Alipay.CActivityListenerAlipay;
import com.SelvaLix.Lib.ApiAndroid;
import com.SelvaLix.Lib.CToolFrameActivity;

/**
 * The game's activity, opened by the splash. Loading it on the main thread registers the Alipay
 * listener once, which also binds that listener's Handler to the main looper.
 */
public class AppActivity extends CToolFrameActivity {
    static {
        ApiAndroid.AddActivityListener(new CActivityListenerAlipay());
    }
}
