/*
 * Shows naming results on three icon-only tabs in a ViewPager, backed by a data fragment, a choose
 * fragment and a groom fragment. Five spinning images cover the hidden content until the data
 * fragment sends a message to DataHandler. That message starts a one-shot 4 s timer, after which
 * LoadingHandler stops the spinners and reveals the content on the main thread. onCreate calls
 * initView before initData, because initView creates the fragments that initData fills with the
 * intent's name, sex, birth time and blood values. The share button saves the data fragment's
 * scroll view as an image and sends it through the system share chooser.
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
import com.zalvorix.yuanli.givemenamebmf.Utils.ShareBitmapUtils;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;
import com.zalvorix.yuanli.givemenamebmf.fragment.GiveChooseFragment;
import com.zalvorix.yuanli.givemenamebmf.fragment.GiveDataFragment;
import com.zalvorix.yuanli.givemenamebmf.fragment.GiveGroomFragment;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 起名结果
 */
public class GiveNameDetailActivity extends BaseActivity {

    private TextView title;
    private LinearLayout back;
    private ImageButton share_btn;
    private TabLayout give_detail_tab;
    private ViewPager give_detail_vp;

    /**
     * Copied from the intent extras in initData and passed on to the fragments; they are not read
     * anywhere else here.
     */
    private boolean isBoy,isOne;
    private String from,ffname,flname,mfname,mlname,fname,blood;
    private int year,day,month,hour,min;

    private GiveDataFragment giveDataFragment;
    private GiveChooseFragment giveChooseFragment;
    private GiveGroomFragment giveGroomFragment;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Created in initView on the main thread, so its messages are handled there; the data fragment
     * receives it to report that its data is ready.
     */
    private DataHandler dataHandler;
    private LinearLayout give_detail_layout;
    private ImageView iv_loading1, iv_loading2, iv_loading3, iv_loading4, iv_loading5;


