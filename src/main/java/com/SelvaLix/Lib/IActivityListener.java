/*
 * Declares one boolean callback for each activity lifecycle step, for state save and restore,
 * configuration change, new intent, activity result, key down, back press, and application create.
 * AppActivityTest records the order in which a running activity delivers them.
 */
package com.SelvaLix.Lib;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Receives the activity and application events that ApiAndroid forwards to every listener added
 * with AddActivityListener.
 */
public interface IActivityListener {
    boolean OnActivityCreate(Bundle _savedInstanceState);
    boolean OnStart();
    boolean OnRestoreInstanceState(Bundle _inState);
    boolean OnActivityResume();
    boolean OnSaveInstanceState(Bundle _outState);
    boolean OnActivityPause();
    boolean OnApplicationCreate();
    boolean OnConfigurationChanged(Configuration newConfig);
    boolean OnActivityStop();
    boolean OnNewIntent(Intent _intent);
    boolean OnActivityResult(int _requestCode, int _resultCode, Intent _data);
    boolean OnActivityRestart();
    boolean OnActivityDestroy();
    boolean OnKeyDown(int _keyCode, KeyEvent _event);
    boolean OnBackPressed();
}
