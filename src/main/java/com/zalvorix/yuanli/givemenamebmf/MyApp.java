/*
 * Keeps the Application object and one payment API object in static fields. Both are set once in
 * onCreate, so any other code can reach them through the static getters.
 */
package com.zalvorix.yuanli.givemenamebmf;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApp extends Application {
    //与OrderActivity注册时用的同一个微信AppID
    private static final String WX_APPID = "YOUR_WX_APP_ID";
    private static MyApp instance;
    private static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //微信支付的api，只创建一次
        api = WXAPIFactory.createWXAPI(this, WX_APPID, true);
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static IWXAPI getApi() {
        return api;
    }
}
