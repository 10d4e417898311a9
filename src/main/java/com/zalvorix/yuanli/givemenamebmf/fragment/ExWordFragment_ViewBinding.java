/*
 * Binds the views of an ExWordFragment layout to that fragment's fields, then releases them again.
 * The constructor looks up each view by resource id inside the given root view, casts it to the
 * declared widget type and assigns it straight into the fragment's field. It also keeps the
 * fragment in target. unbind sets every one of those fields back to null and then clears target,
 * so it is meant to be called once, after construction. The fragment's fields, the layout's ids
 * and both lists here must stay in step with each other.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorix.yuanli.givemenamebmf.R;

/**
 * The class is generic over T so that a binding for a subclass of ExWordFragment can build on this
 * one. Because the fields are assigned from this separate class, they cannot be private in the
 * fragment.
 */
public class ExWordFragment_ViewBinding<T extends ExWordFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were filled in. It is non-null from construction until unbind,
   * and its null state is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, and only after the layout holding all these ids exists under
   * source. Each lookup goes through Butter Knife's Utils.findRequiredViewAsType, which searches
   * source by id. It throws IllegalStateException, naming the field through the quoted
   * description, when the view is absent or is not of the requested class. Nothing is rolled back:
   * if one lookup fails, the fields assigned before it stay set.
   */
  @UiThread
  public ExWordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The third argument is only text for the error message. A renamed field with a stale
    // description would give a misleading message, but the lookup itself would still work.
    target.exBloodIv = Utils.findRequiredViewAsType(source, R.id.ex_blood_iv, "field 'exBloodIv'", ImageView.class);
    // The nine numbered TextViews share one id pattern with suffixes 1 to 9, and each maps to the
    // field with the same suffix. Adding a tenth needs an id in the layout, a field in the
    // fragment, a lookup here and a null-out in unbind.
    target.exBloodTv = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv, "field 'exBloodTv'", TextView.class);
    target.exBloodTv1 = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv1, "field 'exBloodTv1'", TextView.class);
    target.exBloodTv2 = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv2, "field 'exBloodTv2'", TextView.class);
    target.exBloodTv3 = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv3, "field 'exBloodTv3'", TextView.class);
    target.exBloodTv4 = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv4, "field 'exBloodTv4'", TextView.class);
    target.exBloodTv5 = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv5, "field 'exBloodTv5'", TextView.class);
    target.exBloodTv6 = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv6, "field 'exBloodTv6'", TextView.class);
    target.exBloodTv7 = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv7, "field 'exBloodTv7'", TextView.class);
    target.exBloodTv8 = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv8, "field 'exBloodTv8'", TextView.class);
    target.exBloodTv9 = Utils.findRequiredViewAsType(source, R.id.ex_blood_tv9, "field 'exBloodTv9'", TextView.class);
    // Four TextViews with suffixes 1 to 4, following the same id-to-field naming as the block
    // above.
    target.exHzjs1 = Utils.findRequiredViewAsType(source, R.id.ex_hzjs1, "field 'exHzjs1'", TextView.class);
    target.exHzjs2 = Utils.findRequiredViewAsType(source, R.id.ex_hzjs2, "field 'exHzjs2'", TextView.class);
    target.exHzjs3 = Utils.findRequiredViewAsType(source, R.id.ex_hzjs3, "field 'exHzjs3'", TextView.class);
    target.exHzjs4 = Utils.findRequiredViewAsType(source, R.id.ex_hzjs4, "field 'exHzjs4'", TextView.class);
    // From here down to the four outer layouts, the ids follow ex_wordN_layoutM and ex_wordN_tvM,
    // with N from 1 to 4 and M from 1 to 3. That gives twelve LinearLayouts and twelve TextViews;
    // for example, ex_word2_tv3 lands in exWord2Tv3.
    target.exWord1Layout1 = Utils.findRequiredViewAsType(source, R.id.ex_word1_layout1, "field 'exWord1Layout1'", LinearLayout.class);
    target.exWord1Layout2 = Utils.findRequiredViewAsType(source, R.id.ex_word1_layout2, "field 'exWord1Layout2'", LinearLayout.class);
    target.exWord1Layout3 = Utils.findRequiredViewAsType(source, R.id.ex_word1_layout3, "field 'exWord1Layout3'", LinearLayout.class);
    target.exWord1Tv1 = Utils.findRequiredViewAsType(source, R.id.ex_word1_tv1, "field 'exWord1Tv1'", TextView.class);
    target.exWord1Tv2 = Utils.findRequiredViewAsType(source, R.id.ex_word1_tv2, "field 'exWord1Tv2'", TextView.class);
    target.exWord1Tv3 = Utils.findRequiredViewAsType(source, R.id.ex_word1_tv3, "field 'exWord1Tv3'", TextView.class);
    target.exWord2Layout1 = Utils.findRequiredViewAsType(source, R.id.ex_word2_layout1, "field 'exWord2Layout1'", LinearLayout.class);
    target.exWord2Layout2 = Utils.findRequiredViewAsType(source, R.id.ex_word2_layout2, "field 'exWord2Layout2'", LinearLayout.class);
    target.exWord2Layout3 = Utils.findRequiredViewAsType(source, R.id.ex_word2_layout3, "field 'exWord2Layout3'", LinearLayout.class);
    target.exWord2Tv1 = Utils.findRequiredViewAsType(source, R.id.ex_word2_tv1, "field 'exWord2Tv1'", TextView.class);
    target.exWord2Tv2 = Utils.findRequiredViewAsType(source, R.id.ex_word2_tv2, "field 'exWord2Tv2'", TextView.class);
    target.exWord2Tv3 = Utils.findRequiredViewAsType(source, R.id.ex_word2_tv3, "field 'exWord2Tv3'", TextView.class);
    target.exWord3Layout1 = Utils.findRequiredViewAsType(source, R.id.ex_word3_layout1, "field 'exWord3Layout1'", LinearLayout.class);
    target.exWord3Layout2 = Utils.findRequiredViewAsType(source, R.id.ex_word3_layout2, "field 'exWord3Layout2'", LinearLayout.class);
    target.exWord3Layout3 = Utils.findRequiredViewAsType(source, R.id.ex_word3_layout3, "field 'exWord3Layout3'", LinearLayout.class);
    target.exWord3Tv1 = Utils.findRequiredViewAsType(source, R.id.ex_word3_tv1, "field 'exWord3Tv1'", TextView.class);
    target.exWord3Tv2 = Utils.findRequiredViewAsType(source, R.id.ex_word3_tv2, "field 'exWord3Tv2'", TextView.class);
    target.exWord3Tv3 = Utils.findRequiredViewAsType(source, R.id.ex_word3_tv3, "field 'exWord3Tv3'", TextView.class);
    target.exWord4Layout1 = Utils.findRequiredViewAsType(source, R.id.ex_word4_layout1, "field 'exWord4Layout1'", LinearLayout.class);
    target.exWord4Layout2 = Utils.findRequiredViewAsType(source, R.id.ex_word4_layout2, "field 'exWord4Layout2'", LinearLayout.class);
    target.exWord4Layout3 = Utils.findRequiredViewAsType(source, R.id.ex_word4_layout3, "field 'exWord4Layout3'", LinearLayout.class);
    target.exWord4Tv1 = Utils.findRequiredViewAsType(source, R.id.ex_word4_tv1, "field 'exWord4Tv1'", TextView.class);
    target.exWord4Tv2 = Utils.findRequiredViewAsType(source, R.id.ex_word4_tv2, "field 'exWord4Tv2'", TextView.class);
    target.exWord4Tv3 = Utils.findRequiredViewAsType(source, R.id.ex_word4_tv3, "field 'exWord4Tv3'", TextView.class);
    // These four LinearLayouts use ex_word_layout1 to 4, with no number between word and layout.
    // They are distinct from the ex_wordN_layoutM ids above.
    target.exWordLayout1 = Utils.findRequiredViewAsType(source, R.id.ex_word_layout1, "field 'exWordLayout1'", LinearLayout.class);
    target.exWordLayout2 = Utils.findRequiredViewAsType(source, R.id.ex_word_layout2, "field 'exWordLayout2'", LinearLayout.class);
    target.exWordLayout3 = Utils.findRequiredViewAsType(source, R.id.ex_word_layout3, "field 'exWordLayout3'", LinearLayout.class);
    target.exWordLayout4 = Utils.findRequiredViewAsType(source, R.id.ex_word_layout4, "field 'exWordLayout4'", LinearLayout.class);
    // This field and word_loading_iv keep underscore names that match their ids exactly, unlike
    // the camel-case fields around them. Their description strings copy those names.
    target.ex_word_scrollView = Utils.findRequiredViewAsType(source, R.id.ex_word_scrollView, "field 'ex_word_scrollView'", ScrollView.class);
    target.wordBirthtime = Utils.findRequiredViewAsType(source, R.id.word_birthtime, "field 'wordBirthtime'", TextView.class);
    // The wordExBs, wordExFt, wordExName and wordExPy groups each hold four TextViews numbered 1
    // to 4. Their ids use the word_ex_ prefix followed by the lower-case group and the number.
    target.wordExBs1 = Utils.findRequiredViewAsType(source, R.id.word_ex_bs1, "field 'wordExBs1'", TextView.class);
    target.wordExBs2 = Utils.findRequiredViewAsType(source, R.id.word_ex_bs2, "field 'wordExBs2'", TextView.class);
    target.wordExBs3 = Utils.findRequiredViewAsType(source, R.id.word_ex_bs3, "field 'wordExBs3'", TextView.class);
    target.wordExBs4 = Utils.findRequiredViewAsType(source, R.id.word_ex_bs4, "field 'wordExBs4'", TextView.class);
    target.wordExFt1 = Utils.findRequiredViewAsType(source, R.id.word_ex_ft1, "field 'wordExFt1'", TextView.class);
    target.wordExFt2 = Utils.findRequiredViewAsType(source, R.id.word_ex_ft2, "field 'wordExFt2'", TextView.class);
    target.wordExFt3 = Utils.findRequiredViewAsType(source, R.id.word_ex_ft3, "field 'wordExFt3'", TextView.class);
    target.wordExFt4 = Utils.findRequiredViewAsType(source, R.id.word_ex_ft4, "field 'wordExFt4'", TextView.class);
    target.wordExName1 = Utils.findRequiredViewAsType(source, R.id.word_ex_name1, "field 'wordExName1'", TextView.class);
    target.wordExName2 = Utils.findRequiredViewAsType(source, R.id.word_ex_name2, "field 'wordExName2'", TextView.class);
    target.wordExName3 = Utils.findRequiredViewAsType(source, R.id.word_ex_name3, "field 'wordExName3'", TextView.class);
    target.wordExName4 = Utils.findRequiredViewAsType(source, R.id.word_ex_name4, "field 'wordExName4'", TextView.class);
    target.wordExPy1 = Utils.findRequiredViewAsType(source, R.id.word_ex_py1, "field 'wordExPy1'", TextView.class);
    target.wordExPy2 = Utils.findRequiredViewAsType(source, R.id.word_ex_py2, "field 'wordExPy2'", TextView.class);
    target.wordExPy3 = Utils.findRequiredViewAsType(source, R.id.word_ex_py3, "field 'wordExPy3'", TextView.class);
    target.wordExPy4 = Utils.findRequiredViewAsType(source, R.id.word_ex_py4, "field 'wordExPy4'", TextView.class);
    // Unlike the other wordEx groups, these four are requested as ImageView. The layout must
    // therefore use an ImageView, or a subclass of it, for each of these ids.
    target.wordExWx1 = Utils.findRequiredViewAsType(source, R.id.word_ex_wx1, "field 'wordExWx1'", ImageView.class);
    target.wordExWx2 = Utils.findRequiredViewAsType(source, R.id.word_ex_wx2, "field 'wordExWx2'", ImageView.class);
    target.wordExWx3 = Utils.findRequiredViewAsType(source, R.id.word_ex_wx3, "field 'wordExWx3'", ImageView.class);
    target.wordExWx4 = Utils.findRequiredViewAsType(source, R.id.word_ex_wx4, "field 'wordExWx4'", ImageView.class);
    // This is the only ImageButton bound here. This class attaches no listeners to it or to any
    // other view; it only assigns references.
    target.wordGivenameBtn = Utils.findRequiredViewAsType(source, R.id.word_givename_btn, "field 'wordGivenameBtn'", ImageButton.class);
    target.wordLayout1 = Utils.findRequiredViewAsType(source, R.id.word_layout1, "field 'wordLayout1'", LinearLayout.class);
    target.wordLayout2 = Utils.findRequiredViewAsType(source, R.id.word_layout2, "field 'wordLayout2'", LinearLayout.class);
    target.wordLayout3 = Utils.findRequiredViewAsType(source, R.id.word_layout3, "field 'wordLayout3'", LinearLayout.class);
    target.wordLayout4 = Utils.findRequiredViewAsType(source, R.id.word_layout4, "field 'wordLayout4'", LinearLayout.class);
    // These two are single TextViews; the one with the Detail suffix has its own id,
    // word_name_pj_detail.
    target.wordNamePj = Utils.findRequiredViewAsType(source, R.id.word_name_pj, "field 'wordNamePj'", TextView.class);
    target.wordNamePjDetail = Utils.findRequiredViewAsType(source, R.id.word_name_pj_detail, "field 'wordNamePjDetail'", TextView.class);
    // More four-member groups follow: wordNameWd, wordNameWx and wordNameYd, with ids such as
    // word_name_wd1. Each is numbered 1 to 4 like the wordEx groups.
    target.wordNameWd1 = Utils.findRequiredViewAsType(source, R.id.word_name_wd1, "field 'wordNameWd1'", TextView.class);
    target.wordNameWd2 = Utils.findRequiredViewAsType(source, R.id.word_name_wd2, "field 'wordNameWd2'", TextView.class);
    target.wordNameWd3 = Utils.findRequiredViewAsType(source, R.id.word_name_wd3, "field 'wordNameWd3'", TextView.class);
    target.wordNameWd4 = Utils.findRequiredViewAsType(source, R.id.word_name_wd4, "field 'wordNameWd4'", TextView.class);
    target.wordNameWx1 = Utils.findRequiredViewAsType(source, R.id.word_name_wx1, "field 'wordNameWx1'", TextView.class);
    target.wordNameWx2 = Utils.findRequiredViewAsType(source, R.id.word_name_wx2, "field 'wordNameWx2'", TextView.class);
    target.wordNameWx3 = Utils.findRequiredViewAsType(source, R.id.word_name_wx3, "field 'wordNameWx3'", TextView.class);
    target.wordNameWx4 = Utils.findRequiredViewAsType(source, R.id.word_name_wx4, "field 'wordNameWx4'", TextView.class);
    target.wordNameYd1 = Utils.findRequiredViewAsType(source, R.id.word_name_yd1, "field 'wordNameYd1'", TextView.class);
    target.wordNameYd2 = Utils.findRequiredViewAsType(source, R.id.word_name_yd2, "field 'wordNameYd2'", TextView.class);
    target.wordNameYd3 = Utils.findRequiredViewAsType(source, R.id.word_name_yd3, "field 'wordNameYd3'", TextView.class);
    target.wordNameYd4 = Utils.findRequiredViewAsType(source, R.id.word_name_yd4, "field 'wordNameYd4'", TextView.class);
    target.wordSexy = Utils.findRequiredViewAsType(source, R.id.word_sexy, "field 'wordSexy'", TextView.class);
    // This is the last lookup. After it returns, every field listed in unbind holds a non-null
    // view of the requested type.
    target.word_loading_iv = Utils.findRequiredViewAsType(source, R.id.word_loading_iv, "field 'word_loading_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local, so the null check and all the writes below use the same reference.
    T target = this.target;
    // Guards against a double unbind. It relies on the final statement of this method having
    // nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field written in the constructor needs a matching null here. A field added there but
    // not here would keep its view reachable from the fragment after unbind.
    target.exBloodIv = null;
    target.exBloodTv = null;
    target.exBloodTv1 = null;
    target.exBloodTv2 = null;
    target.exBloodTv3 = null;
    target.exBloodTv4 = null;
    target.exBloodTv5 = null;
    target.exBloodTv6 = null;
    target.exBloodTv7 = null;
    target.exBloodTv8 = null;
    target.exBloodTv9 = null;
    target.exHzjs1 = null;
    target.exHzjs2 = null;
    target.exHzjs3 = null;
    target.exHzjs4 = null;
    target.exWord1Layout1 = null;
    target.exWord1Layout2 = null;
    target.exWord1Layout3 = null;
    target.exWord1Tv1 = null;
    target.exWord1Tv2 = null;
    target.exWord1Tv3 = null;
    target.exWord2Layout1 = null;
    target.exWord2Layout2 = null;
    target.exWord2Layout3 = null;
    target.exWord2Tv1 = null;
    target.exWord2Tv2 = null;
    target.exWord2Tv3 = null;
    target.exWord3Layout1 = null;
    target.exWord3Layout2 = null;
    target.exWord3Layout3 = null;
    target.exWord3Tv1 = null;
    target.exWord3Tv2 = null;
    target.exWord3Tv3 = null;
    target.exWord4Layout1 = null;
    target.exWord4Layout2 = null;
    target.exWord4Layout3 = null;
    target.exWord4Tv1 = null;
    target.exWord4Tv2 = null;
    target.exWord4Tv3 = null;
    target.exWordLayout1 = null;
    target.exWordLayout2 = null;
    target.exWordLayout3 = null;
    target.exWordLayout4 = null;
    target.ex_word_scrollView = null;
    target.wordBirthtime = null;
    target.wordExBs1 = null;
    target.wordExBs2 = null;
    target.wordExBs3 = null;
    target.wordExBs4 = null;
    target.wordExFt1 = null;
    target.wordExFt2 = null;
    target.wordExFt3 = null;
    target.wordExFt4 = null;
    target.wordExName1 = null;
    target.wordExName2 = null;
    target.wordExName3 = null;
    target.wordExName4 = null;
    target.wordExPy1 = null;
    target.wordExPy2 = null;
    target.wordExPy3 = null;
    target.wordExPy4 = null;
    target.wordExWx1 = null;
    target.wordExWx2 = null;
    target.wordExWx3 = null;
    target.wordExWx4 = null;
    target.wordGivenameBtn = null;
    target.wordLayout1 = null;
    target.wordLayout2 = null;
    target.wordLayout3 = null;
    target.wordLayout4 = null;
    target.wordNamePj = null;
    target.wordNamePjDetail = null;
    target.wordNameWd1 = null;
    target.wordNameWd2 = null;
    target.wordNameWd3 = null;
    target.wordNameWd4 = null;
    target.wordNameWx1 = null;
    target.wordNameWx2 = null;
    target.wordNameWx3 = null;
    target.wordNameWx4 = null;
    target.wordNameYd1 = null;
    target.wordNameYd2 = null;
    target.wordNameYd3 = null;
    target.wordNameYd4 = null;
    target.wordSexy = null;
    target.word_loading_iv = null;

    // Cleared last, only after all fields are null, so the guard above fires on any later call.
    this.target = null;
  }
}
