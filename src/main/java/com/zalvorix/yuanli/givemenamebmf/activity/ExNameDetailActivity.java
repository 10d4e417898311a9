/*
 * Shows a name analysis screen as three tabbed pages (word, birth and bazi fragments) filled from
 * the launching Intent's extras. onCreate runs initView, which builds the handler, fragments,
 * pager and tabs, before initData, which pushes the Intent values into those fragments; reversing
 * that order would call setters on null fragments. A ring of rotating images covers the content
 * until a message reaches DataHandler, which ExWordFragment receives; 4000 ms later LoadingHandler
 * removes the images and reveals the layout. The share button turns the word page's scroll view
 * into an image file and hands it to the system share chooser.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.Utils.LogUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.NLDataUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.ShareBitmapUtils;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;
import com.zalvorix.yuanli.givemenamebmf.fragment.ExBaziFragment;
import com.zalvorix.yuanli.givemenamebmf.fragment.ExBirthFragment;
import com.zalvorix.yuanli.givemenamebmf.fragment.ExWordFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExNameDetailActivity extends BaseActivity{
    private LinearLayout ex_detail_layout;
    private TabLayout ex_detail_tab;
    private ViewPager ex_detail_vp;
    private ImageView iv_loading1;
    private ImageView iv_loading2;
    private ImageView iv_loading3;
    private ImageView iv_loading4;
    private ImageView iv_loading5;
    private String name;
    private String ffname, mfname;
    private String lname, flname, mlname;
    private String fname;
    /**
     * Characters of fname + lname, built in initData and passed to the word fragment with the two
     * name parts.
     */
    private char[] names;
    private int year;
    private int month;
    private int day;
    /**
     * Holds the 0–23 clock hour from the Intent until initData overwrites it with the two-hour
     * period index.
     */
    private int hour;
    private int min;
    private String blood;
    private String type;
    private boolean isBoy;
    private String isOne;

    /**
     * Page list for the adapter; insertion order fixes tab positions: 0 word, 1 birth, 2 bazi, and
     * getCount returns its size.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ExBirthFragment exBirthFragment;
    private ExBaziFragment exBaziFragment;
    private ExWordFragment exWordFragment;

    private LinearLayout back;
    private TextView title;
    private ImageButton share_btn;

    /**
     * Normal and pressed tab icons, both indexed by tab position, so each array needs one entry
     * per tab (three here).
     */
    int tabIcons[] = {R.mipmap.tab_ex12,R.mipmap.tab_ex22,R.mipmap.tab_ex32};
    int tabIconsPress[] = {R.mipmap.tab_ex11,R.mipmap.tab_ex21,R.mipmap.tab_ex31};

    private DataHandler dataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_detail);
        super.setView(R.id.layout_ex_detail);
        // initData depends on the fragments created in initView, so these two calls must keep this
        // order.
        initView();
        initData();
    }

    public void initView() {
        dataHandler = new DataHandler();
        ex_detail_layout = (LinearLayout) findViewById(R.id.ex_detail_layout);
        iv_loading1 = (ImageView) findViewById(R.id.ex_loading_iv1);
        iv_loading2 = (ImageView) findViewById(R.id.ex_loading_iv2);
        iv_loading3 = (ImageView) findViewById(R.id.ex_loading_iv3);
        iv_loading4 = (ImageView) findViewById(R.id.ex_loading_iv4);
        iv_loading5 = (ImageView) findViewById(R.id.ex_loading_iv5);
        title = (TextView) findViewById(R.id.label_title);
        back = (LinearLayout) findViewById(R.id.back);
        share_btn = (ImageButton) findViewById(R.id.btn_share);
        ex_detail_tab = (TabLayout) findViewById(R.id.ex_detail_tab);
        ex_detail_vp = (ViewPager) findViewById(R.id.ex_detail_vp);
        //布局
        ex_detail_layout.setVisibility(View.INVISIBLE);
        iv_loading1.setVisibility(View.VISIBLE);
        iv_loading2.setVisibility(View.VISIBLE);
        iv_loading3.setVisibility(View.VISIBLE);
        iv_loading4.setVisibility(View.VISIBLE);
        iv_loading5.setVisibility(View.VISIBLE);
        //动画
        RotateAnimation myanimation1 = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        myanimation1.setDuration(13000);
        myanimation1.setRepeatCount(Animation.INFINITE);
        myanimation1.setFillAfter(true);
        iv_loading1.setAnimation(myanimation1);
        RotateAnimation myanimation2 = new RotateAnimation(360, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        myanimation2.setDuration(13000);
        myanimation2.setRepeatCount(Animation.INFINITE);
        myanimation2.setFillAfter(true);
        iv_loading2.setAnimation(myanimation2);
        RotateAnimation myanimation3 = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        myanimation3.setDuration(13000);
        myanimation3.setRepeatCount(Animation.INFINITE);
        myanimation3.setFillAfter(true);
        iv_loading3.setAnimation(myanimation3);
        RotateAnimation myanimation4 = new RotateAnimation(360, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        myanimation4.setDuration(13000);
        myanimation4.setRepeatCount(Animation.INFINITE);
        myanimation4.setFillAfter(true);
        iv_loading4.setAnimation(myanimation4);
        RotateAnimation myanimation5 = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        myanimation5.setDuration(13000);
        myanimation5.setRepeatCount(Animation.INFINITE);
        myanimation5.setFillAfter(true);
        iv_loading5.setAnimation(myanimation5);
        //标头
        title.setText(R.string.exname);
        share_btn.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getResources().getStringArray(R.array.arrExDetail);

        // Only the word fragment gets dataHandler, so it is the only page that can end the loading
        // screen.
        exWordFragment = ExWordFragment.getInstance(1, dataHandler);
        exBirthFragment = ExBirthFragment.getInstance(2);
        exBaziFragment = ExBaziFragment.getInstance(3);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the word page only; the page listener below hides this button on every
                // other page.
                String str = ShareBitmapUtils.saveBitmap(exWordFragment.getScroll(), ExNameDetailActivity.this);
                showShareDialog(str);
            }
        });

        fragments.add(exWordFragment);
        fragments.add(exBirthFragment);
        fragments.add(exBaziFragment);

        // With three pages, a limit of 3 keeps every fragment attached while swiping between them.
        ex_detail_vp.setOffscreenPageLimit(3);
        ex_detail_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 只在第一页显示分享按钮
                if(position!=0){
                    share_btn.setVisibility(View.INVISIBLE);
                }else{
                    share_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ex_detail_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the stored fragment when the slot exists and is non-null; otherwise pads
                // the list with nulls up to position and reuses fragments.get(position % 3).
                // Example: with three entries, position 4 appends nulls at 3 and 4, picks index 1
                // (birth) and stores it at 4, and the padding also raises getCount.
                if(fragments.size()>position) {
                    Fragment f = fragments.get(position);
                    if (f != null) {
                        return f;
                    }
                }
                while(position>=fragments.size()){
                    fragments.add(null);
                }
                Fragment f = fragments.get(position%3);
                fragments.set(position,f);
                return f;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // No text titles; each tab shows the custom icon view set in setupTabIcons.
                return null;
            }

        });

        // setupWithViewPager creates one tab per adapter page, so setupTabIcons must come after
        // it, and its getTabAt(0..2) needs all three pages to exist.
        ex_detail_tab.setupWithViewPager(ex_detail_vp);
        //初始化TabLayout的图标
        setupTabIcons();
        //添加事件
        initEvent();
    }

    private void setupTabIcons() {
        // The selection listener reads tab.getCustomView(), so every tab needs a custom view
        // containing tab_iv.
        ex_detail_tab.getTabAt(0).setCustomView(getTabView(0));
        ex_detail_tab.getTabAt(1).setCustomView(getTabView(1));
        ex_detail_tab.getTabAt(2).setCustomView(getTabView(2));
    }

    private void initEvent() {
        // Swaps the icon of the tab being selected to tabIconsPress and of the tab being left back
        // to tabIcons; tab 0 starts pressed from getTabView.
        ex_detail_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView iv = (ImageView) view.findViewById(R.id.tab_iv);
                iv.setImageResource(tabIconsPress[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView iv = (ImageView) view.findViewById(R.id.tab_iv);
                iv.setImageResource(tabIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public View getTabView(int position) {
        // Each call inflates a new view with no parent, so each tab owns its own icon view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        ImageView iv = (ImageView) view.findViewById(R.id.tab_iv);
        if (position == 0) {
            iv.setImageResource(tabIconsPress[position]);
        } else {
            iv.setImageResource(tabIcons[position]);
        }
        return view;
    }

    public void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to isBoy true, 0 for the date fields and 59 for min; missing
        // string extras stay null.
        isBoy = intent.getBooleanExtra("isBoy", true);
        ffname = intent.getStringExtra("ffname");
        flname = intent.getStringExtra("flname");
        mfname = intent.getStringExtra("mfname");
        mlname = intent.getStringExtra("mlname");
        fname = intent.getStringExtra("fname");
        lname = intent.getStringExtra("lname");
        year = intent.getIntExtra("year", 0);
        month = intent.getIntExtra("month", 0);
        day = intent.getIntExtra("day", 0);
        hour = intent.getIntExtra("hour", 0);
        min = intent.getIntExtra("min", 59);
        blood = intent.getStringExtra("blood");
        type = intent.getStringExtra("type");
        isOne = intent.getStringExtra("isOne");

        // setTimeAll takes the 0–23 clock hour; getChineseHour below takes the two-hour period
        // index: 1–2 give 0, 3–4 give 1, 23 gives 11, and 0 gives -1 (子时 like 23).
        exWordFragment.setTimeAll(year, month, day, hour, min);
        hour = (hour + 1) / 2 - 1;
        // If fname or lname is absent, Java string concatenation inserts the text null into name.
        name = fname + lname;
        names = name.toCharArray();
        exWordFragment.setName(names, fname, lname);

        exWordFragment.setBlood(blood);
        exWordFragment.setSex(isBoy);
        exWordFragment.setType(type);
        exWordFragment.setisOne(isOne);
        // Builds the display time from the lunar date plus the period name, using the hour already
        // converted above; the bazi page gets the same string at setTime1.
        exWordFragment.setTime(new NLDataUtils().getLunarString(year, month, day) + " " + NLDataUtils.getChineseHour(hour));

        exBirthFragment.setYear(year);
        exBaziFragment.setYear(year);
        exBaziFragment.setMonth(month);
        exBaziFragment.setDay(day);
        exBaziFragment.setTime1(new NLDataUtils().getLunarString(year, month, day) + " " + NLDataUtils.getChineseHour(hour));
        // Gregorian date in Chinese form, e.g. year 2020, month 5, day 1 gives 2020年5月1日.
        exBaziFragment.setTime2(year + "年" + month + "月" + day + "日");
        // The bazi page takes sex as the character 男 or 女, while the word page gets the boolean.
        exBaziFragment.setSex(isBoy ? "男" : "女");
    }

    /**
     * Any message from ExWordFragment, which gets this handler in initView, starts a 4000 ms Timer
     * that then ends the loading screen. Each message starts its own Timer, which ends after its
     * one task.
     */
    public class DataHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The TimerTask runs on the Timer's own thread, so it does not touch views itself; it
            // posts to LoadingHandler, which is created here inside handleMessage and so uses the
            // looper of the thread running this handler.
            final Timer timer = new Timer();
            LoadingHandler handler = new LoadingHandler();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                    // 只跑这一次，结束计时线程
                    timer.cancel();
                }
            },4000);
        }
    }

    /**
     * Any message clears each image's endless animation and sets it GONE, so the images stop
     * taking space, then shows the content; a second message leaves the same state.
     */
    public class LoadingHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            iv_loading1.clearAnimation();
            iv_loading1.setVisibility(View.GONE);
            iv_loading2.clearAnimation();
            iv_loading2.setVisibility(View.GONE);
            iv_loading3.clearAnimation();
            iv_loading3.setVisibility(View.GONE);
            iv_loading4.clearAnimation();
            iv_loading4.setVisibility(View.GONE);
            iv_loading5.clearAnimation();
            iv_loading5.setVisibility(View.GONE);
            ex_detail_layout.setVisibility(View.VISIBLE);
        }
    }

    //分享对话框
    private void showShareDialog(String filePath) {
        LogUtils.e(filePath);
        LogUtils.e(filePath);
        Uri imageUri = Uri.fromFile(new File(filePath));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }
}
