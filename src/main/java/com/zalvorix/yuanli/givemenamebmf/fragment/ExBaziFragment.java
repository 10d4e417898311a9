/*
 * Shows a birth-data reading built from two web lookups: a constellation derived from month and
 * day, and a per-year record derived from year. The caller must set time1, time2, sex, year, month
 * and day through the setters before the view is created, because onCreateView binds the views and
 * initView fires both requests at once. Each response is parsed with Gson and written into the
 * bound TextViews, and the constellation response also picks an icon from xingzuoMaps.
 * onDestroyView clears the bindings and stops the queue, and each listener tests a bound view for
 * null so late responses change nothing.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zalvorix.yuanli.givemenamebmf.base.BaseFragment;
import com.zalvorix.yuanli.givemenamebmf.bean.BenMingFo;
import com.zalvorix.yuanli.givemenamebmf.bean.XingZuo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExBaziFragment extends BaseFragment {
    private static final String TAG = "ExBaziFragment";

    @BindView(R.id.bazi_birthtime1)
    TextView baziBirthtime1;
    @BindView(R.id.bazi_birthtime2)
    TextView baziBirthtime2;
    @BindView(R.id.bazi_bmf)
    TextView baziBmf;
    @BindView(R.id.bazi_sexy)
    TextView baziSexy;

    private String time1;
    private String time2;
    private String sex;

    private int year;
    private int month;
    private int day;

    //xz
    @BindView(R.id.ex_bazi_xz)
    TextView exBaziXz;
    @BindView(R.id.ex_bazi_xz_iv)
    ImageView exBaziXzIv;
    @BindView(R.id.ex_bazi_bmf_sy)
    TextView exBaziBmfSy;
    @BindView(R.id.ex_bazi_bmf_js)
    TextView exBaziBmfJs;
    @BindView(R.id.ex_bazi_bmf_aq)
    TextView exBaziBmfAq;
    @BindView(R.id.ex_bazi_bmf_cs)
    TextView exBaziBmfCs;
    @BindView(R.id.ex_bazi_bmf_xg)
    TextView exBaziBmfXg;
    @BindView(R.id.ex_bazi_bmf_wr)
    TextView exBaziBmfWr;
    @BindView(R.id.ex_bazi_bmf_wb)
    TextView exBaziBmfWb;
    @BindView(R.id.ex_bazi_bmf_gd)
    TextView exBaziBmfGd;
    @BindView(R.id.ex_bazi_bmf_xy)
    TextView exBaziBmfXy;
    @BindView(R.id.ex_bazi_bmf_fx)
    TextView exBaziBmfFx;

    /**
     * 标题索引
     */
    private int tabindex = 0;

    private List<Map<String, Object>> totalList = new ArrayList<>();
    private Unbinder mUnbinder;
    private RequestQueue queue;

    //xzMaps
    private HashMap<String, Integer> xingzuoMaps = new HashMap<String, Integer>();

    public static ExBaziFragment getInstance(int tabindex) {
        ExBaziFragment exBaziFragment = new ExBaziFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabindex", tabindex);
        exBaziFragment.setArguments(bundle);
        return exBaziFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the view; ButterKnife then fills the @BindView fields from
        // it, which must come before initView because the listeners queued there write into those
        // fields.
        View view = super.onCreateView(inflater,container,savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        // initData runs after the requests are queued, yet Volley delivers responses on the main
        // thread only after this method returns, so xingzuoMaps is filled before any listener
        // reads it.
        initData();
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //获取arguments
        Bundle arguments = getArguments();
        // getArguments() is null when the fragment was not made by getInstance, so this line
        // depends on that factory.
        tabindex = arguments.getInt("tabindex");
        //请求网络数据刷新
        loadNetworkData();
    }

    private void initData() {
        xingzuoMaps.put("白羊座", R.mipmap.by);
        xingzuoMaps.put("双子座", R.mipmap.doublez);
        xingzuoMaps.put("摩羯座", R.mipmap.mj);
        xingzuoMaps.put("处女座", R.mipmap.cn);
        xingzuoMaps.put("金牛座", R.mipmap.jn);
        xingzuoMaps.put("巨蟹座", R.mipmap.jx);
        xingzuoMaps.put("射手座", R.mipmap.ss);
        xingzuoMaps.put("水瓶座", R.mipmap.sp);
        xingzuoMaps.put("双鱼座", R.mipmap.sy);
        xingzuoMaps.put("天秤座", R.mipmap.tp);
        xingzuoMaps.put("狮子座", R.mipmap.sz);
        xingzuoMaps.put("天蝎座", R.mipmap.tx);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ex_bazi;
    }

    /**
     * 请求网络数据
     */
    private void loadNetworkData() {
        // Instantiate the RequestQueue; onDestroyView stops it.
        queue = Volley.newRequestQueue(getContext());

        //1.星座请求
        String url = Constans.getXINGZUO(toURLEncoded(new NLDataUtils().getConstellation(month, day)));
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // exBaziXz is null once unbind has run in onDestroyView, so a response arriving
                // after the view is gone is ignored instead of touching released views.
                if (exBaziXz != null) {
                    LogUtils.e("response--> " + response);
                    LogUtils.e("new NLDataUtils().getConstellation(month, day)--> " + new NLDataUtils().getConstellation(month, day));
                    XingZuo xingZuo = gson.fromJson(response, XingZuo.class);
                    // The parsed constellation name selects the icon through xingzuoMaps, and the
                    // same name is shown as text just below.
                    exBaziXzIv.setImageResource(xingzuoMaps.get(xingZuo.getConstellation()));
                    exBaziXz.setText(xingZuo.getConstellation());
                    exBaziBmfSy.setText(xingZuo.getCareer());

                    exBaziBmfAq.setText(xingZuo.getLoveaffection());
                    exBaziBmfCs.setText(xingZuo.getCharacter());
                    exBaziBmfXg.setText(xingZuo.getMind());
                    exBaziBmfWr.setText(xingZuo.getAdvantages());
                    exBaziBmfWb.setText(xingZuo.getGuardianplanet());
                    exBaziBmfGd.setText(xingZuo.getMyth());
                    exBaziBmfXy.setText(xingZuo.getLucky());
                    exBaziBmfFx.setText(xingZuo.getZh());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        });

        //2.本命佛
        String urlBenmingfo = Constans.getBENMINGFO(toURLEncoded(new NLDataUtils().animalsYear(year)));
        StringRequest benmingfoRequest = new StringRequest(urlBenmingfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (baziBirthtime1 != null) {
                    Gson gson = new Gson();
                    BenMingFo benMingFo = gson.fromJson(response, BenMingFo.class);
                    // time1, time2 and sex come from the setters, not from the response, yet they
                    // appear on screen only when this request succeeds.
                    baziBirthtime1.setText(time1);
                    baziBirthtime2.setText(time2);
                    baziSexy.setText(sex);
                    baziBmf.setText(benMingFo.getLife());
                    exBaziBmfJs.setText(benMingFo.getBuddha());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        });

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
        // Both requests share the queue created at the top of this method, so queue.stop in
        // onDestroyView halts them together.
        queue.add(benmingfoRequest);
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, which the listeners' null checks rely on; the queue
        // is stopped afterwards, and the next view creation builds a fresh one.
        mUnbinder.unbind();
        queue.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Percent-encodes its argument as UTF-8. A null argument makes getBytes throw inside the try,
     * so null is returned.
     */
    public static String toURLEncoded(String value) {
        try {
            // getBytes uses the platform default charset, UTF-8 on Android, so this round trip
            // leaves the text as it was; encode then turns, for example, "a b" into "a+b". If
            // anything throws, value is returned unencoded.
            String str = new String(value.getBytes(), "UTF-8");
            value = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to Umeng under the name ExBaziFragment, closed by onPageEnd in
        // onPause.
        MobclickAgent.onPageStart("ExBaziFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExBaziFragment");
    }
}
