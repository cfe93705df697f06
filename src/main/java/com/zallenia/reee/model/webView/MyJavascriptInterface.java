/*
 * Object exposed to page scripts that keeps the host activity in a final field for as long as the
 * object lives.
 */
package com.zallenia.reee.model.webView;

import android.app.Activity;

/**
 * 注入网页的 JS 对象（名为 ReeeWebView），持有所在页面
 */
public class MyJavascriptInterface {

    public final Activity activity;

    public MyJavascriptInterface(Activity activity) {
        this.activity = activity;
    }
}
