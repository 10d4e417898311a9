/*
 * Acts as the entry point: it opens HomeActivity, tells it whether this is the first launch,
 * clears the first-launch flag, and closes itself.
 */
package com.zalvorix.yuanli.givemenamebmf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;
import com.zalvorix.yuanli.givemenamebmf.activity.HomeActivity;

public class MainActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //首次启动时显示引导布局
        Intent intent = new Intent(this, HomeActivity.class);
        // The flag is read here before setFirst(false) below; in the reverse order HomeActivity
        // would always receive false.
        intent.putExtra("isFirst", PreferenceUtils.getInstance().isFirst());
        startActivity(intent);
        PreferenceUtils.getInstance().setFirst(false);
        // Finishing removes this activity from the back stack, so pressing Back in HomeActivity
        // does not return here.
        finish();
    }
}
