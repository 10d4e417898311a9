/*
 * Hosts three form pages inside one ContentFragment behind an animated side drawer: giving a name
 * (touchId 1), explaining a name (2) and a personal page (4). A menu tap reaches onSwitch, and
 * replaceFragment sets touchId before it commits a new fragment. When that fragment reports its
 * root view, getContainerView dispatches on touchId to givename, exname or mine, which fill
 * widgets from saved values and attach listeners. Form state lives in fields shared by those
 * listeners, the hour dialogs, the date dialog's MyHandler and onActivityResult; getContainerView
 * and MyHandler both read touchId, so it has to be set before a page appears. Submitting a form
 * checks the input, writes the values through PreferenceUtils and starts a detail activity with
 * them as extras.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.Utils.DialogGLC;
import com.zalvorix.yuanli.givemenamebmf.Utils.LogUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.NLDataUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.ToastUtils;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;
import com.zalvorix.yuanli.givemenamebmf.bean.ExPerson;
import com.zalvorix.yuanli.givemenamebmf.fragment.ContentFragment;

import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.List;

import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.model.SlideMenuItem;
import yalantis.com.sidemenu.util.ViewAnimator;

/**
 * Implements the side-menu animator's listener, so menu taps come back through onSwitch and menu
 * item views through addViewToContainer. It also implements the fragment callback, so each new
 * page's root view arrives in getContainerView.
 */
public class HomeActivity extends BaseActivity implements ViewAnimator.ViewAnimatorListener, ContentFragment.CallBack{

    //给名部分的控件
    private RadioGroup give_isboy_rg;
    private RadioButton give_boy_rb;
    private RadioButton give_girl_rb;
    /**
     * Blood type for the give-name form, held without the ' 型' suffix (O, A, B or AB);
     * initGiveData turns a blank saved value into A.
     */
    public String giveblood;
    private boolean giveisBoy;
    /**
     * Whether a single-character given name is requested; it is read from the name-length radio
     * group only when the form is submitted.
     */
    private boolean isOne;
    private String giveffname,giveflname,givemfname,givemlname,givefname;
    private int giveyear,givemonth,giveday,givehour,givemin;
    private TextView givename_hour,givename_hour_tv,givename_blood,givename_blood_tv;
    private TextView givename_time_tv;
    private EditText givename_fname_et;
    private RadioGroup givename_name_rg;
    private TextView givename_more;
    private ImageButton givename_sure_btn;
    private LinearLayout givename_time_layout;
    //解名部分的控件
    public String exblood;
    private RadioGroup exname_sexy_rg;
    private RadioButton ex_boy_rb;
    private RadioButton ex_girl_rb;
    private boolean exisBoy,isFirst;
    private String exffname,exflname,exmfname,exmlname,exfname,exlname;
    private int exyear,exmonth,exday,exhour,exmin;
    private TextView exname_hour,exname_hour_tv,exname_blood,exname_blood_tv;
    private TextView exname_time_tv;
    private EditText exname_fname_et,exname_lname_et;
    private TextView exname_more;
    /**
     * Hour the ex-name picker currently points at; exhour keeps the last confirmed hour, and the
     * two differ while the dialog is being scrolled.
     */
    private int extemphour=0;
    private ImageButton exname_sure_btn;
    private LinearLayout exname_time_layout;
    private Dialog exdialog; //时间选择对话框
    //我的部分的控件
    private TextView mine_name_tv,mine_birth_tv,mine_sex_tv,mine_go_ex;
    private TextView mine_tv1,mine_tv2;
    private LinearLayout mine_collect,mine_record,mine_nothing,mine_data,mine_us;
    private ImageView toolbar_iv;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ViewAnimator viewAnimator;
    private LinearLayout linearLayout;
    /**
     * Drawer entries in display order; onSwitch and replaceFragment match them by their name
     * strings, so renaming an entry here means renaming it in both places.
     */
    private List<SlideMenuItem> list = new ArrayList<>();
    private ContentFragment contentFragment;
    private TextView title_tv;
    /**
     * Screenshot source last handed to onSwitch; mine() reuses it when it jumps to the ex-name
     * page without a menu tap.
     */
    private ScreenShotable screenShotable;
    /**
     * Lists fetched by mine() for the saved year and month; left unchanged when no birth data is
     * saved.
     */
    private List<String>  yiji1,yiji2;
    // 数据接收handler
    private MyHandler myHandler = new MyHandler();
    private Dialog giveDialog;
    private DialogGLC mDialog;
    /**
     * Pending give-name hour from the picker; it equals givehour until the picker is scrolled.
     */
    private int givetemphour=0;
    /**
     * Picker labels where the index equals the hour, matching the picker's 0..23 range, so value
     * 13 shows '13  点'.
     */
    private static final String [] time = {"0  点","1  点","2  点","3  点","4  点","5  点","6  点","7  点"
            ,"8  点","9  点","10  点","11  点","12  点","13  点","14  点","15  点","16  点","17  点","18  点","19  点"
            ,"20  点","21  点","22  点","23  点"};
    private PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
    /**
     * Root view of the fragment now shown; every page method looks its widgets up under it, so
     * getContainerView stores it before dispatching.
     */
    private View fragmentView = null;
    private int touchId = 1; //1-取名，2-解名，4-我的
    private RelativeLayout guideView;//指导手势布局
    /**
     * Shared calendar helper that MyHandler uses to format lunar dates.
     */
    private NLDataUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        super.setView(R.id.drawer_layout);

        utils = new NLDataUtils();

