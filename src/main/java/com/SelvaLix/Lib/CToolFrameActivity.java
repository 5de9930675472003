/*
 * A Cocos2dx activity that forwards each Android lifecycle, result, key and back-press callback to
 * a static ApiAndroid hook. Create, start, stop, save, restore, new intent and destroy notify
 * ApiAndroid before the superclass runs. Pause, resume and restart notify it after the superclass.
 * Network state strings pass from Java to native code through OnNetChange.
 */
package com.SelvaLix.Lib;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CToolFrameActivity extends Cocos2dxActivity{
    /**
     * Holds the application context, set at the end of onCreate; getContext returns null until
     * then.
     */
    private static Context instance;

    static native void OnNetChange(final String _szNetState);

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        ApiAndroid.OnConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Always reports the app as absent.
     */
    static boolean isHaveWeChatApp(){
        return false;
    }

    protected boolean Init(){
        ApiAndroid.InitToolFrame(this);
        return true;
    }

    /**
     * Called by CToolFrameApplication's network receiver to hand a state string to native
     * OnNetChange.
     */
    public void JavaOnNetChange(final String _szNetState){
        OnNetChange(_szNetState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both ApiAndroid result hooks run before the superclass sees the result.
        ApiAndroid.onActivityResult(requestCode,resultCode,data);
        ApiAndroid.OnActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        ApiAndroid.OnBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Init hands this activity to ApiAndroid before the Cocos2dxActivity setup, and listeners
        // hear of creation only after that setup has finished.
        Init();
        super.onCreate(savedInstanceState);	
        ApiAndroid.OnActivityCreate(savedInstanceState);
        instance=getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        ApiAndroid.OnActivityDestroy();
        super.onDestroy();
    }	

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {

        // The value ApiAndroid returns is discarded; only the superclass decides whether the key
        // is consumed.
        ApiAndroid.OnKeyDown(keyCode,event);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ApiAndroid.OnNewIntent(intent);
        super.onNewIntent(intent);
    }
    @Override
    protected void onPause() {
        // Unlike create, start and stop, these hooks notify listeners after the superclass has
        // run.
        super.onPause();
        ApiAndroid.OnActivityPause();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        ApiAndroid.OnActivityRestart();
    }
    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        ApiAndroid.OnRestoreInstanceState(inState);
        super.onRestoreInstanceState(inState);
    }
    @Override
    protected void onResume() {
        super.onResume();
        ApiAndroid.OnActivityResume();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ApiAndroid.OnSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onStart() {
        ApiAndroid.OnStart();
        super.onStart();
    }
    @Override
    protected void onStop() {
        ApiAndroid.OnActivityStop();
        super.onStop();
    }
}
