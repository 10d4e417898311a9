/*
 * Shows a fixed explanation screen: it inflates its layout, binds three header views through
 * ButterKnife, sets a fixed title, hides the share button and closes when the back area is tapped.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;

public class BmfExplainActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.label_title)
    TextView labelTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmf);
        // Fills the @BindView fields from the inflated layout, so it must follow setContentView
        // and come before any of those fields is used.
        ButterKnife.bind(this);
        labelTitle.setText("本名佛");
        btnShare.setVisibility(View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
