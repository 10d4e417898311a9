/*
 * Assigns UnlockActivity's @BindView fields from the given root view and clears them again on
 * unbind. The fields are package-private, so this class in the same package can write them
 * directly.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorix.yuanli.givemenamebmf.R;

public class UnlockActivity_ViewBinding<T extends UnlockActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnlockActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted string names the field in that message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.unlockNameTv = Utils.findRequiredViewAsType(source, R.id.unlock_name_tv, "field 'unlockNameTv'", TextView.class);
    target.unlockNumTv = Utils.findRequiredViewAsType(source, R.id.unlock_num_tv, "field 'unlockNumTv'", TextView.class);
    target.unlockRb1 = Utils.findRequiredViewAsType(source, R.id.unlock_rb1, "field 'unlockRb1'", RadioButton.class);
    target.unlockRb2 = Utils.findRequiredViewAsType(source, R.id.unlock_rb2, "field 'unlockRb2'", RadioButton.class);
    target.unlockRg = Utils.findRequiredViewAsType(source, R.id.unlock_rg, "field 'unlockRg'", RadioGroup.class);
    target.unlockSureBtn = Utils.findRequiredViewAsType(source, R.id.unlock_sure_btn, "field 'unlockSureBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to its views.
    target.iv = null;
    target.unlockNameTv = null;
    target.unlockNumTv = null;
    target.unlockRb1 = null;
    target.unlockRb2 = null;
    target.unlockRg = null;
    target.unlockSureBtn = null;

    this.target = null;
  }
}
