/*
 * Splash screen on a white background that, when the splash stops, opens AppActivity and closes
 * itself.
 */
package com.zalreVik;

import android.content.Intent;
import android.graphics.Color;

import com.haogames.lostgrimoirium.AppActivity;
import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing Back in AppActivity does
        // not return here.
        finish();
    }
}
