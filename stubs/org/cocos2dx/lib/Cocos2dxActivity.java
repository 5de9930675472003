// Stand-in for the cocos2d-x engine's activity, which can't be had here: a plain Activity that
// loads the game's native library (stubs/game.c and stubs/tjsdk.c stand in for that library).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("cocos2dcpp");
    }
}
