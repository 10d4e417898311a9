package com.zalvorix.yuanli.givemenamebmf;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this call, and any setup added later must follow it.
        super.onCreate(savedInstanceState);
    }
}
