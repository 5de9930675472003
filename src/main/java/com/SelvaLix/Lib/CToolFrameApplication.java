/*
 * An application class that notifies ApiAndroid once the SDK application base has been created,
 * then watches connectivity broadcasts. While the network is connected, the receiver compares the
 * local IP with the last one it saw. When the IP changes, the current activity tells native code
 * "disConnected" followed by "connected". The receiver is removed in onTerminate.
 */
package com.SelvaLix.Lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.snowfish.cn.ganga.helper.SFOnlineApplication;

public class CToolFrameApplication extends SFOnlineApplication {

    private BroadcastReceiver mNetChangeReceiver=null;
    /**
     * Last IP seen while connected: null before any connected broadcast, and empty after a
     * broadcast that had no active network.
     */
    private String _sLocalIP=null;

    @Override
    public void onCreate() {
        super.onCreate();

        ApiAndroid.OnApplicationCreate();

        // 网络监听器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (manager!=null) {
                        NetworkInfo info = manager.getActiveNetworkInfo();
                        if (info!=null) {
                            //根据当前的网络情况
                            if(info.isAvailable()&&NetworkInfo.State.CONNECTED==info.getState()){
                                //连接状态
                                String localIP = ApiAndroid.GetLocalIP();
                                // The first connected broadcast only records the IP and notifies
                                // no one.
                                if (_sLocalIP==null)
                                    _sLocalIP=localIP;
                                else{
                                    if (!_sLocalIP.equals(localIP)){
                                        _sLocalIP=localIP;
                                        CToolFrameActivity _act= (CToolFrameActivity) ApiAndroid.GetActivity();
                                        if (_act!=null){
                                            // Sent as a pair so that native code sees a drop
                                            // followed by a reconnect for the changed address.
                                            _act.JavaOnNetChange("disConnected");
                                            _act.JavaOnNetChange("connected");
                                        }
                                    }
                                }

                            }
                        }else{
                            //无网络
                            _sLocalIP="";
                        }
                    }

                }

            }
        };
        registerReceiver(mNetChangeReceiver, filter);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if(mNetChangeReceiver != null){
            // Setting the field to null makes a later call skip unregistering.
            unregisterReceiver(mNetChangeReceiver);
            mNetChangeReceiver = null;
        }
    }
}
