/*
 * Binds the seven views ExBirthFragment declares with @BindView by looking each id up in the
 * inflated source view, and unbind nulls them all again. Those nulls are what the fragment's
 * response listener tests in order to skip work after onDestroyView.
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

public class ExBirthFragment_ViewBinding<T extends ExBirthFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ExBirthFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another type; the
    // quoted text names the field in that error.
    target.birthJs = Utils.findRequiredViewAsType(source, R.id.ex_birth_js_tv, "field 'birthJs'", TextView.class);
    target.birthSxIv = Utils.findRequiredViewAsType(source, R.id.birth_sx_iv, "field 'birthSxIv'", ImageView.class);
    target.birthSxTv = Utils.findRequiredViewAsType(source, R.id.birth_sx_tv, "field 'birthSxTv'", TextView.class);
    target.birthXy1 = Utils.findRequiredViewAsType(source, R.id.birth_xy1, "field 'birthXy1'", TextView.class);
    target.birthXy2 = Utils.findRequiredViewAsType(source, R.id.birth_xy2, "field 'birthXy2'", TextView.class);
    target.birthXy3 = Utils.findRequiredViewAsType(source, R.id.birth_xy3, "field 'birthXy3'", TextView.class);
    target.birthXy4 = Utils.findRequiredViewAsType(source, R.id.birth_xy4, "field 'birthXy4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.birthJs = null;
    target.birthSxIv = null;
    target.birthSxTv = null;
    target.birthXy1 = null;
    target.birthXy2 = null;
    target.birthXy3 = null;
    target.birthXy4 = null;

    this.target = null;
  }
}
