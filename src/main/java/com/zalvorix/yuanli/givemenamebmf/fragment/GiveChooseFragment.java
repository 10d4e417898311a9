/*
 * Fetches names from a server for the surname and options given through the setters, lists them,
 * and spells the current full name across up to four character boxes. loadNetworkData posts the
 * current type, name length and sex, and separately fetches the name types with their prices. Each
 * name response fills the list, cuts lname out of the first result and then calls the no-argument
 * initView, which rereads the stored favourites and unlock flags and wires the tier, favourite and
 * detail buttons. A locked tier button opens a dialog that leads to UnlockActivity, while an
 * unlocked one changes type and reloads. Favourites are ExPerson snapshots, compared value by
 * value and written to PreferenceUtils on each toggle, on pause and when the view is destroyed.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.Utils.GifView;
import com.zalvorix.yuanli.givemenamebmf.Utils.LogUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;
import com.zalvorix.yuanli.givemenamebmf.activity.ExNameDetailActivity;
import com.zalvorix.yuanli.givemenamebmf.activity.UnlockActivity;
import com.zalvorix.yuanli.givemenamebmf.adapter.GiveChooseAdapter;
import com.zalvorix.yuanli.givemenamebmf.base.BaseFragment;
import com.zalvorix.yuanli.givemenamebmf.bean.ExPerson;
import com.zalvorix.yuanli.givemenamebmf.bean.NameList;
import com.zalvorix.yuanli.givemenamebmf.bean.NameType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GiveChooseFragment extends BaseFragment {

  private static final String TAG = "GiveChooseFragment";
  /**
   * chooseA1Layout to chooseA3Layout are the three tier buttons; the selected one gets its 2
   * background image and the others their 1 image.
   */
  @BindView(R.id.choose_a1_layout)
  TextView chooseA1Layout;
  @BindView(R.id.choose_a2_layout)
  TextView chooseA2Layout;
  @BindView(R.id.choose_a3_layout)
  TextView chooseA3Layout;
  /**
   * chooseLayout1 to chooseLayout4 hold the character boxes chooseNameWd1 to chooseNameWd4; a name
   * of n characters, with n from 2 to 4, shows the first n boxes and hides the rest.
   */
  @BindView(R.id.choose_layout1)
  LinearLayout chooseLayout1;
  @BindView(R.id.choose_layout2)
  LinearLayout chooseLayout2;
  @BindView(R.id.choose_layout3)
  LinearLayout chooseLayout3;
  @BindView(R.id.choose_layout4)
  LinearLayout chooseLayout4;
  @BindView(R.id.choose_collect_iv)
  ImageView chooseCollectIv;
  @BindView(R.id.choose_collect_layout)
  LinearLayout chooseCollectLayout;
  @BindView(R.id.choose_goex_layout)
  LinearLayout chooseGoexLayout;
  @BindView(R.id.choose_name_wd1)
  TextView chooseNameWd1;
  @BindView(R.id.choose_name_wd2)
  TextView chooseNameWd2;
  @BindView(R.id.choose_name_wd3)
  TextView chooseNameWd3;
  @BindView(R.id.choose_name_wd4)
  TextView chooseNameWd4;
  /**
   * Animated lock marks over the first two tiers, hidden when daji or zhongji is set.
   */
  @BindView(R.id.choose_lock_iv1)
  GifView chooseLockIv1;
  @BindView(R.id.choose_lock_iv2)
  GifView chooseLockIv2;
  /**
   * Besides showing the names, this field is checked when a response arrives to tell whether the
   * views are still bound.
   */
  @BindView(R.id.choose_lv)
  ListView chooseLv;
  /**
   * Released in onDestroyView; ButterKnife's unbind sets the bound view fields back to null.
   */
  private Unbinder mUnbinder;
  /**
   * "1" for a one-character given name, "2" for two, as set by setIsOne; sent as namelength and
   * used to cut lname out of the fetched name.
   */
  private String isOne;
  private String fname;
  private String ffname, flname, mfname, mlname, lname;
  private String blood;
  /**
   * daji and zhongji are copied from PreferenceUtils in the no-argument initView; when true, the
   * first or second tier button switches type instead of opening the unlock dialog.
   */
  private boolean isBoy, daji, zhongji;
  private int year;
  private int month;
  private int day;
  private int hour;
  private int min;
  private int tabindex;
  /**
   * Characters of fname plus the first fetched name; a response that brings no names leaves it as
   * it was.
   */
  private char[] names;
  private String name;
  /**
   * initPerson builds a new object each time, so an entry already added to collectList keeps its
   * values when another name is chosen.
   */
  private ExPerson person;
  /**
   * Replaced from PreferenceUtils.getCollectAll on each name response and written back by
   * saveCollect.
   */
  private List<ExPerson> collectList = new ArrayList<ExPerson>();
  private List<Map<String, Object>> totalList = new ArrayList<>();
  /**
   * Null until the name-type response arrives; while it is null a locked tier button does nothing.
   */
  private List<NameType> lists;
  /**
   * Sent as NameType, handed to the adapter and to the detail screen; the tier buttons change it
   * before they reload.
   */
  private String type = "一般名";
  /**
   * Set by the unlock dialogs from the matching NameType's props; if no entry matches, it keeps
   * whatever was set last.
   */
  private String price;
  /**
   * Created lazily by loadNetworkData, then stopped and set to null in onDestroyView, so the next
   * view gets a new queue.
   */
  private RequestQueue requestQueue;

  /**
   * The only argument stored is tabindex, read back in initView(View, Bundle).
   */
  public static GiveChooseFragment getInstance(int tabindex) {
    GiveChooseFragment fragment = new GiveChooseFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("tabindex", tabindex);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_give_choose;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binding comes before initView so the bound fields are set before any response from the
    // request started there reaches them.
    mUnbinder = ButterKnife.bind(this, view);
    initView(view, savedInstanceState);
    return view;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {

    // getArguments is null unless the instance was made through getInstance, so a fragment built
    // with the plain constructor fails here.
    tabindex = getArguments().getInt("tabindex");
    // onResume runs after this and calls loadNetworkData again, so both requests go out twice when
    // the fragment first appears.
    loadNetworkData();
  }

  /**
   * Takes a snapshot of the inputs and the current lname; it sets the same 13 values that contains
   * compares, so two snapshots of the same choice match.
   */
  private void initPerson() {
    person = new ExPerson();
    person.setExblood(blood);
    person.setExffname(ffname);
    person.setExflname(flname);
    person.setExmfname(mfname);
    person.setExmlname(mlname);
    person.setExfname(fname);
    person.setExlname(lname);
    person.setExisBoy(isBoy);
    person.setExyear(year);
    person.setExmonth(month);
    person.setExday(day);
    person.setExhour(hour);
    person.setExmin(min);
  }

  /**
   * 判断是不是已经收藏过了
   *
   * @param collectList 收藏的list
   * @param person      当前对象
   * @return boolean
   */
  private boolean contains(List<ExPerson> collectList, ExPerson person) {
    // Stops at the first entry whose 13 values all match: seven strings by equals, and five ints
    // plus isBoy by ==. Whether the objects are the same instance plays no part.
    boolean isTrue = false;
    for (int i = 0; i < collectList.size(); i++) {
      ExPerson epe = collectList.get(i);
      if (person.getExlname().equals(epe.getExlname())
              && person.getExblood().equals(epe.getExblood())
              && person.getExfname().equals(epe.getExfname())
              && person.getExffname().equals(epe.getExffname())
              && person.getExflname().equals(epe.getExflname())
              && person.getExmfname().equals(epe.getExmfname())
              && person.getExmlname().equals(epe.getExmlname())
              && person.getExyear() == epe.getExyear()
              && person.getExmonth() == epe.getExmonth()
              && person.getExday() == epe.getExday()
              && person.getExhour() == epe.getExhour()
              && person.getExmin() == epe.getExmin()
              && person.isExisBoy() == epe.isExisBoy()
              ) {
        isTrue = true;
        break;
      }

    }
    return isTrue;
  }

  private void initView() {

    // Runs after each name response, not when the view is created, so until names first arrive the
    // tier, favourite and detail buttons have no listeners. Each run replaces the earlier
    // listeners, because a view keeps one click listener.
    initPerson();
    PreferenceUtils instance = PreferenceUtils.getInstance();
    // 存的是条数，游标从最后一条读起
    instance.setCollectCount(instance.getCollectCount() - 1);
    // Every call swaps the in-memory list for the stored one.
    collectList = instance.getCollectAll();
    // The unlock flags are read again here, so a tier bought in UnlockActivity takes effect once
    // onResume reloads and a response runs this method again.
    daji = instance.getDaji();
    zhongji = instance.getZhongji();


    chooseLockIv1.setMovieResource(R.raw.gif);
    chooseLockIv2.setMovieResource(R.raw.gif);
    if (daji)
      chooseLockIv1.setVisibility(View.INVISIBLE);
    if (zhongji)
      chooseLockIv2.setVisibility(View.INVISIBLE);
    if (contains(collectList, person)) {
      chooseCollectIv.setImageResource(R.mipmap.collect2);
    } else {
      chooseCollectIv.setImageResource(R.mipmap.collect1);
    }
    chooseA1Layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // When this tier is unlocked, the click switches the request type and reloads. Otherwise
        // it offers the unlock dialog, once the prices have come.
        if (daji) {
          // The first tier sends 天降吉名 as NameType, while its price is looked up under 大吉名.
          type = "天降吉名";
          // The reload starts before the backgrounds change; the list and the character boxes
          // update only when the response comes.
          loadNetworkData();
          chooseA1Layout.setBackgroundResource(R.mipmap.daji2);
          chooseA2Layout.setBackgroundResource(R.mipmap.xiaoji1);
          chooseA3Layout.setBackgroundResource(R.mipmap.yiban1);
        } else if (lists != null) {
          // A new dialog is built on each click.
          final Dialog dialog = new Dialog(GiveChooseFragment.this.getContext(), R.style.CustomDialog);
          dialog.setContentView(R.layout.dialog_unlock);
          dialog.show();
          // look up the unlock price for this name type
          for (int i = 0; i < lists.size(); i++) {
            // The loop has no break, so if several entries share this type the last one's props is
            // used.
            if ("大吉名".equals(lists.get(i).getType())) {
              price = lists.get(i).getProps();
            }
          }
          LinearLayout dialog_buy_layout = (LinearLayout) dialog
                  .findViewById(R.id.dialog_buy_layout);

          dialog_buy_layout.setOnClickListener(
                  new View.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(View view) {
                      Intent intent = new Intent();
                      intent.setClass(getActivity(), UnlockActivity.class);
                      intent.setFlags(Constans.DAJI);
                      intent.putExtra("price", price);
                      startActivity(intent);
                      dialog.dismiss();
                    }
                  });
        }
      }
    });
    chooseA2Layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Works like the first tier, with 好名 as the type, 小吉名 as the price key and
        // Constans.ZHONGJI as the flag.
        if (zhongji) {
          type = "好名";
          loadNetworkData();
          chooseA1Layout.setBackgroundResource(R.mipmap.daji1);
          chooseA2Layout.setBackgroundResource(R.mipmap.xiaoji2);
          chooseA3Layout.setBackgroundResource(R.mipmap.yiban1);
        } else if (lists != null) {
          final Dialog dialog = new Dialog(GiveChooseFragment.this.getContext(), R.style.CustomDialog);
          dialog.setContentView(R.layout.dialog_unlock);
          dialog.show();
          // look up the unlock price for this name type
          for (int i = 0; i < lists.size(); i++) {
            if ("小吉名".equals(lists.get(i).getType())) {
              price = lists.get(i).getProps();
            }
          }
          LinearLayout dialog_buy_layout = (LinearLayout) dialog
                  .findViewById(R.id.dialog_buy_layout);

          dialog_buy_layout.setOnClickListener(
                  new View.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(View view) {
                      Intent intent = new Intent();
                      intent.setClass(getActivity(), UnlockActivity.class);
                      intent.setFlags(Constans.ZHONGJI);
                      intent.putExtra("price", price);
                      startActivity(intent);
                      dialog.dismiss();
                    }
                  });
        }
      }
    });
    chooseA3Layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The third tier has no lock check and sets type back to its starting value.
        chooseA1Layout.setBackgroundResource(R.mipmap.daji1);
        chooseA2Layout.setBackgroundResource(R.mipmap.xiaoji1);
        chooseA3Layout.setBackgroundResource(R.mipmap.yiban2);
        type = "一般名";
        loadNetworkData();
      }
    });
    chooseCollectLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Toggling changes the list and the icon, and saves the list at once, so that a reload
        // of the names, which reads the list back, keeps it.
        if (contains(collectList, person)) {
          chooseCollectIv.setImageResource(R.mipmap.collect1);
          // person 每次重建，按内容删除匹配到的那一条
          for (int i = 0; i < collectList.size(); i++) {
            // A one-element subList lets contains test a single entry; only the first match is
            // removed, so duplicates stay.
            if (contains(collectList.subList(i, i + 1), person)) {
              collectList.remove(i);
              break;
            }
          }
        } else {
          chooseCollectIv.setImageResource(R.mipmap.collect2);
          // The snapshot object itself is stored; initPerson later puts a new object in the field,
          // so this entry is left unchanged.
          collectList.add(person);
        }
        saveCollect(collectList);
      }
    });
    chooseGoexLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Passes every input plus the current lname, type and isOne; lname is the name last tapped
        // in the list, or the one cut from the first result.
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

  /**
   * For each entry, setCollectCount(i) is called before that entry's field setters. An empty list
   * stores a count of 0.
   */
  private void saveCollect(List<ExPerson> collectList) {
    // The last count written is size - 1, or -1 for an empty list. Example: three entries write
    // counts 0, 1 and 2 and leave 2.
    PreferenceUtils instance = PreferenceUtils.getInstance();
    if (collectList.isEmpty())
      instance.setCollectCount(-1);
    for (int i = 0; i < collectList.size(); i++) {
      instance.setCollectCount(i);
      instance.setCollectblood(collectList.get(i).getExblood());
      instance.setCollectisBoy(collectList.get(i).isExisBoy());
      instance.setCollectffname(collectList.get(i).getExffname());
      instance.setCollectflname(collectList.get(i).getExflname());
      instance.setCollectmfname(collectList.get(i).getExmfname());
      instance.setCollectmlname(collectList.get(i).getExmlname());
      instance.setCollectfname(collectList.get(i).getExfname());
      instance.setCollectlname(collectList.get(i).getExlname());
      instance.setCollectyear(collectList.get(i).getExyear());
      instance.setCollectmonth(collectList.get(i).getExmonth());
      instance.setCollectday(collectList.get(i).getExday());
      instance.setCollecthour(collectList.get(i).getExhour());
      instance.setCollectmin(collectList.get(i).getExmin());
    }
  }

  /**
   * Sends two requests on the view's queue, made on the first call and stopped in onDestroyView:
   * the name list (POST) and the name types with their prices. Their responses can arrive in
   * either order.
   */
  private void loadNetworkData() {
    // The queue is reused across calls and is null again only after onDestroyView.
    if (requestQueue == null)
      requestQueue = Volley.newRequestQueue(getContext());
    // POST body: type, DueIndex fixed at 0, isOne as namelength, and sex as 男 or 女. Example: a boy
    // with a one-character name in the default tier sends NameType 一般名, namelength 1 and sex 男.
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("NameType", type);
    params.put("DueIndex", 0);
    params.put("namelength", isOne);
    params.put("sex", isBoy ? "男" : "女");
    LogUtils.e(params.toString());
    JSONObject jsonObject = new JSONObject(params);

    // A StringRequest with no method argument is a GET; its result only feeds the prices in the
    // unlock dialogs.
    StringRequest sr = new StringRequest(Constans.getNAMETYPE(), new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        // The TypeToken gives Gson the element type; with a bare List type it would build maps
        // instead of NameType objects.
        lists = new Gson().fromJson(response, new TypeToken<List<NameType>>() {
        }.getType());

      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Log.e("TAG", error.getMessage(), error);
      }

    });

    // fname goes into the URL, so it is URL-encoded first; the JSON body carries the other values.
    JsonObjectRequest jsObjRequest = new JsonObjectRequest(
            Request.Method.POST,
            Constans.getNAMELIST(toURLEncoded(fname)),
            jsonObject,
            new Response.Listener<JSONObject>() {

              @Override
              public void onResponse(JSONObject response) {


                // chooseLv is null once onDestroyView has unbound the views, so a response that
                // comes later changes nothing.
                if (chooseLv != null) {
                  String res = response.toString();
                  LogUtils.e("res" + res);
                  final NameList nameList = new Gson().fromJson(res, NameList.class);
                  //设置名字满名
                  if (null != nameList) {
                    // No names for this type: the list and the name shown stay as they were.
                    if (nameList.getGName().isEmpty())
                      return;
                    chooseLv.setAdapter(new GiveChooseAdapter(getContext(), nameList, type));
                    // Only the first result is spelled out in the boxes. Example: fname X and
                    // first result YZ give names [X, Y, Z].
                    name = fname + nameList.getGName().get(0).getName();
                    names = name.toCharArray();

                  }
                  // lname is cut from names by position, on the basis that the surname has one or
                  // two characters. For a one-character name, X+Y (length 2) gives Y, and WX+Y
                  // gives index 2. For a two-character name, X+YZ (length 3) gives YZ, and WX+YZ
                  // gives indexes 2 and 3.
                  if (isOne.equals("1")) {
                    if (names.length == 2) {
                      lname = names[1] + "";
                    } else {
                      lname = names[2] + "";
                    }
                  } else {
                    if (names.length == 3) {
                      lname = names[1] + "" + names[2];
                    } else {
                      lname = names[2] + "" + names[3];
                    }
                  }
                  // Lengths outside 2 to 4 leave the boxes as they were.
                  switch (names.length) {
                    case 2:
                      chooseLayout1.setVisibility(View.VISIBLE);
                      chooseLayout2.setVisibility(View.VISIBLE);
                      chooseLayout3.setVisibility(View.GONE);
                      chooseLayout4.setVisibility(View.GONE);
                      chooseNameWd1.setText(names[0] + "");
                      chooseNameWd2.setText(names[1] + "");


                      break;
                    case 3:
                      chooseLayout1.setVisibility(View.VISIBLE);
                      chooseLayout2.setVisibility(View.VISIBLE);
                      chooseLayout3.setVisibility(View.VISIBLE);
                      chooseLayout4.setVisibility(View.GONE);
                      chooseNameWd1.setText(names[0] + "");
                      chooseNameWd2.setText(names[1] + "");
                      chooseNameWd3.setText(names[2] + "");

                      break;
                    case 4:
                      chooseLayout1.setVisibility(View.VISIBLE);
                      chooseLayout2.setVisibility(View.VISIBLE);
                      chooseLayout3.setVisibility(View.VISIBLE);
                      chooseLayout4.setVisibility(View.VISIBLE);
                      chooseNameWd1.setText(names[0] + "");
                      chooseNameWd2.setText(names[1] + "");
                      chooseNameWd3.setText(names[2] + "");
                      chooseNameWd4.setText(names[3] + "");
                      break;
                    default:
                      break;
                  }


                  chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                            long l) {
                      // A tap makes the tapped entry the current lname and rebuilds the snapshot,
                      // so the favourite icon and the detail screen follow it; no reload happens.
                      // The local name hides the field, which keeps the first result's full name.
                      lname = nameList.getGName().get(i).getName();
                      String name = fname + lname;
                      initPerson();
                      if (contains(collectList, person)) {
                        chooseCollectIv.setImageResource(R.mipmap.collect2);
                      } else {
                        chooseCollectIv.setImageResource(R.mipmap.collect1);
                      }
                      char[] charName = name.toCharArray();
                      // Same box layout as for the first result, driven by the tapped name's
                      // characters.
                      switch (charName.length) {
                        case 2:
                          chooseLayout1.setVisibility(View.VISIBLE);
                          chooseLayout2.setVisibility(View.VISIBLE);
                          chooseLayout3.setVisibility(View.GONE);
                          chooseLayout4.setVisibility(View.GONE);
                          chooseNameWd1.setText(charName[0] + "");
                          chooseNameWd2.setText(charName[1] + "");


                          break;
                        case 3:
                          chooseLayout1.setVisibility(View.VISIBLE);
                          chooseLayout2.setVisibility(View.VISIBLE);
                          chooseLayout3.setVisibility(View.VISIBLE);
                          chooseLayout4.setVisibility(View.GONE);
                          chooseNameWd1.setText(charName[0] + "");
                          chooseNameWd2.setText(charName[1] + "");
                          chooseNameWd3.setText(charName[2] + "");

                          break;
                        case 4:
                          chooseLayout1.setVisibility(View.VISIBLE);
                          chooseLayout2.setVisibility(View.VISIBLE);
                          chooseLayout3.setVisibility(View.VISIBLE);
                          chooseLayout4.setVisibility(View.VISIBLE);
                          chooseNameWd1.setText(charName[0] + "");
                          chooseNameWd2.setText(charName[1] + "");
                          chooseNameWd3.setText(charName[2] + "");
                          chooseNameWd4.setText(charName[3] + "");
                          break;
                        default:
                          break;
                      }
                    }
                  });
                  // Runs last so that initPerson inside it sees the lname just cut out.
                  initView();
                }
              }
            }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Log.e("TAG", error.getMessage(), error);
      }

    });

    requestQueue.add(jsObjRequest);

    requestQueue.add(sr);
  }

  public static <T> List<T> parseJsonArrayWithGson(String jsonData, Class<T> type) {
    Gson gson = new Gson();
    // Builds the parameterized List<T> type at runtime, so Gson creates T elements rather than
    // maps.
    List<T> result = gson.fromJson(jsonData, TypeToken.getParameterized(List.class, type).getType());
    return result;
  }

  /**
   * 是否是单字起名
   *
   * @param isOneName true 为单字名
   */
  public void setIsOne(boolean isOneName) {
    // Stored as the string that loadNetworkData sends as namelength.
    if (isOneName) {
      isOne = "1";
    } else {
      isOne = "2";
    }
  }

  /**
   * The setters only store values. They must run before the view is created, since loadNetworkData
   * and the response handler read fname, isOne and isBoy; a later change takes effect on the next
   * load.
   */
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

  public static String toURLEncoded(String value) {
    try {
      // The bytes are read back as UTF-8, which gives the same text on Android, whose default
      // charset is UTF-8. URLEncoder then applies form encoding, so a space becomes + and each CJK
      // character becomes three %XX escapes.
      value = URLEncoder.encode(new String(value.getBytes(), "UTF-8"), "UTF-8");

    } catch (Exception e) {
    }
    // On any exception, including the NullPointerException thrown for a null value, the input
    // comes back as passed.
    return value;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Saving happens before unbinding; the queue is then stopped and set to null, so the next view
    // creates a new one.
    saveCollect(collectList);
    mUnbinder.unbind();
    requestQueue.stop();
    requestQueue = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume sends both requests again, and once names arrive initView rereads the unlock
    // flags and favourites.
    loadNetworkData();
    // Pairs with onPageEnd in onPause under the same page name, for Umeng page analytics.
    MobclickAgent.onPageStart("GiveChooseFragment"); //统计页面
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stores the favourites each time the fragment pauses, as well as when the view is destroyed.
    saveCollect(collectList);
    MobclickAgent.onPageEnd("GiveChooseFragment");
  }
}
