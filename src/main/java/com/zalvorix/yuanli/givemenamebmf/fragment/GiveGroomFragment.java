/*
 * Shows a list of recommended names. When the view is created, it posts the search settings with
 * Volley, parses the JSON reply into a NameList with Gson and fills the ListView. Tapping a row
 * opens the name-detail page with the chosen name and every input the setters supplied.
 * onDestroyView clears the list field and stops the queue.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.Utils.LogUtils;
import com.zalvorix.yuanli.givemenamebmf.activity.ExNameDetailActivity;
import com.zalvorix.yuanli.givemenamebmf.adapter.GiveGroomAdapter;
import com.zalvorix.yuanli.givemenamebmf.base.BaseFragment;
import com.zalvorix.yuanli.givemenamebmf.bean.NameList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 给名结果第三页：推荐名字列表。只取免费的一般名，点一行进入该名字的解名页面。The parent must call
 * the setters below before the view is created, because the request and its handlers read those
 * fields.
 */
public class GiveGroomFragment extends BaseFragment {

  private ListView groomLv;
  /**
   * "1" for a single-character name and "2" otherwise; stays null until setIsOne is called.
   */
  private String isOne;
  private String fname;
  private String ffname, flname, mfname, mlname;
  private String blood;
  private boolean isBoy;
  private int year;
  private int month;
  private int day;
  private int hour;
  private int min;
  private int tabindex;
  //推荐页只用免费的一般名
  private String type = "一般名";
  private RequestQueue requestQueue;

  /**
   * The tab index goes into the fragment's arguments, which the system keeps when it re-creates
   * the fragment.
   */
  public static GiveGroomFragment getInstance(int tabindex) {
    GiveGroomFragment fragment = new GiveGroomFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("tabindex", tabindex);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_give_groom;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // groomLv is bound before initView, because initView starts the request whose reply fills the
    // list.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    groomLv = (ListView) view.findViewById(R.id.groom_lv);
    initView(view, savedInstanceState);
    return view;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    tabindex = getArguments().getInt("tabindex");
    loadNetworkData();
  }

  /**
   * 请求名字列表，和 GiveChooseFragment 的请求相同
   */
  private void loadNetworkData() {
    // Each created view gets a new queue, and onDestroyView stops it.
    requestQueue = Volley.newRequestQueue(getContext());
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("NameType", type);
    params.put("DueIndex", 0);
    params.put("namelength", isOne);
    // The sex is sent as the Chinese word for male or female, chosen by isBoy.
    params.put("sex", isBoy ? "男" : "女");
    LogUtils.e(params.toString());
    JSONObject jsonObject = new JSONObject(params);

    JsonObjectRequest jsObjRequest = new JsonObjectRequest(
            Request.Method.POST,
            Constans.getNAMELIST(GiveChooseFragment.toURLEncoded(fname)),
            jsonObject,
            new Response.Listener<JSONObject>() {

              @Override
              public void onResponse(JSONObject response) {
                // The view may be gone by the time the answer arrives.
                if (groomLv != null) {
                  String res = response.toString();
                  LogUtils.e("res" + res);
                  // The reply is turned back into a string only so that Gson can map it onto
                  // NameList.
                  final NameList nameList = new Gson().fromJson(res, NameList.class);
                  groomLv.setAdapter(new GiveGroomAdapter(getContext(), nameList, fname));
                  //点击名字，跳转到解名详情
                  groomLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                            long l) {
                      // Row position i indexes getGName directly, so the adapter must show rows in
                      // that list's order.
                      String lname = nameList.getGName().get(i).getName();
                      // Every input is forwarded, including type and isOne, so the detail page
                      // works on the full name with the same settings as this list.
                      Intent intent = new Intent(getActivity(), ExNameDetailActivity.class);
                      intent.putExtra("isBoy", isBoy);
                      intent.putExtra("ffname", ffname);
                      intent.putExtra("flname", flname);
                      intent.putExtra("mfname", mfname);
                      intent.putExtra("mlname", mlname);
                      intent.putExtra("fname", fname);
                      intent.putExtra("lname", lname);
                      intent.putExtra("year", year);
                      intent.putExtra("month", month);
                      intent.putExtra("day", day);
                      intent.putExtra("hour", hour);
                      intent.putExtra("min", min);
                      intent.putExtra("blood", blood);
                      intent.putExtra("type", type);
                      intent.putExtra("isOne", isOne);
                      startActivity(intent);
                    }
                  });
                }
              }
            }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Failures are only logged, and the list stays empty.
        Log.e("TAG", error.getMessage(), error);
      }

    });

    requestQueue.add(jsObjRequest);
  }

  /**
   * 是否是单字起名
   *
   * @param isOneName true 为单字名
   */
  public void setIsOne(boolean isOneName) {
    // Example: true sends namelength "1", and false sends "2".
    if (isOneName) {
      isOne = "1";
    } else {
      isOne = "2";
    }
  }

  public void setFname(String fname) {
    this.fname = fname;
  }

  public void setBoy(boolean boy) {
    isBoy = boy;
  }

  public void setFfname(String ffname) {
    this.ffname = ffname;
  }

  public void setFlname(String flname) {
    this.flname = flname;
  }

  public void setMfname(String mfname) {
    this.mfname = mfname;
  }

  public void setMlname(String mlname) {
    this.mlname = mlname;
  }

  public void setBlood(String blood) {
    this.blood = blood;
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

  public void setMin(int min) {
    this.min = min;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Setting groomLv to null makes a reply that arrives after the view is gone skip all its work.
    groomLv = null;
    // stop halts this queue's dispatcher threads, which started when the queue was created.
    requestQueue.stop();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only page start and end are reported here, not session time.
    MobclickAgent.onPageStart("GiveGroomFragment"); //统计页面
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("GiveGroomFragment");
  }
}
