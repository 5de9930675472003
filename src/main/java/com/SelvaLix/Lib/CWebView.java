/*
 * Shows one WebView inside a full-screen LinearLayout that is added over an activity's content.
 * Every method posts its work through runOnUiThread, and each boolean result is returned without
 * waiting for that work. Init must come first because it creates the layout. displayWebView builds
 * the WebView on its first call and repositions it on later calls. SetVisible, updateURL and
 * removeWebView act on the existing WebView, and removeWebView clears it so the next display
 * builds a new one.
 */
package com.SelvaLix.Lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class CWebView {

    /**
     * Created lazily by displayWebView and set back to null by removeWebView; SetVisible,
     * updateURL and removeWebView dereference it, so each needs an earlier displayWebView.
     */
    private WebView _webview;
    private LinearLayout m_webLayout;

    public LinearLayout GetView() {
        return m_webLayout;
    }

    /**
     * The layout is created inside the posted runnable, so GetView returns null until that
     * runnable has run.
     */
    public boolean Init(final Activity acInstance) {
        acInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_webLayout = new LinearLayout(acInstance);
                acInstance.addContentView(m_webLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });

        return true;
    }

    public boolean SetVisible(Activity acInstance,final boolean bVisible) {
        acInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("CWebView","SetVisible");
                _webview.setVisibility(bVisible?View.VISIBLE:View.INVISIBLE);

            }
        });

        return true;
    }

    public void displayWebView(final Activity acInstance,final int x, final int y, final int width, final int height) {
        acInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call builds and configures the WebView; later calls only move and
                // resize it.
                if (_webview==null) {
                    _webview = new WebView(acInstance);
                    m_webLayout.addView(_webview);
                    // The cast holds because addView gave the child LinearLayout.LayoutParams.
                    // Example: x=100, y=50, width=640, height=480 places a 640×480 view 100 px
                    // from the left and 50 px from the top of the layout.
                    LinearLayout.LayoutParams webViewLayParam = (LinearLayout.LayoutParams)_webview.getLayoutParams();
                    webViewLayParam.leftMargin = x;
                    webViewLayParam.topMargin = y;
                    webViewLayParam.width = width;
                    webViewLayParam.height = height;
                    _webview.setLayoutParams(webViewLayParam);

                    _webview.setTag("sdf");
                    WebSettings webset = _webview.getSettings();
                    webset.setUseWideViewPort(true);
                    webset.setLoadWithOverviewMode(true);
                    webset.setJavaScriptEnabled(true);
                    //设置是否支持DOM存储
                    webset.setDomStorageEnabled(true);
                    webset.setDatabaseEnabled(true);
                    //设置是否开游离线缓存
                    webset.setAppCacheEnabled(true);

                    // 设置缓存模式
                    webset.setCacheMode(WebSettings.LOAD_DEFAULT);

                    webset.setAppCacheMaxSize(8388608L); // 设置缓存大小，我们设置为8M

                    webset.setAllowFileAccess(true);

                    _webview.setBackgroundColor(Color.WHITE);

                    // The page start and finish overrides only defer to the default behaviour.
                    _webview.setWebViewClient(new WebViewClient(){
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon){
                            super.onPageStarted(view, url,favicon);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view,String url){
                            // 在当前 WebView 内加载，不交给系统处理
                            view.loadUrl(url);
                            // Returning true tells the WebView that the load was handled here, so
                            // it starts no navigation of its own on top of loadUrl.
                            return true;
                        }
                    });
                } else {
                    LinearLayout.LayoutParams webViewLayParam = (LinearLayout.LayoutParams)_webview.getLayoutParams();
                    webViewLayParam.leftMargin = x;
                    webViewLayParam.topMargin = y;
                    webViewLayParam.width = width;
                    webViewLayParam.height = height;
                    _webview.setLayoutParams(webViewLayParam);
                }
            }
        });
    }
    public void removeWebView(final Activity acInstance) {
        acInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _webview.destroy();
                m_webLayout.removeView(_webview);
                // Clearing the field lets the next displayWebView build a new WebView.
                _webview = null;
            }
        });

    }

    public void updateURL(final Activity acInstance,final String url) {
        acInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _webview.loadUrl(url);
            }
        });

    }

}
