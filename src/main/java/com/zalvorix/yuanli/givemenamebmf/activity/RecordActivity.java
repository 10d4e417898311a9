/*
 * Shows the locally saved name-analysis records in a list and opens one in detail when it is
 * tapped. onCreate loads every record from PreferenceUtils once and shows a placeholder image
 * instead of the list when there are none. The same list object goes to both the adapter and the
 * click handler, so a row position always indexes the record that row displays. The list is read
 * only in onCreate, so records saved later appear only after the screen is created again. The
 * detail screen gets each record's fields as separate intent extras, not as an ExPerson object.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.Utils.LogUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;
import com.zalvorix.yuanli.givemenamebmf.adapter.MineRecordAdapter;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;
import com.zalvorix.yuanli.givemenamebmf.bean.ExPerson;

import java.util.List;

/**
 * Description: 记录
 */

public class RecordActivity extends BaseActivity {

    //list列表
    private ListView record_lv;
    //返回栏布局
    private LinearLayout backLayout;
    //右上角按钮
    private View share;
    //标题
    private TextView title;
    //当记录为空时显示的图片
    private ImageView record_nothing;
    //当前的list集合
    private List<ExPerson> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        //访问控件
        record_lv = (ListView) findViewById(R.id.record_lv);
        record_nothing = (ImageView) findViewById(R.id.record_nothing);
        //使右边的按钮不可见
        share = findViewById(R.id.btn_share);
        share.setVisibility(View.INVISIBLE);
        title = (TextView) findViewById(R.id.label_title);
        title.setText("解 名 记 录");

        //返回
        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取保存的本地记录
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        prefs.setRecordCount(prefs.getRecordCount());
        lists = prefs.getExAll();//将解名的所有列表都保存给一个list集合

        if (lists.size() == 0) {
            //如果集合没有数据，直接隐藏列表，显示为空的图片
            record_nothing.setVisibility(View.VISIBLE);
            record_lv.setVisibility(View.GONE);
        } else {
            //否则，显示列表，隐藏图片
            record_nothing.setVisibility(View.GONE);
            record_lv.setVisibility(View.VISIBLE);
        }
        //列表点击事件
        record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //得到当前的解名对象
                ExPerson exPerson = lists.get(position);
                LogUtils.e(exPerson.toString());
                //跳转到解名详情界面，并且把记录数据作为intent值
                Intent intent = new Intent(RecordActivity.this, ExNameDetailActivity.class);
                // The detail screen receives the record only through these keys, so a renamed key
                // or a dropped field reaches it as a missing extra.
                intent.putExtra("isBoy", exPerson.isExisBoy());
                intent.putExtra("ffname", exPerson.getExffname());
                intent.putExtra("flname", exPerson.getExflname());
                intent.putExtra("mfname", exPerson.getExmfname());
                intent.putExtra("mlname", exPerson.getExmlname());
                intent.putExtra("fname", exPerson.getExfname());
                intent.putExtra("lname", exPerson.getExlname());
                intent.putExtra("year", exPerson.getExyear());
                intent.putExtra("month", exPerson.getExmonth());
                intent.putExtra("day", exPerson.getExday());
                intent.putExtra("hour", exPerson.getExhour());
                intent.putExtra("min", exPerson.getExmin());
                intent.putExtra("blood", exPerson.getExblood());
                startActivity(intent);
            }
        });
        //给列表设置适配器
        record_lv.setAdapter(new MineRecordAdapter(this, lists));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause so that Umeng pairs the visit.
        MobclickAgent.onPageStart("RecordActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecordActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