        //获取传来的初始化数据
        Intent intent = this.getIntent();
        if(intent!=null){
            String from = intent.getStringExtra("from");
            // Any non-null 'from' extra selects the give-name page.
            if(from!=null&&from!=""){
                touchId = 1;
            }
        }
        if(intent!=null){
            // Only a launch that passes isFirst=true shows the gesture guide overlay below.
            isFirst = intent.getBooleanExtra("isFirst",false);
        }

        // The first page is built for id 1, the same as touchId's starting value, so
        // getContainerView shows the give-name form.
        contentFragment = ContentFragment.newInstance(1);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, contentFragment)
                .commit();
        //找控件，设定点击引导布局，将其隐藏
        guideView = (RelativeLayout) findViewById(R.id.home_guide_layout);
        // Any tap on the guide overlay hides it for the rest of this activity.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
            }
        });
        if(isFirst){
            guideView.setVisibility(View.VISIBLE);
        }else{
            guideView.setVisibility(View.GONE);
        }

        toolbar_iv = (ImageView) findViewById(R.id.toolbar_iv);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim keeps the page undimmed while the drawer is open, so the animated
        // menu sits over the content as it is.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        linearLayout = (LinearLayout) findViewById(R.id.left_drawer);
        // Taps on the drawer's empty area close it.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
            }
        });
        //设置导航菜单
        setActionBar();
        // The menu list is filled before ViewAnimator is created, because the animator is handed
        // the list.
        createMenuList();
        // The animator gets the fragment as its first screenshot source and this activity as its
        // listener.
        viewAnimator = new ViewAnimator<>(this, list, contentFragment, drawerLayout, this);
    }

    private void createMenuList() {
        SlideMenuItem menuItem0 = new SlideMenuItem("Close", R.drawable.icn_close);
        list.add(menuItem0);
        SlideMenuItem menuItem = new SlideMenuItem("QuMing", R.drawable.icn_1);
        list.add(menuItem);
        SlideMenuItem menuItem2 = new SlideMenuItem("JieMing", R.drawable.icn_2);
        list.add(menuItem2);
        SlideMenuItem menuItem3 = new SlideMenuItem("WoDe", R.drawable.icn_3);
        list.add(menuItem3);
    }

    /**
     * Uses the toolbar as the action bar but shows the page name in its own title view, and ties a
     * drawer toggle to it that rebuilds the animated menu each time the drawer opens.
     */
    private void setActionBar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        title_tv = (TextView) findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        // The built-in title is cleared so that only toolbar_title shows the page name.
        getSupportActionBar().setTitle(null);
        title_tv.setText(R.string.givename);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Menu item views are dropped on close, so the next slide finds an empty container
                // and plays the menu animation again.
                linearLayout.removeAllViews();
                linearLayout.invalidate();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Once the drawer is more than 60% open and no items are shown, the animator
                // rebuilds them; the child-count check keeps later slide events of the same
                // opening from adding the items twice.
                if (slideOffset > 0.6 && linearLayout.getChildCount() == 0)
                    viewAnimator.showMenuContent();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the toggle's indicator to the drawer state after the activity has restored its
        // state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home taps that open or close the drawer; other items go to the
        // default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps the page for a menu entry with a circular reveal and returns the new fragment as the
     * next screenshot source.
     */
    private ScreenShotable replaceFragment(ScreenShotable screenShotable, int topPosition, String menuItem) {
        View view = findViewById(R.id.content_frame);
        int finalRadius = Math.max(view.getWidth(), view.getHeight());
        // The reveal grows from radius 0 at x=0 and the tapped entry's top position, over 500 ms,
        // up to the larger side of content_frame; for example, a 1080x1920 frame gives a final
        // radius of 1920.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, 0, topPosition, 0, finalRadius);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);

        // The old page's bitmap is laid on content_overlay, so it stays visible under the new page
        // while the circle grows.
        findViewById(R.id.content_overlay).setBackgroundDrawable(new BitmapDrawable(getResources(),
                screenShotable.getBitmap()));
        animator.start();

        // Sets the page id, title and toolbar icon for the picked entry; an unmatched name keeps
        // the previous touchId, so that page is rebuilt.
        switch(menuItem){
            case "QuMing" :
                touchId = 1;
                title_tv.setText(R.string.givename);
                toolbar_iv.setImageResource(R.drawable.icn_2); break;
            case "JieMing" :
                touchId = 2;
                title_tv.setText(R.string.exname);
                toolbar_iv.setImageResource(R.drawable.icn_1); break;
            case "WoDe" :
                touchId = 4;
                title_tv.setText(R.string.mine); 
                toolbar_iv.setImageResource(R.drawable.icn_1); break;
        }

        // touchId is set before the fragment is built and committed, so when the new page reports
        // its view, getContainerView dispatches to the matching method.
        ContentFragment contentFragment = ContentFragment.newInstance(touchId);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, contentFragment)
                .commit();

        return contentFragment;
    }

    @Override
    public ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position) {
        // Stored so that mine() can switch pages later without a menu tap.
        this.screenShotable = screenShotable;
        // A null item means a jump made from code, and it always opens the ex-name page.
        if (slideMenuItem == null){
            return replaceFragment(screenShotable, position, "JieMing");
        }

        switch (slideMenuItem.getName()) {
            case "Close":
                // Close keeps the current page and returns its screenshot source unchanged.
                return screenShotable;
            default:
                return replaceFragment(screenShotable, position, slideMenuItem.getName());
        }
    }

    @Override
    public void disableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(false);

    }

    /**
     * Besides enabling the home button, this closes the drawer, so the menu goes away whenever the
     * animator reports that it is done.
     */
    @Override
    public void enableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerLayout.closeDrawers();

    }

    /**
     * Receives each animated menu item view from the animator; onDrawerClosed clears them.
     */
    @Override
    public void addViewToContainer(View view) {
        linearLayout.addView(view);
    }

    @Override
    public void getContainerView(View v) {
        // Stored before dispatch because each page method looks its widgets up under fragmentView.
        fragmentView = v;

        // Id 3 builds nothing, and any id other than 1, 2, 3 or 4 falls back to the give-name
        // form.
        if(touchId==1){
            //给名部分
            givename();
        }else if(touchId==2){
            // 解名部分
            exname();
        }else if(touchId==3){
            //3 不做处理
        }else if(touchId==4){
            //我的-主页面
            mine();
        }else{
            //默认是给名
            givename();
        }
    }

    //我的
    public void mine() {
        // Fills the personal page from the first saved ex-name person: name, sex and birth date
        // when present, and the two lists when year and month are set.
        initExData();

        // This local helper shadows the utils field inside this method.
        NLDataUtils utils = new NLDataUtils();

        // 找控件
        mine_name_tv = (TextView) fragmentView.findViewById(R.id.mine_name_tv);
        mine_birth_tv = (TextView) fragmentView.findViewById(R.id.mine_birth_tv);
        mine_sex_tv = (TextView) fragmentView.findViewById(R.id.mine_sex_tv);
        mine_collect = (LinearLayout) fragmentView.findViewById(R.id.mine_collect_layout);
        mine_record = (LinearLayout) fragmentView.findViewById(R.id.mine_record_layout);
        mine_nothing = (LinearLayout) fragmentView.findViewById(R.id.mine_nothing_layout);
        mine_data = (LinearLayout) fragmentView.findViewById(R.id.mine_data_layout);
        mine_us = (LinearLayout) fragmentView.findViewById(R.id.mine_us_layout);
        mine_go_ex = (TextView) fragmentView.findViewById(R.id.mine_go_ex);

        // 跳转去解名
        mine_go_ex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSwitch with a null item replaces the page with the ex-name form, using the
                // screenshot source saved at the last switch.
                onSwitch(null,screenShotable,0);
                onSwitch(null,screenShotable,0);
            }
        });

        // Year and month both nonzero count as saved data; if either is 0, the empty layout is
        // shown instead.
        if(!(exyear == 0 || exmonth ==0)){
            yiji1 = utils.getyiji1(exyear,exmonth);
            yiji2 = utils.getyiji2(exyear,exmonth);

            mine_nothing.setVisibility(View.GONE);
            mine_data.setVisibility(View.VISIBLE);
        }else{
            mine_nothing.setVisibility(View.VISIBLE);
            mine_data.setVisibility(View.GONE);
        }

        // With nothing saved, both parts are empty strings, so the label is blank.
        mine_name_tv.setText(exfname+exlname);
        if(exisBoy){
            mine_sex_tv.setText("男");
        }else{
            mine_sex_tv.setText("女");
        }
        // 已有个人信息
        if(exyear!=0&&exmonth!=0&&exday!=0)//有数据
        {
            // The birth line also needs the day; when any of the three is 0, the sex label is
            // hidden along with it.
            mine_birth_tv.setText(exyear+" 年 "+exmonth+" 月 "+exday+" 日");
            mine_birth_tv.setVisibility(View.VISIBLE);
        }else{//没有添加信息
            mine_birth_tv.setVisibility(View.GONE);
            mine_sex_tv.setVisibility(View.GONE);
        }

        // The record, collection and about entries each open their own activity with no extras.
        mine_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this,RecordActivity.class);
                startActivity(intent);
            }
        });

        mine_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this,CollectActivity.class);
                startActivity(intent);
            }
        });

        mine_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this,AboutUsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 解名部分
     */
    public void exname() {
        // Loads the saved person into the ex fields first, since the dialog, labels and inputs
        // below all start from them.
        initExData();

        // 创建弹出对话框
        extemphour = exhour;
        // One hour dialog is built each time the page is built and is reused by every hour tap;
        // the listeners below capture its picker and label.
        exdialog = new Dialog(HomeActivity.this,R.style.CustomDialog);
        exdialog.setContentView(R.layout.dialog_nltime);

        final TextView dialog_nl = (TextView) exdialog.findViewById(R.id.dialog_nl);
        final NumberPickerView picker = (NumberPickerView) exdialog.findViewById(R.id.dialog_hour);

        TextView dialog_timecancel = (TextView) exdialog.findViewById(R.id.dialog_timecancel);
        dialog_timecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消：时辰回到上次确定的
                extemphour = exhour;
                // Uses the same mapping as the initial label: hour 5 gives 6/2-1 = 2, and hour 0
                // gives -1.
                dialog_nl.setText(NLDataUtils.getChineseHour((extemphour+1)/2-1));
                exdialog.dismiss();
            }
        });
        TextView dialog_timesure = (TextView) exdialog.findViewById(R.id.dialog_timesure);
        dialog_timesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed label combines the hour with the period text already shown in the
                // dialog, so no second lookup is needed.
                String nl = dialog_nl.getText().toString();

                exhour = extemphour;
                exname_hour_tv.setText(extemphour+"  点"+"   （"+nl+"）");

                exdialog.dismiss();
            }
        });

        // Labels come from time and the range is 0..23, so picker value i shows time[i].
        picker.setDisplayedValues(time);
        picker.setMinValue(0);
        picker.setMaxValue(23);
        // The period index is derived from the hour as (hour+1)/2-1 with integer division: hours 1
        // and 2 give 0, 3 and 4 give 1, 23 gives 11, and 0 gives -1.
        String nl = NLDataUtils.getChineseHour((extemphour+1)/2-1);
        dialog_nl.setText(nl+ "");
        picker.setValue(extemphour);
        picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // This uses the same period mapping. extemphour follows every scroll; the dialog's
                // sure button copies it into exhour, and cancel puts it back to exhour.
                dialog_nl.setText(NLDataUtils.getChineseHour((newVal+1)/2-1));
                extemphour=newVal;
            }
        });
        // At this point extemphour still equals exhour, so both setValue calls place the picker on
        // the saved hour.
        picker.setValue(exhour);

        //个人信息找控件
        exname_time_layout = (LinearLayout) fragmentView.findViewById(R.id.exname_time_layout);
        exname_time_tv = (TextView) fragmentView.findViewById(R.id.exname_time_tv);
        exname_sexy_rg = (RadioGroup) fragmentView.findViewById(R.id.exname_sexy_rg);
        ex_boy_rb = (RadioButton) fragmentView.findViewById(R.id.exname_boy_btn);
        ex_girl_rb = (RadioButton) fragmentView.findViewById(R.id.exname_girl_btn);
        exname_more = (TextView) fragmentView.findViewById(R.id.exname_more);
        //按保存的性别选中
        ex_boy_rb.setChecked(exisBoy);
        // Both buttons are set explicitly from exisBoy before the group listener below is added,
        // so loading does not write exisBoy back.
        ex_girl_rb.setChecked(!exisBoy);

        exname_blood = (TextView) fragmentView.findViewById(R.id.exname_blood);
        exname_blood_tv = (TextView) fragmentView.findViewById(R.id.exname_blood_tv);
        // Blood values are stored without the suffix; the label appends ' 型', and the dialog below
        // matches against that text.
        exname_blood_tv.setText(exblood+" 型");
        exname_blood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示一个弹出血型只能选择的对话框
                final Dialog dialog = new Dialog(HomeActivity.this,R.style.CustomDialog);
                dialog.setContentView(R.layout.dialog_blood);
                dialog.show();
                final RadioGroup more_blood_rg = (RadioGroup) dialog.findViewById(R.id.more_blood_rg);
                // Preselects the radio that matches the label text; for A, B and AB the first
                // button's text is also set black and the chosen one red. A placeholder label such
                // as '请选择' matches none, which leaves the layout's default state.
                if(exname_blood_tv.getText().toString().equals("O 型")) more_blood_rg.check(R.id.more_blood_rb1);
                else if(exname_blood_tv.getText().toString().equals("A 型")){
                    more_blood_rg.check(R.id.more_blood_rb2);
                    final RadioButton button = (RadioButton) dialog.findViewById(R.id.more_blood_rb2);
                    ((RadioButton) dialog.findViewById(R.id.more_blood_rb1)).setTextColor(Color.BLACK);
                    button.setTextColor(Color.RED);
                }
                else if(exname_blood_tv.getText().toString().equals("B 型")){
                    more_blood_rg.check(R.id.more_blood_rb3);
                    final RadioButton button = (RadioButton) dialog.findViewById(R.id.more_blood_rb3);
                    ((RadioButton) dialog.findViewById(R.id.more_blood_rb1)).setTextColor(Color.BLACK);
                    button.setTextColor(Color.RED);
                }
                else if(exname_blood_tv.getText().toString().equals("AB 型")){
                    more_blood_rg.check(R.id.more_blood_rb4);
                    final RadioButton button = (RadioButton) dialog.findViewById(R.id.more_blood_rb4);
                    ((RadioButton) dialog.findViewById(R.id.more_blood_rb1)).setTextColor(Color.BLACK);
                    button.setTextColor(Color.RED);
                }

                // Added after the preselection, so only a user choice triggers it; any change
                // stores the value, updates the label and closes the dialog.
                more_blood_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch(more_blood_rg.getCheckedRadioButtonId()){
                            case R.id.more_blood_rb1 : exblood="O";break;
                            case R.id.more_blood_rb2 : exblood="A";break;
                            case R.id.more_blood_rb3 : exblood="B";break;
                            case R.id.more_blood_rb4 : exblood="AB";break;
                            // An unknown id falls back to A.
                            default: exblood="A";break;
                        }
                        exname_blood_tv.setText(exblood+" 型");
                        dialog.dismiss();
                    }
                });
            }
        });

        exname_hour = (TextView) fragmentView.findViewById(R.id.exname_hour);
        exname_hour_tv = (TextView) fragmentView.findViewById(R.id.exname_hour_tv);
        // The initial label uses the period text already placed in the dialog for extemphour.
        exname_hour_tv.setText(extemphour+"  点"+"   （"+dialog_nl.getText().toString()+"）");
        exname_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is moved back to the pending hour before each showing, so reopening
                // the dialog shows the same point as extemphour.
                picker.setValue(extemphour);
                exdialog.show();
            }
        });

        exname_sure_btn = (ImageButton) fragmentView.findViewById(R.id.exname_sure_btn);
        //姓名输入框
        exname_fname_et = (EditText) fragmentView.findViewById(R.id.exname_fname_et);
        exname_lname_et = (EditText) fragmentView.findViewById(R.id.exname_lname_et);
        // Saved names are put back into the inputs; with nothing saved, both are empty.
        exname_fname_et.setText(exfname);
        exname_lname_et.setText(exlname);

        //已有出生日期时显示出来
        if(exyear!=0&&exmonth!=0&&exday!=0){
            // Only a full saved date is shown; otherwise the label keeps its layout text, which
            // the submit check below reads.
            exname_time_tv.setText(exyear+" 年 "+exmonth+" 月 "+exday+" 日");
        }
        //控件--点击事件
        exname_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date dialog reports through MyHandler, which writes exyear, exmonth, exday
                // and this label because touchId is 2 on this page.
                showInDialog();
            }
        });

        //跳转详细信息
        exname_more.setClickable(true);
        exname_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new NLDataUtils().logAll();
                Intent intent = new Intent(HomeActivity.this, MoreActivity.class);
                // The request code is passed both as an extra and as the result request code; for
                // that code, onActivityResult copies the returned name parts, blood, hour and
                // minute into the ex fields.
                intent.putExtra("from", Constans.REQUESTCODE_EXNAME);
                startActivityForResult(intent,Constans.REQUESTCODE_EXNAME);
            }
        });

        exname_sexy_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any id other than the boy button counts as girl.
                if(checkedId == R.id.exname_boy_btn){
                    exisBoy = true;
                }else{
                    exisBoy = false;
                }
            }
        });

        //确定查名
        exname_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order surname, given name, date label, then the Chinese-only
                // test; the first failure shows a toast and stops, and nothing is saved or opened
                // unless all of them pass.
                if(exname_fname_et.getText().toString()==null||exname_fname_et.getText().toString().equals("")){
                    ToastUtils.showShort(HomeActivity.this,"姓不能为空");
                    return ;
                }
                if(exname_lname_et.getText().toString()==null||exname_lname_et.getText().toString().equals("")){
                    ToastUtils.showShort(HomeActivity.this,"名不能为空");
                    return ;
                }
                if(exname_time_tv.getText().toString()==null||exname_time_tv.getText().toString().equals("")){
                    ToastUtils.showShort(HomeActivity.this,"时间不能为空");
                    return ;
                }

                // The ex name fields change only once the empty checks pass, and they keep the new
                // text even if the Chinese test then fails.
                exfname = exname_fname_et.getText().toString();
                exlname = exname_lname_et.getText().toString();

                if(!isChinese(exfname)){
                    ToastUtils.showShort(HomeActivity.this,"姓必须为中文");
                    return ;
                }
                if(!isChinese(exlname)){
                    ToastUtils.showShort(HomeActivity.this,"名必须为中文");
                    return ;
                }

                //跳转过去的时候显示
                Intent intent = new Intent(HomeActivity.this,ExNameDetailActivity.class);
                // The hour confirmed in the dialog is submitted.
                exhour = extemphour;
                // The extra keys match those of the give-name submit, with lname added and isOne
                // absent.
                intent.putExtra("isBoy",exisBoy);
                intent.putExtra("ffname",exffname);
                intent.putExtra("flname",exflname);
                intent.putExtra("mfname",exmfname);
                intent.putExtra("mlname",exmlname);
                intent.putExtra("fname",exfname);
                intent.putExtra("lname",exlname);
                intent.putExtra("year",exyear);
                intent.putExtra("month",exmonth);
                intent.putExtra("day",exday);
                intent.putExtra("hour",exhour);
                intent.putExtra("min",exmin);
                intent.putExtra("blood",exblood);

                //保存本次数据到本地
                preferenceUtils.setRecordCount(preferenceUtils.getRecordCount());
                // The same values are written through PreferenceUtils, from which initExData reads
                // the saved person the next time a page is built.
                preferenceUtils.setExblood(exblood);
                preferenceUtils.setExisBoy(exisBoy);
                preferenceUtils.setExffname(exffname);
                preferenceUtils.setExflname(exflname);
                preferenceUtils.setExmfname(exmfname);
                preferenceUtils.setExmlname(exmlname);
                preferenceUtils.setExfname(exfname);
                preferenceUtils.setExlname(exlname);
                preferenceUtils.setExyear(exyear);
                preferenceUtils.setExmonth(exmonth);
                preferenceUtils.setExday(exday);
                preferenceUtils.setExhour(exhour);
                preferenceUtils.setExmin(exmin);

                // The detail activity starts only after the values are saved.
                startActivity(intent);
            }
        });

        // With no saved surname, the hour and blood labels show '请选择', while exhour and exblood
        // keep what initExData loaded (0 and A by default); those are the values a submit sends.
        if(exfname==""||exfname.equals("")){
            exname_hour_tv.setText("请选择");
            exname_blood_tv.setText("请选择");
        }
    }

    /**
     * Takes the first entry of the saved list as the current person; with an empty list, every ex
     * field gets a default: boy, empty names, blood A, and zero for the date and time.
     */
    public void initExData() {
        PreferenceUtils instance = PreferenceUtils.getInstance();
        instance.setRecordCount(instance.getRecordCount());

        List<ExPerson> exAll = instance.getExAll();
        if (exAll.size() != 0) {
            ExPerson p = exAll.get(0);
            LogUtils.e(exAll.size() + p.toString());

            // A null or empty saved blood type becomes A, so the label and the dialog always have
            // a type to show.
            exblood = (p.getExblood()==null||p.getExblood().equals("")) ? "A":p.getExblood();
            exisBoy = p.isExisBoy();
            exffname = p.getExffname();
            exflname = p.getExflname();
            exmfname = p.getExmfname();
            exmlname = p.getExmlname();
            exfname = p.getExfname();
            exlname = p.getExlname();
            exyear = p.getExyear();
            exmonth = p.getExmonth();
            exday = p.getExday();
            exhour = p.getExhour();
            exmin = p.getExmin();
        } else {
            exblood = "A";
            exisBoy = true;
            exffname = "";
            exflname = "";
            exmfname = "";
            exmlname = "";
            exfname = "";
            exlname = "";

            // Zero dates mean no birth date; the page methods check these fields for 0.
            exyear = 0;
            exmonth = 0;
            exday = 0;
            exhour = 0;
            exmin = 0;
        }
    }

    /**
     * 给名部分
     */
    public void givename() {
        //初始化数据，查询本地保存的数据。然后显示
        initGiveData();

        //找初始化数据的对应控件
        givename_time_tv = (TextView) fragmentView.findViewById(R.id.givename_time_tv);
        // Follows the same build pattern as exname: load saved values, look up widgets, set up the
        // hour and blood dialogs, then attach listeners, with the empty-surname placeholders
        // applied last.
        givename_name_rg = (RadioGroup) fragmentView.findViewById(R.id.givename_name_rg);
        givename_more = (TextView) fragmentView.findViewById(R.id.givename_more);
        givename_sure_btn = (ImageButton) fragmentView.findViewById(R.id.givename_sure_btn);
        givename_time_layout = (LinearLayout) fragmentView.findViewById(R.id.givename_time_layout);
        givename_fname_et = (EditText) fragmentView.findViewById(R.id.givename_fname_et);
        give_isboy_rg = (RadioGroup) fragmentView.findViewById(R.id.givename_sexy_rg);
        give_boy_rb = (RadioButton) fragmentView.findViewById(R.id.givename_boy_btn);
        give_girl_rb = (RadioButton) fragmentView.findViewById(R.id.givename_girl_btn);
        givename_blood = (TextView) fragmentView.findViewById(R.id.givename_blood);
        givename_blood_tv = (TextView) fragmentView.findViewById(R.id.givename_blood_tv);
        givename_hour = (TextView) fragmentView.findViewById(R.id.givename_hour);
        givename_hour_tv = (TextView) fragmentView.findViewById(R.id.givename_hour_tv);
        //部分初始化
        givename_blood_tv.setText(giveblood+" 型");
        // The pending hour starts at the saved hour; the dialog then moves givetemphour, and sure
        // or cancel settles it.
        givetemphour = givehour;
        //创建时间弹出框
        giveDialog = new Dialog(HomeActivity.this,R.style.CustomDialog);
        giveDialog.setContentView(R.layout.dialog_nltime);
        final NumberPickerView picker = (NumberPickerView)giveDialog.findViewById(R.id.dialog_hour);
        final TextView dialog_nl = (TextView)giveDialog.findViewById(R.id.dialog_nl);
        //根据本地保存的数据，给具体控件初始化数据
        dialog_nl.setText(NLDataUtils.getChineseHour((givetemphour+1)/2-1)+"");
        // The initial hour label is built from the period text just placed in the dialog.
        givename_hour_tv.setText(givetemphour+"  点"+"   （"+dialog_nl.getText().toString()+"）");
        //给时间确定和取消事件
        TextView dialog_timecancel = (TextView)giveDialog.findViewById(R.id.dialog_timecancel);
        dialog_timecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消：时辰回到上次确定的
                givetemphour = givehour;
                // Cancel also moves the picker back, so the next showing starts at the confirmed
                // hour; unlike exname, the hour tap below does not reset the picker.
                picker.setValue(givehour);
                dialog_nl.setText(NLDataUtils.getChineseHour((givehour+1)/2-1));
                giveDialog.dismiss();
            }
        });
        TextView dialog_timesure = (TextView)giveDialog.findViewById(R.id.dialog_timesure);
        dialog_timesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nl = dialog_nl.getText().toString();
                givehour = givetemphour;
                givename_hour_tv.setText(givetemphour+"  点"+"   （"+nl+"）");
                giveDialog.dismiss();
            }
        });

        picker.setDisplayedValues(time);
        picker.setMinValue(0);
        picker.setMaxValue(23);
        // The picker is placed on the pending hour, which equals givehour at this point.
        picker.setValue(givetemphour);
        picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // This uses the same mapping as the initial label, e.g. newVal 13 gives 14/2-1 =
                // 6. givetemphour follows every scroll; the dialog's sure button copies it into
                // givehour, and cancel puts it back to givehour.
                dialog_nl.setText(NLDataUtils.getChineseHour((newVal+1)/2-1));
                givetemphour=newVal;
            }
        });
        //血型的点击事件
        givename_blood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示一个弹出血型只能选择的对话框
                final Dialog dialog = new Dialog(HomeActivity.this,R.style.CustomDialog);
                dialog.setContentView(R.layout.dialog_blood);
                dialog.show();
                final RadioGroup more_blood_rg = (RadioGroup) dialog.findViewById(R.id.more_blood_rg);
                // Uses the same preselection and colouring as the ex-name blood dialog, but reads
                // the give-name label.
                if(givename_blood_tv.getText().toString().equals("O 型")) more_blood_rg.check(R.id.more_blood_rb1);
                else if(givename_blood_tv.getText().toString().equals("A 型")){
                    more_blood_rg.check(R.id.more_blood_rb2);
                    final RadioButton button = (RadioButton) dialog.findViewById(R.id.more_blood_rb2);
                    ((RadioButton) dialog.findViewById(R.id.more_blood_rb1)).setTextColor(Color.BLACK);
                    button.setTextColor(Color.RED);
                }
                else if(givename_blood_tv.getText().toString().equals("B 型")){
                    more_blood_rg.check(R.id.more_blood_rb3);
                    final RadioButton button = (RadioButton) dialog.findViewById(R.id.more_blood_rb3);
                    ((RadioButton) dialog.findViewById(R.id.more_blood_rb1)).setTextColor(Color.BLACK);
                    button.setTextColor(Color.RED);
                }
                else if(givename_blood_tv.getText().toString().equals("AB 型")){
                    more_blood_rg.check(R.id.more_blood_rb4);
                    final RadioButton button = (RadioButton) dialog.findViewById(R.id.more_blood_rb4);
                    ((RadioButton) dialog.findViewById(R.id.more_blood_rb1)).setTextColor(Color.BLACK);
                    button.setTextColor(Color.RED);
                }

                // Added after the preselection, so only a user choice sets giveblood and closes
                // the dialog; unknown ids give A.
                more_blood_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch(more_blood_rg.getCheckedRadioButtonId()){
                            case R.id.more_blood_rb1 : giveblood="O";break;
                            case R.id.more_blood_rb2 : giveblood="A";break;
                            case R.id.more_blood_rb3 : giveblood="B";break;
                            case R.id.more_blood_rb4 : giveblood="AB";break;
                            default: giveblood="A";break;
                        }
                        givename_blood_tv.setText(giveblood+" 型");
                        dialog.dismiss();
                    }
                });
            }
        });
        //时辰的点击时间
        givename_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog built above; the picker stays wherever it was last left.
                giveDialog.show();
            }
        });
        //按保存的性别选中
        give_boy_rb.setChecked(giveisBoy);
        // Radio states come from saved values before the group listener below is attached.
        give_girl_rb.setChecked(!giveisBoy);
        //一个还是两个
        if(isOne){
            // The saved single/double choice is only displayed here; isOne is read from the group
            // again on submit.
            givename_name_rg.check(R.id.givename_single_btn);
        }else{
            givename_name_rg.check(R.id.givename_double_btn);
        }
        //填写姓
        if(givefname!=null&&!(givefname.equals(""))){
            // A null or empty saved surname leaves the input as the layout made it.
            givename_fname_et.setText(givefname);
        }
        //出生日期
        if(giveyear!=0&&givemonth!=0&&giveday!=0){
            // Only a full saved date fills the label, whose text the submit check reads.
            givename_time_tv.setText(giveyear+" 年 "+givemonth+" 月 "+giveday+" 日");
        }
        //给性别添加点击事件
        give_isboy_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Any id other than the boy button counts as girl.
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(checkedId == R.id.givename_boy_btn){
                    giveisBoy = true;
                }else{
                    giveisBoy = false;
                }
            }
        });
        //给出生日期添加点击事件
        givename_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared date dialog writes giveyear, givemonth, giveday and this label
                // through MyHandler, since touchId is 1 on this page.
                showInDialog();
            }
        });
        //给更多信息：跳转到查找页面
        givename_more.setClickable(true);
        givename_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, MoreActivity.class);
                intent.putExtra("from", Constans.REQUESTCODE_GIVENAME);
                // For this request code, onActivityResult copies the returned name parts, blood,
                // hour and minute into the give fields.
                startActivityForResult(intent,Constans.REQUESTCODE_GIVENAME);
            }
        });

        //给起名按钮设置点击事件
        givename_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("----->",giveblood);
                // Rejects an empty surname or one made of one or two spaces; any other blank text
                // reaches isChinese, which rejects spaces.
                if(givename_fname_et.getText().toString()==null||givename_fname_et.getText().toString().equals("")||
                        givename_fname_et.getText().toString().equals(" ")||givename_fname_et.getText().toString().equals("  ")){
                    ToastUtils.showShort(HomeActivity.this,"姓不能为空");
                    return ;
                }
                if(givename_time_tv.getText().toString()==null||givename_time_tv.getText().toString().equals("")){
                    ToastUtils.showShort(HomeActivity.this,"时间不能为空");
                    return ;
                }
                //保存姓
                givefname = givename_fname_et.getText().toString();
                // Every character must be in the range that isChinese tests; givefname already
                // holds the text even when this check fails.
                if(!isChinese(givefname)){
                    ToastUtils.showShort(HomeActivity.this,"姓必须为中文");
                    return ;
                }
                //当他们为空的时候给他们定义为空字符串
                giveffname = (giveffname==null) ? "" : giveffname;
                // Null name parts become empty strings, so these four extras and saved values are
                // not null.
                giveflname = (giveflname==null) ? "" : giveflname;
                givemfname = (givemfname==null) ? "" : givemfname;
                givemlname = (givemlname==null) ? "" : givemlname;
                //单字还是双字
                if(givename_name_rg.getCheckedRadioButtonId() == R.id.givename_single_btn ){
                    // The length choice is read from the group at submit time, so taps before
                    // submitting need no listener.
                    isOne = true;
                }else{
                    isOne = false;
                }

                //跳转过去的时候显示
                givehour = givetemphour;
                // The detail page gets the give fields as extras, with the hour taken from the
                // picker's last value, so an hour scrolled to before the dialog was closed in
                // another way is also sent.
                Intent intent = new Intent(HomeActivity.this,GiveNameDetailActivity.class);
                intent.putExtra("isBoy",giveisBoy);
                intent.putExtra("isOne",isOne);
                intent.putExtra("ffname",giveffname);
                intent.putExtra("flname",giveflname);
                intent.putExtra("mfname",givemfname);
                intent.putExtra("mlname",givemlname);
                intent.putExtra("fname",givefname);
                intent.putExtra("year",giveyear);
                intent.putExtra("month",givemonth);
                intent.putExtra("day",giveday);
                intent.putExtra("hour",givehour);
                intent.putExtra("min",givemin);
                intent.putExtra("blood",giveblood);

                //保存本次查名的数据
                preferenceUtils.setgiveblood(giveblood);
                // Saved through PreferenceUtils so that initGiveData restores the form the next
                // time the page is built.
                preferenceUtils.setgiveisBoy(giveisBoy);
                preferenceUtils.setgiveisOne(isOne);
                preferenceUtils.setgiveffname(giveffname);
                preferenceUtils.setgiveflname(giveflname);
                preferenceUtils.setgivemfname(givemfname);
                preferenceUtils.setgivemlname(givemlname);
                preferenceUtils.setgivefname(givefname);
                preferenceUtils.setgiveyear(giveyear);
                preferenceUtils.setgivemonth(givemonth);
                preferenceUtils.setgiveday(giveday);
                preferenceUtils.setgivehour(givehour);
                preferenceUtils.setgivemin(givemin);

                startActivity(intent);
            }
        });

        // With no saved surname, the hour and blood labels show '请选择', while givehour and
        // giveblood keep their loaded values (blood A when none was saved).
        if(givefname==""||givefname.equals("")){
            givename_hour_tv.setText("请选择");
            givename_blood_tv.setText("请选择");
        }
    }

    public void initGiveData() {
        // A blank saved blood type becomes A; every other field is taken as stored.
        giveblood = (preferenceUtils.getgiveblood().equals(""))?"A":preferenceUtils.getgiveblood();
        giveisBoy = preferenceUtils.isgiveisBoy();
        isOne = preferenceUtils.isgiveisOne();
        giveffname = preferenceUtils.getgiveffname();
        giveflname = preferenceUtils.getgiveflname();
        givemfname = preferenceUtils.getgivemfname();
        givemlname = preferenceUtils.getgivemlname();
        givefname = preferenceUtils.getgivefname();
        giveyear = preferenceUtils.getgiveyear();
        givemonth = preferenceUtils.getgivemonth();
        giveday = preferenceUtils.getgiveday();
        givehour = preferenceUtils.getgivehour();
        givemin = preferenceUtils.getgivemin();
    }

    //接收返回的值，里面有更多之后的值和解名分类结果的值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only fields change here and labels already on screen are not rewritten; a later submit
        // sends the returned values.
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes of a pair must match, so any other result leaves the give fields alone;
        // missing hour or minute extras become 0.
        if(requestCode == Constans.REQUESTCODE_GIVENAME && resultCode == Constans.RESULTCODE_GIVENAME){
            //获取数据
            giveffname = data.getStringExtra("ffname");
            giveflname = data.getStringExtra("flname");
            givemfname = data.getStringExtra("mfname");
            givemlname = data.getStringExtra("mlname");
            giveblood = data.getStringExtra("blood");
            givehour = data.getIntExtra("hour", 0);
            givemin = data.getIntExtra("min", 0);
        }

        if(requestCode == Constans.REQUESTCODE_EXNAME && resultCode == Constans.RESULTCODE_EXNAME){
            exffname = data.getStringExtra("ffname");
            exflname = data.getStringExtra("flname");
            exmfname = data.getStringExtra("mfname");
            exmlname = data.getStringExtra("mlname");
            exblood = data.getStringExtra("blood");
            exhour = data.getIntExtra("hour", 0);
            exmin = data.getIntExtra("min", 0);
        }

        //如果是我的页面点击成功
        if(requestCode == Constans.REQUESTCODE_MINE){
            if(resultCode == Constans.RESULTCODE_MINE){
            }
        }

        //如果是点击宝宝界面成功
        if(requestCode == Constans.REQUESTCODE_BABY){
            if(resultCode == Constans.RESULTCODE_BABY){
            }
        }

    }

    /**
     * 显示对话框
     */
    private void showInDialog() {
        // The date dialog is created once, on first use, with myHandler to receive its results.
        if (mDialog == null) {
            mDialog = new DialogGLC(this,myHandler);
        }
        // A call while the dialog is showing just closes it.
        if (mDialog.isShowing()){
            mDialog.dismiss();
            return ;
        }
        // Tapping outside or pressing back closes it; the calendar is set up after show().
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        mDialog.initCalendar();
    }

    // 数据接收handler
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //根据当前页面设置对应的时间
            if(touchId == 1){
                // The bundle carries year, month and day as boxed ints. A what of 0 shows them as
                // a plain date; any other value shows the cyclical year name and the lunar text
                // from utils.
                giveyear = (int) msg.getData().get("year");
                givemonth = (int) msg.getData().get("month");
                giveday = (int) msg.getData().get("day");
                if(msg.what == 0){
                    givename_time_tv.setText(giveyear+" 年 "+givemonth+" 月 "+giveday+" 日");
                }else{
                    givename_time_tv.setText(utils.cyclical(giveyear, givemonth, giveday)+" 年 "+utils.getLunarString(giveyear,givemonth,giveday));
                }
                // The date dialog is closed once the label is written.
                mDialog.dismiss();
            }
            // Only pages 1 and 2 own a date; on any other page the message changes nothing.
            if(touchId == 2){
                exyear = (int) msg.getData().get("year");
                exmonth = (int) msg.getData().get("month");
                exday = (int) msg.getData().get("day");
                if(msg.what == 0){
                    exname_time_tv.setText(exyear+" 年 "+exmonth+" 月 "+exday+" 日");
                }else{
                    exname_time_tv.setText(utils.cyclical(exyear, exmonth, exday)+" 年 "+utils.getLunarString(exyear,exmonth,exday));
                }
                mDialog.dismiss();
            }
        }
    }

    /**
     * 判断字符串是否是纯汉字
     */
    private boolean isChinese(String str) {
        // Each character must match one character in U+4E00..U+9FA5, tested one at a time. '张三'
        // passes, 'A张' fails at A, and an empty string returns true because the loop never runs;
        // the callers reject empty text before calling this.
        String regex = "[\\u4e00-\\u9fa5]";
        char[] ch = str.toCharArray();
        boolean isChineseChar = true;
        for (char c : ch) {
            if(!String.valueOf(c).matches(regex)) {
                isChineseChar = false;
                break;
            }
        }
        return isChineseChar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page resume to Umeng analytics; onPause reports the matching pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
