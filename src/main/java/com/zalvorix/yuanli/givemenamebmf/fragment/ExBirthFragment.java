/*
 * Shows the record for one birth year fetched from a web service. setYear must be called before
 * the view is created, since onCreateView binds the views and initView immediately queues the
 * single request built from year. The response is parsed into BenMingFo with Gson; its getAnimal
 * text, four getCharacter entries and getFortune text fill the text views, and its lifeid picks
 * one of twelve images. onDestroyView clears the bindings and stops the queue, and the listener
 * checks birthSxTv for null so a late response is ignored.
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
import com.zalvorix.yuanli.givemenamebmf.Utils.NLDataUtils;
import com.zalvorix.yuanli.givemenamebmf.base.BaseFragment;
import com.zalvorix.yuanli.givemenamebmf.bean.BenMingFo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExBirthFragment extends BaseFragment {
    private static final String TAG = "ExBirthFragment";

    //nl data
    private int year;

    @BindView(R.id.birth_sx_iv)
    ImageView birthSxIv;
    @BindView(R.id.birth_sx_tv)
    TextView birthSxTv;
    @BindView(R.id.birth_xy1)
    TextView birthXy1;
    @BindView(R.id.birth_xy2)
    TextView birthXy2;
    @BindView(R.id.birth_xy3)
    TextView birthXy3;
    @BindView(R.id.birth_xy4)
    TextView birthXy4;
    @BindView(R.id.ex_birth_js_tv)
    TextView birthJs;

    /**
     * 标题索引
     */
    private int tabindex = 0;

    private List<Map<String, Object>> totalList = new ArrayList<>();
    private Unbinder mUnbinder;
    private RequestQueue queue;

    public static ExBirthFragment getInstance(int tabindex) {
        ExBirthFragment exBirthFragment = new ExBirthFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabindex", tabindex);
        exBirthFragment.setArguments(bundle);
        return exBirthFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, because the listener queued there writes into the
        // bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //获取arguments
        Bundle arguments = getArguments();
        // getArguments() is null when the fragment was not made by getInstance.
        tabindex = arguments.getInt("tabindex");
        //请求网络数据刷新
        loadNetworkData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ex_birth;
    }

    /**
     * 请求网络数据
     */
    private void loadNetworkData() {
        // Instantiate the RequestQueue; onDestroyView stops it.
        queue = Volley.newRequestQueue(getContext());
        //  本命佛
        String urlBenmingfo = Constans.getBENMINGFO(toURLEncoded(new NLDataUtils().animalsYear(year)));
        // The URL embeds the encoded result of animalsYear(year); a later setYear does not change
        // a request already queued.
        StringRequest benmingfoRequest = new StringRequest(urlBenmingfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // birthSxTv is set to null by unbind in onDestroyView, so this guard drops
                // responses that arrive after the view is gone.
                if (birthSxTv != null) {
                    Gson gson = new Gson();
                    BenMingFo benMingFo = gson.fromJson(response, BenMingFo.class);
                    birthSxTv.setText(benMingFo.getAnimal());
                    // Reads indexes 1 to 4 of getCharacter(), so the array must hold at least five
                    // entries; index 0 is not displayed.
                    birthXy1.setText(benMingFo.getCharacter()[1]);
                    birthXy2.setText(benMingFo.getCharacter()[2]);
                    birthXy3.setText(benMingFo.getCharacter()[3]);
                    birthXy4.setText(benMingFo.getCharacter()[4]);
                    birthJs.setText(benMingFo.getFortune());

                    // case 1 shares its body with default, so any lifeid outside 2 to 12, such as
                    // 0 or 13, shows image 1, while lifeid 7 shows image 7.
                    switch (benMingFo.getLifeid()) {
                        case 1:
                        default:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_1);
                            break;
                        case 2:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_2);
                            break;
                        case 3:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_3);
                            break;
                        case 4:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_4);
                            break;
                        case 5:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_5);
                            break;
                        case 6:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_6);
                            break;
                        case 7:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_7);
                            break;
                        case 8:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_8);
                            break;
                        case 9:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_9);
                            break;
                        case 10:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_10);
                            break;
                        case 11:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_11);
                            break;
                        case 12:
                            birthSxIv.setImageResource(R.mipmap.naming_shengxiao_12);
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        });

        // Add the request to the RequestQueue.
        queue.add(benmingfoRequest);
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Percent-encodes its argument as UTF-8. A null argument gives null back, because getBytes
     * throws inside the try.
     */
    public static String toURLEncoded(String value) {
        try {
            // The bytes come from the default charset, UTF-8 on Android, so decoding them as UTF-8
            // gives back the same text before encoding; for example, "a b" becomes "a+b".
            String str = new String(value.getBytes(), "UTF-8");
            value = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the fields the listener's guard tests; the queue is stopped afterwards, and
        // the next view creation builds a fresh one.
        mUnbinder.unbind();
        queue.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause; the page name is written ExbirthFragment here, so
        // reports carry that exact string.
        MobclickAgent.onPageStart("ExbirthFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExbirthFragment");
    }
}
