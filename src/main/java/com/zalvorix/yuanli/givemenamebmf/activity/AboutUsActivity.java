/*
 * Shows the about page. It hides the title bar's right-hand button, sets the title, wires the back
 * area to close the page, and fills in the app name and version from the package manager. Page
 * views and session time go to the analytics agent in onResume and onPause.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;

/**
 * Description: 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    //返回栏布局
    private LinearLayout backLayout;
    //右上角按钮
    private View share;
    //标题
    private TextView title;
    //应用名称和版本
    private TextView about_name_tv, about_version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must come after setContentView, because setView looks up the root view by its id.
        super.setView(R.id.layout_about_us);

        about_name_tv = (TextView) findViewById(R.id.about_name_tv);
        about_version_tv = (TextView) findViewById(R.id.about_version_tv);
        //使右边的按钮不可见
        share = findViewById(R.id.btn_share);
        // INVISIBLE rather than GONE, so the button still takes its space and the title keeps its
        // place in the bar.
        share.setVisibility(View.INVISIBLE);
        title = (TextView) findViewById(R.id.label_title);
        title.setText("关于我们");

        //返回
        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //从包信息中取应用名称和版本号
        try {
            PackageManager pm = getPackageManager();
            // On NameNotFoundException the catch only prints the stack trace, and both texts keep
            // their layout values.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            about_name_tv.setText(info.applicationInfo.loadLabel(pm).toString());
            about_version_tv.setText("版本 " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutUsActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutUsActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
