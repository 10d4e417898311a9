/*
 * Collects optional extra details and hands them back to the page that started it through
 * setResult. The caller passes its request code as "from", and the page answers with the matching
 * result code so the caller can tell which flow the data belongs to. Back closes the page without
 * setting a result.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;

/**
 * Description: 更多信息（父母姓名、血型、出生时分）
 */

public class MoreActivity extends BaseActivity {

    //返回栏布局
    private LinearLayout backLayout;
    //右上角按钮
    private View share;
    //标题
    private TextView title;
    //父母的姓和名
    private EditText more_ffname_et, more_flname_et, more_mfname_et, more_mlname_et;
    //血型
    private RadioGroup more_blood_rg;
    //出生的时和分
    private NumberPicker more_hour_np, more_min_np;
    //确定按钮
    private Button more_sure_btn;
    //从哪个页面来的：给名或解名
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        super.setView(R.id.layout_more);

        // Without a "from" extra the page behaves as if it was opened from the give-name flow.
        from = getIntent().getIntExtra("from", Constans.REQUESTCODE_GIVENAME);

        //访问控件
        more_ffname_et = (EditText) findViewById(R.id.more_ffname_et);
        more_flname_et = (EditText) findViewById(R.id.more_flname_et);
        more_mfname_et = (EditText) findViewById(R.id.more_mfname_et);
        more_mlname_et = (EditText) findViewById(R.id.more_mlname_et);
        more_blood_rg = (RadioGroup) findViewById(R.id.more_blood_rg);
        more_hour_np = (NumberPicker) findViewById(R.id.more_hour_np);
        more_min_np = (NumberPicker) findViewById(R.id.more_min_np);
        more_sure_btn = (Button) findViewById(R.id.more_sure_btn);
        // The pickers allow hour 0 to 23 and minute 0 to 59 and start at their minimum, so a
        // picker the user never touches returns 0.
        more_hour_np.setMinValue(0);
        more_hour_np.setMaxValue(23);
        more_min_np.setMinValue(0);
        more_min_np.setMaxValue(59);

        //使右边的按钮不可见
        share = findViewById(R.id.btn_share);
        share.setVisibility(View.INVISIBLE);
        title = (TextView) findViewById(R.id.label_title);
        title.setText("更多信息");

        //返回：不带结果
        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the result as RESULT_CANCELED with no data.
                finish();
            }
        });

        //确定：把填写的信息带回给名或解名页面
        more_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String blood;
                // Only three buttons are mapped; any other checked id, and no selection at all
                // (-1), give "A".
                switch (more_blood_rg.getCheckedRadioButtonId()) {
                    case R.id.more_blood_rb1 : blood = "O"; break;
                    case R.id.more_blood_rb3 : blood = "B"; break;
                    case R.id.more_blood_rb4 : blood = "AB"; break;
                    default: blood = "A"; break;
                }
                Intent intent = new Intent();
                // Names are trimmed, and an empty field is sent as an empty string rather than
                // left out.
                intent.putExtra("ffname", more_ffname_et.getText().toString().trim());
                intent.putExtra("flname", more_flname_et.getText().toString().trim());
                intent.putExtra("mfname", more_mfname_et.getText().toString().trim());
                intent.putExtra("mlname", more_mlname_et.getText().toString().trim());
                intent.putExtra("blood", blood);
                intent.putExtra("hour", more_hour_np.getValue());
                intent.putExtra("min", more_min_np.getValue());
                // Any from value other than the explain-name code gets the give-name result code.
                if (from == Constans.REQUESTCODE_EXNAME) {
                    setResult(Constans.RESULTCODE_EXNAME, intent);
                } else {
                    setResult(Constans.RESULTCODE_GIVENAME, intent);
                }
                // Calling finish right after setResult delivers the intent to the caller's
                // onActivityResult.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MoreActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MoreActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
