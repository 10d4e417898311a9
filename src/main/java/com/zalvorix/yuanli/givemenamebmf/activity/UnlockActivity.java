/*
 * Lets the user pick Alipay or WeChat for one unlock product, then hands off to OrderActivity. The
 * product type arrives as the launching intent's flags, not as an extra, and is compared with
 * Constans.DAJI and Constans.ZHONGJI to label the screen. The price extra is shown as given. On
 * confirm, the type, the price and the chosen method (ali or wx) are forwarded and this screen
 * closes.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;

/**
 * Description: 解锁
 */

public class UnlockActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.unlock_name_tv)
    TextView unlockNameTv;
    @BindView(R.id.unlock_num_tv)
    TextView unlockNumTv;
    @BindView(R.id.unlock_rb1)
    RadioButton unlockRb1;
    @BindView(R.id.unlock_rb2)
    RadioButton unlockRb2;
    @BindView(R.id.unlock_rg)
    RadioGroup unlockRg;
    @BindView(R.id.unlock_sure_btn)
    ImageView unlockSureBtn;
    private String price;
    /**
     * Holds the launching intent's flags, used as the product type and forwarded to OrderActivity
     * as its flag extra. A value matching neither constant leaves the layout's own texts in place.
     */
    public int flags = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        // bind must follow setContentView, because it looks up the @BindView fields in the content
        // view that was just set.
        ButterKnife.bind(this);


        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        iv.setBackgroundColor(getResources().getColor(R.color.yellow));
        flags = intent.getFlags();
        if (flags == Constans.DAJI) {
            unlockNameTv.setText("解锁大吉名");
            unlockNumTv.setText("￥" +price);
        }
        if (flags == Constans.ZHONGJI) {
            unlockNameTv.setText("解锁中吉名");
            unlockNumTv.setText("￥" + price);
        }




        unlockSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // unlock_rb1 stands for Alipay and unlock_rb2 for WeChat. OrderActivity treats
                // "wx" as WeChat and any other value as Alipay.
                if(unlockRg.getCheckedRadioButtonId()==unlockRb1.getId()){
                    Intent intent = new Intent();
                    intent.putExtra("flag", flags);
                    intent.putExtra("act","ali");
                    intent.putExtra("price", price);
                    intent.setClass(UnlockActivity.this, OrderActivity.class);
                    startActivity(intent);


                }else if(unlockRg.getCheckedRadioButtonId()==unlockRb2.getId()){
                    Intent intent = new Intent();
                    intent.putExtra("flag", flags);
                    intent.putExtra("act","wx");
                    intent.putExtra("price", price);
                    intent.setClass(UnlockActivity.this, OrderActivity.class);
                    startActivity(intent);

                }
                // finish runs in every case, so with no option checked the screen closes without
                // starting a payment.
                finish();
            }
        });




    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UnlockActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UnlockActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
