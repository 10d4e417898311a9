/*
 * Fills and clears the view fields of BmfExplainActivity. The constructor looks up each required
 * view under the given root and stores it on the target, and unbind nulls those fields and drops
 * the target, so each binding can be unbound only once.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorix.yuanli.givemenamebmf.R;

public class BmfExplainActivity_ViewBinding<T extends BmfExplainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BmfExplainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception ButterKnife throws when the id is missing
    // or the view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.btnShare = null;
    target.labelTitle = null;

    this.target = null;
  }
}
