/*
 * Builds a result page from a name, a sex and a birth date and hour, filled from two HTTP lookups.
 * getInstance stores the tab index in the arguments and puts the handler in a static field shared
 * by all instances. The setters must run before the view is created, because initView starts both
 * lookups at once with the current values. Each reply is parsed from JSON with Gson and written
 * into the bound views; the handler gets an empty message after the first lookup succeeds.
 * onDestroyView unbinds the views and stops the queue, and late replies check a bound field before
 * touching the UI.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.Utils.LogUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.NLDataUtils;
import com.zalvorix.yuanli.givemenamebmf.activity.BmfExplainActivity;
import com.zalvorix.yuanli.givemenamebmf.base.BaseFragment;
import com.zalvorix.yuanli.givemenamebmf.bean.BenMingFo;
import com.zalvorix.yuanli.givemenamebmf.bean.Fname;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiveDataFragment extends BaseFragment {
    @BindView(R.id.bazi_bmf)
    TextView baziBmf;
    @BindView(R.id.bazi_datatime1)
    TextView baziDatatime1;
    @BindView(R.id.bazi_datatime2)
    TextView baziDatatime2;
    @BindView(R.id.bazi_sexy)
    TextView baziSexy;
    private int tabindex = 0;
    private static final String TAG = "GiveDataFragment";
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.data_sx_iv)
    ImageView dataSxIv;
    @BindView(R.id.data_sx_tv)
    TextView dataSxTv;
    @BindView(R.id.data_xy1)
    TextView dataXy1;
    @BindView(R.id.data_xy2)
    TextView dataXy2;
    @BindView(R.id.data_xy3)
    TextView dataXy3;
    @BindView(R.id.data_xy4)
    TextView dataXy4;
    @BindView(R.id.data_character3)
    LinearLayout dataCharacter3;
    @BindView(R.id.data_character4)
    LinearLayout dataCharacter4;
    @BindView(R.id.data_js_tv)
    TextView dataJsTv;
    @BindView(R.id.data_bmf_tv)
    TextView dataBmfTv;
    @BindView(R.id.data_100_from_name)
    TextView data100FromName;
    @BindView(R.id.data_100_from_num)
    TextView data100FromNum;
    @BindView(R.id.data_100_from_detail)
    TextView data100FromDetail;
    private String isOne;
    private String sex;
    private int year;
    private int month;
    private int day;
    private int hour;
    private List<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
    /**
     * Static, so the most recent getInstance or setHandler call picks the handler that every
     * instance messages.
     */
    private static Handler mhandler;
    @BindView(R.id.data_100_fname)
    TextView data100Fname;

    @BindView(R.id.data_100)
    LinearLayout data100;
    @BindView(R.id.bmf_explain)
    ImageView bmfExplain;
    /**
     * Read by the second lookup; it must be set through setFname before the view is created.
     */
    private String fname;
    /**
     * Created in loadNetworkData and stopped in onDestroyView.
     */
    private RequestQueue rq;
    @BindView(R.id.give_data_scrollView)
    ScrollView giveDataScrollView;

    /**
     * The tab index is kept in the arguments as "tabindex" and read back in initView. The handler
     * goes into the shared static field.
     */
    public static GiveDataFragment getInstance(int tabindex, Handler handler) {
        GiveDataFragment giveDataFragment = new GiveDataFragment();
        Bundle args = new Bundle();
        mhandler = handler;
        args.putInt("tabindex", tabindex);
        giveDataFragment.setArguments(args);
        return giveDataFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes before initView, which needs bmfExplain and the other bound fields to be
        // non-null.
        mUnbinder = ButterKnife.bind(this, inflate);
        initView(inflate, savedInstanceState);
        return inflate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_give_data;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Needs the arguments bundle that getInstance sets; an instance built any other way has no
        // arguments and fails here.
        tabindex = getArguments().getInt("tabindex");


        // Opens BmfExplainActivity on each tap of the explain icon.
        bmfExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BmfExplainActivity.class);
                startActivity(intent);
            }
        });


        loadNetworkData();
    }

    /**
     * Sends two independent requests on a new queue, stopped in onDestroyView. Their responses may
     * arrive in either order, and each one fills only its own views.
     */
    private void loadNetworkData() {
        rq = Volley.newRequestQueue(getContext());
        NLDataUtils nl = new NLDataUtils();
        // The query is the zodiac animal for year, percent-encoded by toURLEncoded.
        String str = Constans.getBENMINGFO(toURLEncoded(nl.animalsYear(year)));
        StringRequest sq = new StringRequest(str, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // dataSxTv is null once onDestroyView has unbound the views, so a reply arriving
                // after that is ignored.
                if (dataSxTv != null) {
                    LogUtils.e("response--> " + response);
                    BenMingFo benMingFo = gson.fromJson(response, BenMingFo.class);
                    dataSxTv.setText(benMingFo.getAnimal());
                    int length = benMingFo.getCharacter().length;

                    // Entries 1 and 2 always fill the first two rows, so the character array needs
                    // at least three entries; entry 0 is not shown.
                    dataXy1.setText(benMingFo.getCharacter()[1]);
                    dataXy2.setText(benMingFo.getCharacter()[2]);
                    // Both optional rows start hidden and reappear only for long enough arrays.
                    // Length 4 shows row 3 with entry 3; length 5 or more also shows row 4 with
                    // entry 4.
                    dataCharacter3.setVisibility(View.GONE);
                    dataCharacter4.setVisibility(View.GONE);
                    if (length >= 4) {
                        dataCharacter3.setVisibility(View.VISIBLE);
                        dataXy3.setText(benMingFo.getCharacter()[3]);
                    }
                    if (length >= 5) {
                        dataCharacter4.setVisibility(View.VISIBLE);
                        dataXy4.setText(benMingFo.getCharacter()[4]);
                    }
                    dataJsTv.setText(benMingFo.getFortune());
                    baziBmf.setText(benMingFo.getLife());
                    dataBmfTv.setText(benMingFo.getBuddha());
                    baziSexy.setText(sex);


                    // The hour index is (hour + 1) / 2 - 1 with integer division: hours 1 and 2
                    // give 0, 13 gives 6, 23 gives 11.
                    baziDatatime1.setText(new NLDataUtils().getLunarString(year, month, day) + " " + NLDataUtils.getChineseHour((hour + 1) / 2 - 1));
                    // For example 2020, 5, 1 and 13 read as 2020年5月1日13时.
                    baziDatatime2.setText(year + "年" + month + "月" + day + "日" + hour + "时");

                    // Image 1 is the default, so a lifeid outside 1 to 12 still shows image 1.
                    int shengxiaoImg = R.mipmap.naming_shengxiao_1;
                    switch (benMingFo.getLifeid()) {
                        case 1:
                            shengxiaoImg = R.mipmap.naming_shengxiao_1;
                            break;
                        case 2:
                            shengxiaoImg = R.mipmap.naming_shengxiao_2;
                            break;
                        case 3:
                            shengxiaoImg = R.mipmap.naming_shengxiao_3;
                            break;
                        case 4:
                            shengxiaoImg = R.mipmap.naming_shengxiao_4;
                            break;
                        case 5:
                            shengxiaoImg = R.mipmap.naming_shengxiao_5;
                            break;
                        case 6:
                            shengxiaoImg = R.mipmap.naming_shengxiao_6;
                            break;
                        case 7:
                            shengxiaoImg = R.mipmap.naming_shengxiao_7;
                            break;
                        case 8:
                            shengxiaoImg = R.mipmap.naming_shengxiao_8;
                            break;
                        case 9:
                            shengxiaoImg = R.mipmap.naming_shengxiao_9;
                            break;
                        case 10:
                            shengxiaoImg = R.mipmap.naming_shengxiao_10;
                            break;
                        case 11:
                            shengxiaoImg = R.mipmap.naming_shengxiao_11;
                            break;
                        case 12:
                            shengxiaoImg = R.mipmap.naming_shengxiao_12;
                            break;
                    }
                    // Sent only after a successful reply while the views are still bound. It needs
                    // mhandler set through getInstance or setHandler, or this call throws.
                    mhandler.sendEmptyMessage(0);
                    dataSxIv.setImageResource(shengxiaoImg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first lookup is only logged. Its views keep their layout contents and
                // the handler gets no message.
                Log.e("TAG", error.getMessage(), error);
            }
        });

        // Copied into a final local so the listener can read the typed name, because the
        // listener's own fname variable shadows the field.
        final String fname1 = fname;
        String str2 = Constans.getFNAME100(toURLEncoded(fname));
        StringRequest sq2 = new StringRequest(str2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dropped, like the first lookup, once onDestroyView has unbound the views.
                if (data100 == null) {
                    return;
                }
                Gson gson = new Gson();
                Fname fname = gson.fromJson(response, Fname.class);
                // The section is filled only when all four values are non-empty; any empty one
                // hides the whole section instead.
                if (!fname.getFName().equals("") && !fname.getFName_explain().equals("") && !fname.getParagraph().equals("") && !fname.getParagraph_ID().equals("")) {
                    data100Fname.setText(fname1);
                    data100FromName.setText(fname.getParagraph());
                    data100FromNum.setText(fname.getParagraph_ID());
                    data100FromDetail.setText(fname.getFName_explain());
                } else {
                    data100.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed second lookup hides the section, but only if the views are still bound.
                if (data100 != null)
                    data100.setVisibility(View.GONE);
                Log.e("TAG", error.getMessage(), error);
            }
        });
        // Both requests go on the same queue, so stopping it in onDestroyView covers both.
        rq.add(sq);
        rq.add(sq2);
    }


    public void setFname(String fname) {
        this.fname = fname;
    }

    /**
     * true stores 男 and false stores 女; baziSexy shows this string as is.
     */
    public void setSex(boolean sex) {
        if (sex) {
            this.sex = "男";
        } else {
            this.sex = "女";
        }
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * Returns null after onDestroyView, because unbinding clears this field.
     */
    public ScrollView getScroll() {
        return giveDataScrollView;
    }

    /**
     * Replaces the handler for every instance, not just this one.
     */
    public void setHandler(Handler mhandler) {
        GiveDataFragment.mhandler = mhandler;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound field to null. Both lookups' listeners check for that before updating.
        mUnbinder.unbind();
        // rq exists here because initView, which creates it, runs from onCreateView.
        rq.stop();
    }

    // Percent-encodes the value as UTF-8 for a query string.
    public static String toURLEncoded(String value) {
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8, so there this
            // round trip leaves the text unchanged.
            String str = new String(value.getBytes(), "UTF-8");
            // For example "a b" becomes "a+b", and each non-ASCII character becomes its UTF-8
            // bytes as percent escapes.
            value = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
        }

        // Any exception, including one from a null value, leaves value unchanged, so null comes
        // back as null.
        return value;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name, so the two calls pair up around each
        // visible period.
        MobclickAgent.onPageStart("GiveDataFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GiveDataFragment");
    }
}
