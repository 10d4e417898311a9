/*
 * Lists the names the user has collected, read through PreferenceUtils, and opens a detail screen
 * for the tapped one. onCreate finds the views by id, sets up the header, adjusts the stored
 * collect count, loads the list, switches between a placeholder image and the list, then wires the
 * click listener and adapter around the same list object. onResume and onPause report page start
 * and end to Umeng analytics.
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
import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;
import com.zalvorix.yuanli.givemenamebmf.adapter.MineRecordAdapter;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;
import com.zalvorix.yuanli.givemenamebmf.bean.ExPerson;

import java.util.List;

public class CollectActivity extends BaseActivity {

    private ListView collect_lv;
    private ImageView collect_nothing;
    private View share;
    private TextView title;
    private LinearLayout backLayout;
    /**
     * Kept as a field so the click listener indexes the same list the adapter shows; a tapped
     * position maps straight to an entry.
     */
    private List<ExPerson> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        collect_lv = (ListView) findViewById(R.id.mine_collect_lv);
        collect_nothing = (ImageView) findViewById(R.id.collect_nothing);
        share = findViewById(R.id.btn_share);
        // INVISIBLE rather than GONE keeps the share button's space in the header layout.
        share.setVisibility(View.INVISIBLE);
        title = (TextView) findViewById(R.id.label_title);
        title.setText("名 字 收 藏");
        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PreferenceUtils pu = PreferenceUtils.getInstance();
        // 存的是条数，游标从最后一条读起
        pu.setCollectCount(pu.getCollectCount() - 1);
        lists = pu.getCollectAll();
        //if no, make nothingImg Show; if yes, make listView Show and set item click listener
        if (lists.size() == 0) {
            //没有数据，显示提示图片
            collect_nothing.setVisibility(View.VISIBLE);
            collect_lv.setVisibility(View.GONE);
        } else {
            collect_nothing.setVisibility(View.GONE);
            collect_lv.setVisibility(View.VISIBLE);
        }
        // The listener is set even when the list is empty; with no rows it never fires.
        collect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExPerson ex = lists.get(position);
                Intent intent = new Intent(CollectActivity.this, ExNameDetailActivity.class);
                // Each field of the tapped entry goes into an extra under a fixed string key, so
                // changing a key here changes the name the detail screen must look it up by.
                intent.putExtra("isBoy", ex.isExisBoy());
                intent.putExtra("ffname", ex.getExffname());
                intent.putExtra("flname", ex.getExflname());
                intent.putExtra("mfname", ex.getExmfname());
                intent.putExtra("mlname", ex.getExmlname());
                intent.putExtra("fname", ex.getExfname());
                intent.putExtra("lname", ex.getExlname());
                intent.putExtra("year", ex.getExyear());
                intent.putExtra("month", ex.getExmonth());
                intent.putExtra("day", ex.getExday());
                intent.putExtra("hour", ex.getExhour());
                intent.putExtra("min", ex.getExmin());
                intent.putExtra("blood", ex.getExblood());
                startActivity(intent);
            }
        });
        collect_lv.setAdapter(new MineRecordAdapter(CollectActivity.this, lists));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so the two calls mark one visit to this
        // screen.
        MobclickAgent.onPageStart("CollectActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectActivity");
        MobclickAgent.onPause(this);
    }
}