    /**
     * Indexed by tab position, so both icon arrays need one entry per tab, three in total, in the
     * same order as the fragments list.
     */
    int[] tabIcons = {//未点击时的图片
            R.mipmap.tab_give12,
            R.mipmap.tab_give22,
            R.mipmap.tab_give32
    };
    int[] tabIconsPress = {//点击时的图片
            R.mipmap.tab_give11,
            R.mipmap.tab_give21,
            R.mipmap.tab_give31
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_detail);
        // Passes the root layout id to the base class after the content view exists, since that id
        // can only be resolved once setContentView has run.
        super.setView(R.id.layout_give_detail);
        initView();
        initData();
    }

    public void initView() {
        dataHandler = new DataHandler();

        title = (TextView) this.findViewById(R.id.label_title);
        back = (LinearLayout) this.findViewById(R.id.back);
        share_btn = (ImageButton) this.findViewById(R.id.btn_share);
        give_detail_tab = (TabLayout) this.findViewById(R.id.give_detail_tab);
        give_detail_vp = (ViewPager) this.findViewById(R.id.give_detail_vp);
        give_detail_layout = (LinearLayout) this.findViewById(R.id.give_detail_layout);
        iv_loading1 = (ImageView) this.findViewById(R.id.loading_iv1);
        iv_loading2 = (ImageView) this.findViewById(R.id.loading_iv2);
        iv_loading3 = (ImageView) this.findViewById(R.id.loading_iv3);
        iv_loading4 = (ImageView) this.findViewById(R.id.loading_iv4);
        iv_loading5 = (ImageView) this.findViewById(R.id.loading_iv5);
        // The content stays invisible until LoadingHandler makes it visible, so the spinners are
        // the only thing shown while loading.
        give_detail_layout.setVisibility(View.INVISIBLE);
        iv_loading1.setVisibility(View.VISIBLE);
        iv_loading2.setVisibility(View.VISIBLE);
        iv_loading3.setVisibility(View.VISIBLE);
        iv_loading4.setVisibility(View.VISIBLE);
        iv_loading5.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnim1, rotateAnim2, rotateAnim3, rotateAnim4, rotateAnim5;
        // Spinners 1, 3 and 5 turn clockwise (0 to 360) and 2 and 4 turn the other way (360 to 0),
        // each around its own centre (pivot 0.5, 0.5 relative to itself), one turn per 13 s and
        // repeating until cleared.
        rotateAnim1 = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim1.setDuration(13000); //设置动画时间
        rotateAnim1.setRepeatCount(Animation.INFINITE); //设置为无限重复
        rotateAnim1.setFillAfter(true); //动画执行完后是否停留在执行完的状态

        rotateAnim2 = new RotateAnimation(360.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim2.setDuration(13000); //设置动画时间
        rotateAnim2.setRepeatCount(Animation.INFINITE); //设置为无限重复
        rotateAnim2.setFillAfter(true); //动画执行完后是否停留在执行完的状态

        rotateAnim3 = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim3.setDuration(13000); //设置动画时间
        rotateAnim3.setRepeatCount(Animation.INFINITE); //设置为无限重复
        rotateAnim3.setFillAfter(true); //动画执行完后是否停留在执行完的状态

        rotateAnim4 = new RotateAnimation(360.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim4.setDuration(13000); //设置动画时间
        rotateAnim4.setRepeatCount(Animation.INFINITE); //设置为无限重复
        rotateAnim4.setFillAfter(true); //动画执行完后是否停留在执行完的状态

        rotateAnim5 = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim5.setDuration(13000); //设置动画时间
        rotateAnim5.setRepeatCount(Animation.INFINITE); //设置为无限重复
        rotateAnim5.setFillAfter(true); //动画执行完后是否停留在执行完的状态
        iv_loading1.setAnimation(rotateAnim1);
        iv_loading2.setAnimation(rotateAnim2);
        iv_loading3.setAnimation(rotateAnim3);
        iv_loading4.setAnimation(rotateAnim4);
        iv_loading5.setAnimation(rotateAnim5);

        title.setText(R.string.givename);
        share_btn.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getResources().getStringArray(R.array.arrGiveDetail);

        // The data fragment is given dataHandler here and again through setHandler below; either
        // way its message is what ends the loading screen.
        giveDataFragment = GiveDataFragment.getInstance(1,dataHandler);
        giveChooseFragment = GiveChooseFragment.getInstance(2);
        giveGroomFragment = GiveGroomFragment.getInstance(3);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always captures the data fragment's scroll view, whatever page is showing, which
                // is why the button is shown only on page 0.
                String filePath = ShareBitmapUtils.saveBitmap(giveDataFragment.getScroll(), GiveNameDetailActivity.this);
                showShareDialog(filePath);
            }
        });

        fragments.add(giveDataFragment);
        fragments.add(giveChooseFragment);
        fragments.add(giveGroomFragment);
        giveDataFragment.setHandler(dataHandler);
        // With three pages, a limit of 3 keeps every page attached, so the fragments filled in
        // initData are not torn down when the user switches tabs.
        give_detail_vp.setOffscreenPageLimit(3);
        give_detail_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The share button is visible only on the first page (the data fragment) and
                // hidden on pages 1 and 2.
                if (position==0) {
                    share_btn.setVisibility(View.VISIBLE);
                }else{
                    share_btn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        give_detail_tab.setupWithViewPager(give_detail_vp);
        // getCount is the list size, 3, so positions 0 to 2 return the fragments added above.
        give_detail_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (fragments.size() > position) {
                    final Fragment fragment = fragments.get(position);
                    if (fragment != null) {
                        return fragment;
                    }
                }
                // If a position has no fragment, the list is padded with nulls up to it and the
                // slot reuses the fragment at position % 3; for example, position 4 grows the list
                // to size 5 and stores the fragment from index 1 there.
                while (position >= fragments.size()) {
                    fragments.add(null);
                }
                final Fragment newFragment = fragments.get(position % 3);
                fragments.set(position,newFragment);

                return newFragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // A null title leaves the tabs without text; the custom views from setupTabIcons
                // supply the icons instead.
                return null;
            }
        });
        // This call comes after setAdapter, so it builds one tab per adapter page; setupTabIcons
        // relies on it, since getTabAt(0..2) must return tabs.
        give_detail_tab.setupWithViewPager(give_detail_vp);
        setupTabIcons();
        initEvent();
    }


    private void setupTabIcons() {
        // Tab 0 gets the pressed icon because page 0 is selected at start, before any tab-selected
        // event has fired.
        give_detail_tab.getTabAt(0).setCustomView(getTabView(0));
        give_detail_tab.getTabAt(1).setCustomView(getTabView(1));
        give_detail_tab.getTabAt(2).setCustomView(getTabView(2));
    }


    private void initEvent() {
        // Swaps each tab's icon between its pressed and normal version by tab position, using the
        // tab_iv view in the custom view from getTabView.
        give_detail_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View convertView = tab.getCustomView();
                ImageView tab_iv = (ImageView) convertView.findViewById(R.id.tab_iv);
                tab_iv.setImageResource(tabIconsPress[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View convertView = tab.getCustomView();
                ImageView tab_iv = (ImageView) convertView.findViewById(R.id.tab_iv);
                tab_iv.setImageResource(tabIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    public View getTabView(final int position) {
        // Inflated with no parent; TabLayout attaches the view when it is set as the tab's custom
        // view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        ImageView tab_iv = (ImageView) view.findViewById(R.id.tab_iv);
        if(position==0){
            tab_iv.setImageResource(tabIconsPress[position]);
        }else{
            tab_iv.setImageResource(tabIcons[position]);
        }

        return view;
    }


    /**
     * Needs initView to have run first, because it writes into giveDataFragment,
     * giveChooseFragment and giveGroomFragment.
     */
    public void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to a boy, isOne true, and 1900-01-01 23:59; missing string
        // extras stay null and are passed on to the fragments as null.
        isBoy = intent.getBooleanExtra("isBoy",true);
        isOne = intent.getBooleanExtra("isOne",true);
        ffname = intent.getStringExtra("ffname");
        flname = intent.getStringExtra("flname");
        mfname = intent.getStringExtra("mfname");
        mlname = intent.getStringExtra("mlname");
        fname = intent.getStringExtra("fname");

        year = intent.getIntExtra("year",1900);
        month = intent.getIntExtra("month",1);
        day = intent.getIntExtra("day",1);
        hour = intent.getIntExtra("hour",23);
        min = intent.getIntExtra("min",59);

        blood = intent.getStringExtra("blood");
        from = intent.getStringExtra("from");
        if(from!=null){
            // When opened with from = "Ex", the pager starts on the second tab (the choose
            // fragment), and the page listener then hides the share button.
            if(from.equals("Ex")){
                give_detail_vp.setCurrentItem(1);
            }
        }
        // The data fragment gets only the name, sex, date and hour, while the other two fragments
        // also get the minute, blood type and the four extra name parts.
        giveDataFragment.setFname(fname);
        giveDataFragment.setSex(isBoy);
        giveDataFragment.setYear(year);
        giveDataFragment.setMonth(month);
        giveDataFragment.setDay(day);
        giveDataFragment.setHour(hour);
        giveChooseFragment.setIsOne(isOne);
        giveChooseFragment.setBoy(isBoy);
        giveChooseFragment.setFname(fname);
        giveChooseFragment.setFfname(ffname);
        giveChooseFragment.setMfname(mfname);
        giveChooseFragment.setFlname(flname);
        giveChooseFragment.setMlname(mlname);
        giveChooseFragment.setYear(year);
        giveChooseFragment.setMonth(month);
        giveChooseFragment.setDay(day);
        giveChooseFragment.setHour(hour);
        giveChooseFragment.setMin(min);
        giveChooseFragment.setBlood(blood);

        giveGroomFragment.setIsOne(isOne);
        giveGroomFragment.setBoy(isBoy);
        giveGroomFragment.setFname(fname);
        giveGroomFragment.setFfname(ffname);
        giveGroomFragment.setMfname(mfname);
        giveGroomFragment.setFlname(flname);
        giveGroomFragment.setMlname(mlname);
        giveGroomFragment.setYear(year);
        giveGroomFragment.setMonth(month);
        giveGroomFragment.setDay(day);
        giveGroomFragment.setHour(hour);
        giveGroomFragment.setMin(min);
        giveGroomFragment.setBlood(blood);
    }

    /**
     * Turns the string into bytes with the platform default charset, reads them back as UTF-8 and
     * URL-encodes the result, so "a b" becomes "a+b". On any exception, including a null value, it
     * returns the input unchanged, so null gives back null.
     */
    public static String toURLEncoded(String value) {
        try {
            return URLEncoder.encode(new String(value.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
        }
        return value;
    }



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
        // The Umeng analytics resume and pause calls are paired in onResume and onPause so the
        // page's session is tracked.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reacts to any message, whatever its content. Each message starts its own Timer thread that
     * fires once after 4000 ms and then cancels itself, so two messages would reveal the content
     * twice.
     */
    public class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Timer timer = new Timer();
            // Created inside handleMessage, which runs on the main thread, so this handler is
            // bound to the main looper and the timer thread can safely post to it.
            final LoadingHandler handler = new LoadingHandler();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                    // 只跑这一次，结束计时线程
                    timer.cancel();
                    return;
                }
            }, 4000);
        }
    }

    /**
     * Stops all five spinners and sets them to GONE so they no longer take up space, then shows
     * the result layout hidden in initView.
     */
    public class LoadingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            iv_loading1.clearAnimation();
            iv_loading2.clearAnimation();
            iv_loading3.clearAnimation();
            iv_loading4.clearAnimation();
            iv_loading5.clearAnimation();
            iv_loading1.setVisibility(View.GONE);
            iv_loading2.setVisibility(View.GONE);
            iv_loading3.setVisibility(View.GONE);
            iv_loading4.setVisibility(View.GONE);
            iv_loading5.setVisibility(View.GONE);
            give_detail_layout.setVisibility(View.VISIBLE);
        }
    }
}
