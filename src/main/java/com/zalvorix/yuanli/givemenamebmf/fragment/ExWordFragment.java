/*
 * Shows an analysis of a name. It sends one network request per character of the name and fills up
 * to four character slots from the answers, beside a blood-type profile and a name-fortune text
 * that come from two further requests. The caller must supply names, fname, lname, sex, blood,
 * time and type through the setters before the view is created, because initView starts
 * loadNetworkData at once and it reads them to build the request URLs. Character answers arrive in
 * any order and are appended to words. When the last one has been handled, upgradeUi puts them in
 * name order and writes the views. A button opens one of two activities, chosen by type, and
 * closes the host activity.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.activity.GiveNameDetailActivity;
import com.zalvorix.yuanli.givemenamebmf.activity.HomeActivity;
import com.zalvorix.yuanli.givemenamebmf.base.BaseFragment;
import com.zalvorix.yuanli.givemenamebmf.bean.Blood;
import com.zalvorix.yuanli.givemenamebmf.bean.Name;
import com.zalvorix.yuanli.givemenamebmf.bean.Word;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * ButterKnife injects the views in onCreateView, and unbind sets them back to null in
 * onDestroyView. The network listeners test a view field for null so that a response arriving
 * after unbinding leaves the views alone.
 */
public class ExWordFragment extends BaseFragment {
    private Unbinder mUnbinder;
    private int tabindex=0;
    /**
     * time and sex are shown as text. blood and sex form the blood query, and fname and lname form
     * the name query. fname, sex and blood also go out as extras when type is 2.
     */
    private String fname,lname,time,sex,blood;
    /**
     * Holds one inner list per character answer, in arrival order until upgradeUi rewrites it in
     * name order. Index 0 of each inner list supplies the character and its display fields, and
     * indices 0 to 2 supply the three source texts.
     */
    private List<List<Word>> words=new ArrayList<>();
    /**
     * One request is sent per element, and the length decides which handled response triggers
     * upgradeUi. It must be set before the view is created.
     */
    private char[] names;
    /**
     * Holds 2 when setType received "好名" and 0 otherwise. It selects both the button image and the
     * activity the button opens.
     */
    private int type=0;
    /**
     * Static, so every instance shares it. Each getInstance call overwrites it, and upgradeUi
     * notifies the handler from the most recent call.
     */
    private static Handler mhandler;
    @BindView(R.id.word_name_yd1)
    TextView wordNameYd1;
    @BindView(R.id.word_name_wd1)
    TextView wordNameWd1;
    @BindView(R.id.word_name_wx1)
    TextView wordNameWx1;
    @BindView(R.id.word_name_yd2)
    TextView wordNameYd2;
    @BindView(R.id.word_name_wd2)
    TextView wordNameWd2;
    @BindView(R.id.word_name_wx2)
    TextView wordNameWx2;
    @BindView(R.id.word_name_yd3)
    TextView wordNameYd3;
    @BindView(R.id.word_name_wd3)
    TextView wordNameWd3;
    @BindView(R.id.word_name_wx3)
    TextView wordNameWx3;
    @BindView(R.id.word_name_yd4)
    TextView wordNameYd4;
    @BindView(R.id.word_name_wd4)
    TextView wordNameWd4;
    @BindView(R.id.word_name_wx4)
    TextView wordNameWx4;
    @BindView(R.id.word_name_pj)
    TextView wordNamePj;
    @BindView(R.id.word_name_pj_detail)
    TextView wordNamePjDetail;
    @BindView(R.id.word_ex_name1)
    TextView wordExName1;
    @BindView(R.id.word_ex_ft1)
    TextView wordExFt1;
    @BindView(R.id.word_ex_py1)
    TextView wordExPy1;
    @BindView(R.id.word_ex_bs1)
    TextView wordExBs1;
    @BindView(R.id.word_ex_wx1)
    ImageView wordExWx1;
    @BindView(R.id.word_ex_name2)
    TextView wordExName2;
    @BindView(R.id.word_ex_ft2)
    TextView wordExFt2;
    @BindView(R.id.word_ex_py2)
    TextView wordExPy2;
    @BindView(R.id.word_ex_bs2)
    TextView wordExBs2;
    @BindView(R.id.word_ex_wx2)
    ImageView wordExWx2;
    @BindView(R.id.word_ex_name3)
    TextView wordExName3;
    @BindView(R.id.word_ex_ft3)
    TextView wordExFt3;
    @BindView(R.id.word_ex_py3)
    TextView wordExPy3;
    @BindView(R.id.word_ex_bs3)
    TextView wordExBs3;
    @BindView(R.id.word_ex_wx3)
    ImageView wordExWx3;
    @BindView(R.id.word_ex_name4)
    TextView wordExName4;
    @BindView(R.id.word_ex_ft4)
    TextView wordExFt4;
    @BindView(R.id.word_ex_py4)
    TextView wordExPy4;
    @BindView(R.id.word_ex_bs4)
    TextView wordExBs4;
    @BindView(R.id.word_ex_wx4)
    ImageView wordExWx4;
    @BindView(R.id.word_birthtime)
    TextView wordBirthtime;
    @BindView(R.id.word_sexy)
    TextView wordSexy;
    @BindView(R.id.ex_blood_iv)
    ImageView exBloodIv;
    @BindView(R.id.ex_blood_tv)
    TextView exBloodTv;
    @BindView(R.id.ex_blood_tv1)
    TextView exBloodTv1;
    @BindView(R.id.ex_blood_tv2)
    TextView exBloodTv2;
    @BindView(R.id.ex_blood_tv3)
    TextView exBloodTv3;
    @BindView(R.id.ex_blood_tv4)
    TextView exBloodTv4;
    @BindView(R.id.ex_blood_tv5)
    TextView exBloodTv5;
    @BindView(R.id.ex_blood_tv6)
    TextView exBloodTv6;
    @BindView(R.id.ex_blood_tv7)
    TextView exBloodTv7;
    @BindView(R.id.ex_blood_tv8)
    TextView exBloodTv8;
    @BindView(R.id.ex_blood_tv9)
    TextView exBloodTv9;
    @BindView(R.id.word_givename_btn)
    ImageButton wordGivenameBtn;
    @BindView(R.id.ex_hzjs1)
    TextView exHzjs1;
    @BindView(R.id.ex_hzjs2)
    TextView exHzjs2;
    @BindView(R.id.ex_hzjs3)
    TextView exHzjs3;
    @BindView(R.id.ex_hzjs4)
    TextView exHzjs4;
    @BindView(R.id.ex_word_layout1)
    LinearLayout exWordLayout1;
    @BindView(R.id.ex_word_layout2)
    LinearLayout exWordLayout2;
    @BindView(R.id.ex_word_layout3)
    LinearLayout exWordLayout3;
    @BindView(R.id.ex_word_layout4)
    LinearLayout exWordLayout4;
    @BindView(R.id.word_layout1)
    LinearLayout wordLayout1;
    @BindView(R.id.word_layout2)
    LinearLayout wordLayout2;
    @BindView(R.id.word_layout3)
    LinearLayout wordLayout3;
    @BindView(R.id.word_layout4)
    LinearLayout wordLayout4;
    @BindView(R.id.ex_word_scrollView)
    ScrollView ex_word_scrollView;
    @BindView(R.id.ex_word1_layout1)
    LinearLayout exWord1Layout1;
    @BindView(R.id.ex_word1_tv1)
    TextView exWord1Tv1;
    @BindView(R.id.ex_word1_layout2)
    LinearLayout exWord1Layout2;
    @BindView(R.id.ex_word1_tv2)
    TextView exWord1Tv2;
    @BindView(R.id.ex_word1_layout3)
    LinearLayout exWord1Layout3;
    @BindView(R.id.ex_word1_tv3)
    TextView exWord1Tv3;
    @BindView(R.id.ex_word2_layout1)
    LinearLayout exWord2Layout1;
    @BindView(R.id.ex_word2_tv1)
    TextView exWord2Tv1;
    @BindView(R.id.ex_word2_layout2)
    LinearLayout exWord2Layout2;
    @BindView(R.id.ex_word2_tv2)
    TextView exWord2Tv2;
    @BindView(R.id.ex_word2_layout3)
    LinearLayout exWord2Layout3;
    @BindView(R.id.ex_word2_tv3)
    TextView exWord2Tv3;
    @BindView(R.id.ex_word3_layout1)
    LinearLayout exWord3Layout1;
    @BindView(R.id.ex_word3_tv1)
    TextView exWord3Tv1;
    @BindView(R.id.ex_word3_layout2)
    LinearLayout exWord3Layout2;
    @BindView(R.id.ex_word3_tv2)
    TextView exWord3Tv2;
    @BindView(R.id.ex_word3_layout3)
    LinearLayout exWord3Layout3;
    @BindView(R.id.ex_word3_tv3)
    TextView exWord3Tv3;
    @BindView(R.id.ex_word4_layout1)
    LinearLayout exWord4Layout1;
    @BindView(R.id.ex_word4_tv1)
    TextView exWord4Tv1;
    @BindView(R.id.ex_word4_layout2)
    LinearLayout exWord4Layout2;
    @BindView(R.id.ex_word4_tv2)
    TextView exWord4Tv2;
    @BindView(R.id.ex_word4_layout3)
    LinearLayout exWord4Layout3;
    @BindView(R.id.ex_word4_tv3)
    TextView exWord4Tv3;
    @BindView(R.id.word_loading_iv)
    ImageView word_loading_iv;
    /**
     * Only the value "1" becomes true in the isOne extra.
     */
    private String isOne;
    /**
     * Passed through unchanged as extras, and only when type is 2.
     */
    private int year,month,day,hour,min;
    /**
     * tabindex goes into the arguments bundle, while the handler is stored in the static field
     * rather than the bundle.
     */
    public static ExWordFragment getInstance(int tabindex,Handler handler) {
        ExWordFragment fragment = new ExWordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabindex", tabindex);
        fragment.setArguments(bundle);
        mhandler=handler;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ex_word;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before initView, because initView touches wordGivenameBtn and the
        // network listeners rely on the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        tabindex=arguments.getInt("tabindex");
        // The image is chosen once, when the view is built. A later setType call changes where the
        // button leads, since the listener reads type at click time, but it does not change the
        // image.
        if (type==2){
            wordGivenameBtn.setBackgroundResource(R.mipmap.word_givename_btn2);
        }else{
            wordGivenameBtn.setBackgroundResource(R.mipmap.word_givename_btn);
        }

        wordGivenameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (type==2){
                    intent.setClass(getActivity(), GiveNameDetailActivity.class);
                    // True only when sex is "男", which setSex produces from true. If setSex was
                    // never called, sex is null and the extra is false.
                    intent.putExtra("isBoy","男".equals(sex));
                    intent.putExtra("isOne","1".equals(isOne));
                    intent.putExtra("ffname","");
                    intent.putExtra("flname","");
                    intent.putExtra("mfname","");
                    intent.putExtra("mlname","");
                    intent.putExtra("fname",fname);
                    intent.putExtra("year",year);
                    intent.putExtra("month",month);
                    intent.putExtra("day",day);
                    intent.putExtra("hour",hour);
                    intent.putExtra("min",min);
                    intent.putExtra("blood",blood);
                    // Both routes tag the intent with from = "Ex". The four parent-name extras
                    // above go out as empty strings.
                    intent.putExtra("from","Ex");
                }else{
                    intent.setClass(getActivity(), HomeActivity.class);
                    intent.putExtra("from","Ex");
                }
                startActivity(intent);
                // Finishing the host activity right after starting the next one takes it off the
                // back stack, so Back does not return to it.
                getActivity().finish();
            }
        });
        loadNetworkData();
    }

    /**
     * Runs when the last character response has been handled. It reorders words by names and then
     * writes every character slot, and it expects each group to hold at least three Word entries.
     */
    public void upgradeUi(){
        // Sends what = 0 before any view is touched, so the handler is notified even if filling
        // the views throws later.
        mhandler.sendEmptyMessage(0);
        List<List<Word>> lists=new ArrayList<>();
        // Example: names {'A','B'} with answers arriving B first and then A gives words [B group,
        // A group], which becomes lists [A group, B group]. A character with no matching group is
        // skipped, so a failed request shrinks the list. A repeated character takes the first
        // matching group each time.
        for (char name:names){
            for (int i=0;i<words.size();i++){
                if ((name+"").equals(words.get(i).get(0).getName())){
                    lists.add(words.get(i));
                    // Stopping at the first match keeps one group per character occurrence.
                    break;
                }
            }
        }
        // Clearing and refilling keeps the same list object that setWord appends to.
        words.clear();
        words.addAll(lists);
        // Slots beyond the number of groups are hidden. Three groups fill slot 3 here, and four or
        // more fill slots 3 and 4 in the default branch. Slot 1, and slot 2 when there is a second
        // group, are filled after the switch.
        switch (words.size()){
            // The wordLayout views hold the summary row and the exWordLayout views the detail
            // blocks. Both are hidden together for each unused slot.
            case 1:
                wordLayout4.setVisibility(View.GONE);
                wordLayout3.setVisibility(View.GONE);
                wordLayout2.setVisibility(View.GONE);
                exWordLayout4.setVisibility(View.GONE);
                exWordLayout3.setVisibility(View.GONE);
                exWordLayout2.setVisibility(View.GONE);
                break;
            case 2:
                wordLayout4.setVisibility(View.GONE);
                wordLayout3.setVisibility(View.GONE);
                exWordLayout4.setVisibility(View.GONE);
                exWordLayout3.setVisibility(View.GONE);
                break;
            case 3:
                wordLayout4.setVisibility(View.GONE);
                exWordLayout4.setVisibility(View.GONE);
                // The summary row of slot 3 gets pinyin, character and five-line text. The detail
                // block gets character, getFName text, pinyin and radical.
                wordNameYd3.setText(words.get(2).get(0).getPinY());
                wordNameWd3.setText(words.get(2).get(0).getName());
                wordNameWx3.setText(words.get(2).get(0).getFive_line());
                wordExName3.setText(words.get(2).get(0).getName());
                wordExFt3.setText(words.get(2).get(0).getFName());
                wordExPy3.setText(words.get(2).get(0).getPinY());
                wordExBs3.setText(words.get(2).get(0).getRadical());
                // "金" maps to wuxing1, "木" to wuxing2, "水" to wuxing3 and "火" to wuxing4, and any
                // other value falls back to wuxing5. The same chain is repeated for every slot.
                if (words.get(2).get(0).getFive_line().equals("金")){
                    wordExWx3.setImageResource(R.mipmap.wuxing1);
                }else if (words.get(2).get(0).getFive_line().equals("木")){
                    wordExWx3.setImageResource(R.mipmap.wuxing2);
                }else if (words.get(2).get(0).getFive_line().equals("水")){
                    wordExWx3.setImageResource(R.mipmap.wuxing3);
                }else if (words.get(2).get(0).getFive_line().equals("火")){
                    wordExWx3.setImageResource(R.mipmap.wuxing4);
                }else{
                    wordExWx3.setImageResource(R.mipmap.wuxing5);
                }
                // A source equal to exactly "False" hides its row. For the first entry the exHzjs
                // heading is hidden as well.
                if (words.get(2).get(0).getSource().equals("False")){
                    exHzjs3.setVisibility(View.GONE);
                    exWord3Layout1.setVisibility(View.GONE);
                };
                if (words.get(2).get(1).getSource().equals("False")){
                    exWord3Layout2.setVisibility(View.GONE);
                };
                if (words.get(2).get(2).getSource().equals("False")){
                    exWord3Layout3.setVisibility(View.GONE);
                };
                // The text is set even for hidden rows. They stay gone, so "False" never shows.
                exWord3Tv1.setText(words.get(2).get(0).getSource());
                exWord3Tv2.setText(words.get(2).get(1).getSource());
                exWord3Tv3.setText(words.get(2).get(2).getSource());
                break;
            // Reached when there are four or more groups. Only the first four are displayed.
            default:
                wordNameYd3.setText(words.get(2).get(0).getPinY());
                wordNameWd3.setText(words.get(2).get(0).getName());
                wordNameWx3.setText(words.get(2).get(0).getFive_line());
                wordNameYd4.setText(words.get(3).get(0).getPinY());
                wordNameWd4.setText(words.get(3).get(0).getName());
                wordNameWx4.setText(words.get(3).get(0).getFive_line());
                wordExName3.setText(words.get(2).get(0).getName());
                wordExFt3.setText(words.get(2).get(0).getFName());
                wordExPy3.setText(words.get(2).get(0).getPinY());
                wordExBs3.setText(words.get(2).get(0).getRadical());
                if (words.get(2).get(0).getFive_line().equals("金")){
                    wordExWx3.setImageResource(R.mipmap.wuxing1);
                }else if (words.get(2).get(0).getFive_line().equals("木")){
                    wordExWx3.setImageResource(R.mipmap.wuxing2);
                }else if (words.get(2).get(0).getFive_line().equals("水")){
                    wordExWx3.setImageResource(R.mipmap.wuxing3);
                }else if (words.get(2).get(0).getFive_line().equals("火")){
                    wordExWx3.setImageResource(R.mipmap.wuxing4);
                }else{
                    wordExWx3.setImageResource(R.mipmap.wuxing5);
                }
                if (words.get(2).get(0).getSource().equals("False")){
                    exHzjs3.setVisibility(View.GONE);
                    exWord3Layout1.setVisibility(View.GONE);
                };
                if (words.get(2).get(1).getSource().equals("False")){
                    exWord3Layout2.setVisibility(View.GONE);
                };
                if (words.get(2).get(2).getSource().equals("False")){
                    exWord3Layout3.setVisibility(View.GONE);
                };
                exWord3Tv1.setText(words.get(2).get(0).getSource());
                exWord3Tv2.setText(words.get(2).get(1).getSource());
                exWord3Tv3.setText(words.get(2).get(2).getSource());
                wordExName4.setText(words.get(3).get(0).getName());
                wordExFt4.setText(words.get(3).get(0).getFName());
                wordExPy4.setText(words.get(3).get(0).getPinY());
                wordExBs4.setText(words.get(3).get(0).getRadical());
                if (words.get(3).get(0).getFive_line().equals("金")){
                    wordExWx4.setImageResource(R.mipmap.wuxing1);
                }else if (words.get(3).get(0).getFive_line().equals("木")){
                    wordExWx4.setImageResource(R.mipmap.wuxing2);
                }else if (words.get(3).get(0).getFive_line().equals("水")){
                    wordExWx4.setImageResource(R.mipmap.wuxing3);
                }else if (words.get(3).get(0).getFive_line().equals("火")){
                    wordExWx4.setImageResource(R.mipmap.wuxing4);
                }else{
                    wordExWx4.setImageResource(R.mipmap.wuxing5);
                }
                if (words.get(3).get(0).getSource().equals("False")){
                    exHzjs4.setVisibility(View.GONE);
                    exWord4Layout1.setVisibility(View.GONE);
                };
                if (words.get(3).get(1).getSource().equals("False")){
                    exWord4Layout2.setVisibility(View.GONE);
                };
                if (words.get(3).get(2).getSource().equals("False")){
                    exWord4Layout3.setVisibility(View.GONE);
                };
                exWord4Tv1.setText(words.get(3).get(0).getSource());
                exWord4Tv2.setText(words.get(3).get(1).getSource());
                exWord4Tv3.setText(words.get(3).get(2).getSource());
                break;
        }
        // time and sex are shown exactly as the setters stored them.
        wordBirthtime.setText(time);
        wordSexy.setText(sex);

        // Slot 1 is always filled, so this needs at least one group.
        wordNameYd1.setText(words.get(0).get(0).getPinY());
        wordNameWd1.setText(words.get(0).get(0).getName());
        wordNameWx1.setText(words.get(0).get(0).getFive_line());
        // The summary row of slot 2 is filled only when a second group exists.
        if (words.size() > 1) {
            wordNameYd2.setText(words.get(1).get(0).getPinY());
            wordNameWd2.setText(words.get(1).get(0).getName());
            wordNameWx2.setText(words.get(1).get(0).getFive_line());
        }

        wordExName1.setText(words.get(0).get(0).getName());
        wordExFt1.setText(words.get(0).get(0).getFName());
        wordExPy1.setText(words.get(0).get(0).getPinY());
        wordExBs1.setText(words.get(0).get(0).getRadical());
        if (words.get(0).get(0).getFive_line().equals("金")){
            wordExWx1.setImageResource(R.mipmap.wuxing1);
        }else if (words.get(0).get(0).getFive_line().equals("木")){
            wordExWx1.setImageResource(R.mipmap.wuxing2);
        }else if (words.get(0).get(0).getFive_line().equals("水")){
            wordExWx1.setImageResource(R.mipmap.wuxing3);
        }else if (words.get(0).get(0).getFive_line().equals("火")){
            wordExWx1.setImageResource(R.mipmap.wuxing4);
        }else{
            wordExWx1.setImageResource(R.mipmap.wuxing5);
        }
        if (words.get(0).get(0).getSource().equals("False")){
            exHzjs1.setVisibility(View.GONE);
            exWord1Layout1.setVisibility(View.GONE);
        };
        if (words.get(0).get(1).getSource().equals("False")){
            exWord1Layout2.setVisibility(View.GONE);
        };
        if (words.get(0).get(2).getSource().equals("False")){
            exWord1Layout3.setVisibility(View.GONE);
        };
        exWord1Tv1.setText(words.get(0).get(0).getSource());
        exWord1Tv2.setText(words.get(0).get(1).getSource());
        exWord1Tv3.setText(words.get(0).get(2).getSource());

        // With a single group, the detail block of slot 2 is left untouched. Case 1 has already
        // hidden it.
        if (words.size() < 2) {
            return;
        }
        wordExName2.setText(words.get(1).get(0).getName());
        wordExFt2.setText(words.get(1).get(0).getFName());
        wordExPy2.setText(words.get(1).get(0).getPinY());
        wordExBs2.setText(words.get(1).get(0).getRadical());
        if (words.get(1).get(0).getFive_line().equals("金")){
            wordExWx2.setImageResource(R.mipmap.wuxing1);
        }else if (words.get(1).get(0).getFive_line().equals("木")){
            wordExWx2.setImageResource(R.mipmap.wuxing2);
        }else if (words.get(1).get(0).getFive_line().equals("水")){
            wordExWx2.setImageResource(R.mipmap.wuxing3);
        }else if (words.get(1).get(0).getFive_line().equals("火")){
            wordExWx2.setImageResource(R.mipmap.wuxing4);
        }else{
            wordExWx2.setImageResource(R.mipmap.wuxing5);
        }
        if (words.get(1).get(0).getSource().equals("False")){
            exHzjs2.setVisibility(View.GONE);
            exWord2Layout1.setVisibility(View.GONE);
        };
        if (words.get(1).get(1).getSource().equals("False")){
            exWord2Layout2.setVisibility(View.GONE);
        };
        if (words.get(1).get(2).getSource().equals("False")){
            exWord2Layout3.setVisibility(View.GONE);
        };
        exWord2Tv1.setText(words.get(1).get(0).getSource());
        exWord2Tv2.setText(words.get(1).get(1).getSource());
        exWord2Tv3.setText(words.get(1).get(2).getSource());
    }

    /**
     * Counts the per-character responses that have been handled, answers and failures alike. It
     * resets on every load.
     */
    private int handledCount;
    private RequestQueue queue;
    /**
     * Sends one request per character plus the blood and name requests on a fresh queue. The three
     * kinds complete independently, and only the character requests lead to upgradeUi. Example:
     * names of length 2 gives four requests in all.
     */
    private void loadNetworkData() {
        handledCount=0;
        // A new queue is built on every call and stopped in onDestroyView. Volley delivers
        // responses on the main thread, so handledCount and words change without concurrent access.
        queue = Volley.newRequestQueue(getContext());
        for (char name:names){
            // Each character becomes a one-character string that is percent-encoded before it goes
            // into the URL.
            String url= Constans.getWORD(toURLEncoded(name+""));
            final StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if(ex_word_scrollView!=null) {
                        // Gson reads the body as a JSON array of Word objects, using the TypeToken
                        // to keep the generic list type.
                        List<Word> lists = new Gson().fromJson(response, new TypeToken<List<Word>>() {
                        }.getType());
                        // Appended in arrival order. upgradeUi restores the order of names later.
                        setWord(lists);
                        // The test runs before the increment, so it matches on the last response
                        // to arrive, whichever character it belongs to. Example: with names of
                        // length 3, the third response sees handledCount == 2. A failed request is
                        // counted too, so upgradeUi runs with the groups that came back.
                        if (handledCount ==names.length-1){
                            try{
                                // Exceptions thrown while filling the views are logged here.
                                // That includes out-of-range access when fewer groups came back
                                // than the slots read unconditionally.
                                upgradeUi();
                            }catch (Exception e){
                                Log.e("TAG", e.getMessage(), e);
                            }
                        }
                        handledCount++;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed character request is logged and counted like an answer.
                    Log.e("TAG", error.getMessage(), error);
                    // Skips the count when the views are already unbound, just as the success path
                    // does.
                    if (ex_word_scrollView != null) {
                        if (handledCount == names.length - 1) {
                            try {
                                upgradeUi();
                            } catch (Exception e) {
                                Log.e("TAG", e.getMessage(), e);
                            }
                        }
                        handledCount++;
                    }
                }
            });
            queue.add(stringRequest);
        }

        //血型
        String url1= Constans.getBLOOED(toURLEncoded(blood),toURLEncoded(sex));
        // The query is built from the encoded blood and sex values. Its answer fills only the
        // blood views and plays no part in upgradeUi.
        final StringRequest stringRequest=new StringRequest(url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (exBloodIv!=null){
                    Blood bloods=new Gson().fromJson(response,Blood.class);
                    // "A", "AB", "O" and "B" each pick an image decoded by readBitMap. Any other
                    // type leaves the image as it was, while the texts below are still set.
                    if (bloods.getType().equals("A")){
                        exBloodIv.setImageBitmap(readBitMap(getContext(), R.mipmap.a));
                    }else if(bloods.getType().equals("AB")){
                        exBloodIv.setImageBitmap(readBitMap(getContext(), R.mipmap.ab));
                    }else if(bloods.getType().equals("O")){
                        exBloodIv.setImageBitmap(readBitMap(getContext(), R.mipmap.o));
                    }else if(bloods.getType().equals("B")){
                        exBloodIv.setImageBitmap(readBitMap(getContext(), R.mipmap.b));
                    }
                    exBloodTv.setText(bloods.getType());
                    exBloodTv1.setText(bloods.getShape());
                    exBloodTv2.setText(bloods.getHobby());
                    exBloodTv3.setText(bloods.getPeople());
                    exBloodTv4.setText(bloods.getOptimallack());
                    exBloodTv5.setText(bloods.getCharacter());
                    exBloodTv6.setText(bloods.getFeelings());
                    exBloodTv7.setText(bloods.getMost());
                    exBloodTv8.setText(bloods.getLucky());
                    exBloodTv9.setText(bloods.getEvaluation());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the blood views keep whatever the layout gave them.
                Log.e("TAG", error.getMessage(), error);
            }
        });
        queue.add(stringRequest);

        //姓名学
        String url2= Constans.getNAME(toURLEncoded(fname),toURLEncoded(lname));
        // The query is built from the encoded fname and lname. The fortune and message texts are
        // written as soon as it answers, independent of the character requests.
        StringRequest stringRequest2=new StringRequest(url2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (wordNamePj != null) {
                    Name name=new Gson().fromJson(response,Name.class);
                    // wordNamePj takes the short fortune text and wordNamePjDetail the longer
                    // message.
                    wordNamePj.setText(name.getFortune());
                    wordNamePjDetail.setText(name.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        });
        queue.add(stringRequest2);
    }

    /**
     * Returns null before binding and after onDestroyView, because unbind sets the field to null.
     */
    public ScrollView getScroll() {
        return ex_word_scrollView;
    }

    /**
     * Adds the Gson-parsed List<Word> of one character.
     */
    public void setWord(List<Word> word) {
        // Appends without checking for duplicates. upgradeUi later picks groups by matching the
        // character name.
        words.add(word);
    }

    /**
     * Must be called before the view is created, since names decides how many character requests
     * go out and in what order slots are filled.
     */
    public void setName(char[] names,String fname,String lname) {
        this.names=names;
        this.fname=fname;
        this.lname=lname;
    }
    /**
     * These values are only forwarded as intent extras when the button leads to the detail
     * activity.
     */
    public void setTimeAll(int year,int month ,int day,int hour,int min) {
        this.year=year;
        this.month=month;
        this.day=day;
        this.hour=hour;
        this.min=min;
    }
    /**
     * Shown verbatim in wordBirthtime.
     */
    public void setTime(String time) {
        this.time=time;
    }
    /**
     * Used both as a query parameter and as the "blood" extra.
     */
    public void setBlood(String blood) {
        this.blood=blood;
    }

    /**
     * Stored as given. Only the click handler reads it.
     */
    public void setisOne(String isOne) {
        this.isOne=isOne;
    }

    /**
     * true maps to "男" and false to "女". The string is shown on screen, sent as the blood-query
     * parameter and turned back into the boolean "isBoy" extra.
     */
    public void setSex(boolean sex) {
        if (sex){
            this.sex="男";
        }else{
            this.sex="女";
        }
    }

    /**
     * Any value other than "好名", including null, selects type 0.
     */
    public void setType(String name) {
        if ("好名".equals(name)){
            type=2;
        }else {
            type=0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound fields to null, which the listeners check before touching views.
        // stop then halts the queue built by loadNetworkData.
        mUnbinder.unbind();
        queue.stop();
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context
     * @param className 某个界面名称
     */
    public static boolean isClsRunning(String pageName,String className, Context context) {
        // get running Activities
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recently active one.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo f = list.get(0);
        if (f == null) {
            return false;
        }
        // Both the package name and the class name of that task's top activity must match.
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(f.topActivity.getPackageName(), pageName) && TextUtils.equals(f.topActivity.getClassName(), className);
    }

    // percent-encodes the value as UTF-8 for a query string
    public static String toURLEncoded(String value) {
        try {
            // The bytes are encoded in the platform default charset and decoded as UTF-8. On
            // Android the default is UTF-8, so the string comes out unchanged.
            String str = new String(value.getBytes(), "UTF-8");
            // Spaces become "+" and every non-ASCII byte becomes a %XX group. Example: "A B" gives
            // "A+B", and a three-byte CJK character gives three %XX groups.
            value = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
        }
        // On any exception, including a null value, the input is returned as it was.
        return value;
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha channel, half the memory of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null when the resource cannot be decoded, and that null is passed
        // on to the caller.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            // A failure to close the stream is ignored, since the bitmap has already been decoded.
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing starts here. It is paired with onPageEnd in onPause under the same
        // page name, so the two strings must stay identical.
        MobclickAgent.onPageStart("ExWordFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "ExWordFragment");
    }
}
