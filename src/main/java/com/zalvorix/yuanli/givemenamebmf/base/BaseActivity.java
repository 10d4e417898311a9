/*
 * Base class for the app's activities. It adds one helper that makes the status bar translucent
 * and lets the page's root layout pad itself below the bar.
 */
package com.zalvorix.yuanli.givemenamebmf.base;

import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * 沉浸式状态栏，在setContentView之后调用
     *
     * @param rootId 页面根布局的id
     */
    public void setView(int rootId) {
        //状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //根布局留出状态栏的位置
        findViewById(rootId).setFitsSystemWindows(true);
    }
}
