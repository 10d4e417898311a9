/*
 * Binds and releases the sixteen views ExBaziFragment declares with @BindView. The constructor
 * looks each one up by id in the inflated source view and stores it in the matching
 * package-visible field of target; unbind sets every one of those fields back to null and drops
 * target. The fragment holds this object as the Unbinder returned by ButterKnife.bind, and its
 * response listeners test a bound field for null, so this clearing is what makes responses
 * arriving after onDestroyView do nothing.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorix.yuanli.givemenamebmf.R;

public class ExBaziFragment_ViewBinding<T extends ExBaziFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ExBaziFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.baziBirthtime1 = Utils.findRequiredViewAsType(source, R.id.bazi_birthtime1, "field 'baziBirthtime1'", TextView.class);
    target.baziBirthtime2 = Utils.findRequiredViewAsType(source, R.id.bazi_birthtime2, "field 'baziBirthtime2'", TextView.class);
    target.baziBmf = Utils.findRequiredViewAsType(source, R.id.bazi_bmf, "field 'baziBmf'", TextView.class);
    target.baziSexy = Utils.findRequiredViewAsType(source, R.id.bazi_sexy, "field 'baziSexy'", TextView.class);
    target.exBaziBmfAq = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_aq, "field 'exBaziBmfAq'", TextView.class);
    target.exBaziBmfCs = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_cs, "field 'exBaziBmfCs'", TextView.class);
    target.exBaziBmfFx = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_fx, "field 'exBaziBmfFx'", TextView.class);
    target.exBaziBmfGd = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_gd, "field 'exBaziBmfGd'", TextView.class);
    target.exBaziBmfJs = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_js, "field 'exBaziBmfJs'", TextView.class);
    target.exBaziBmfSy = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_sy, "field 'exBaziBmfSy'", TextView.class);
    target.exBaziBmfWb = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_wb, "field 'exBaziBmfWb'", TextView.class);
    target.exBaziBmfWr = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_wr, "field 'exBaziBmfWr'", TextView.class);
    target.exBaziBmfXg = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_xg, "field 'exBaziBmfXg'", TextView.class);
    target.exBaziBmfXy = Utils.findRequiredViewAsType(source, R.id.ex_bazi_bmf_xy, "field 'exBaziBmfXy'", TextView.class);
    target.exBaziXz = Utils.findRequiredViewAsType(source, R.id.ex_bazi_xz, "field 'exBaziXz'", TextView.class);
    target.exBaziXzIv = Utils.findRequiredViewAsType(source, R.id.ex_bazi_xz_iv, "field 'exBaziXzIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so calling unbind twice throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baziBirthtime1 = null;
    target.baziBirthtime2 = null;
    target.baziBmf = null;
    target.baziSexy = null;
    target.exBaziBmfAq = null;
    target.exBaziBmfCs = null;
    target.exBaziBmfFx = null;
    target.exBaziBmfGd = null;
    target.exBaziBmfJs = null;
    target.exBaziBmfSy = null;
    target.exBaziBmfWb = null;
    target.exBaziBmfWr = null;
    target.exBaziBmfXg = null;
    target.exBaziBmfXy = null;
    target.exBaziXz = null;
    target.exBaziXzIv = null;

    // Dropping target releases the reference to the fragment and marks this binding as used up.
    this.target = null;
  }
}
