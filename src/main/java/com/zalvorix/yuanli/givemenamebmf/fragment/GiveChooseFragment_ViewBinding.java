/*
 * Binds the seventeen views that GiveChooseFragment reads to the matching fields on a fragment,
 * and later releases them. The constructor looks up each view by id in the given root and stores
 * it in the fragment's field. unbind clears the same fields and then drops the fragment reference.
 * It must therefore follow construction and can succeed only once per binding.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.Utils.GifView;

/**
 * T lets the same binder fill the fields of any GiveChooseFragment subclass.
 */
public class GiveChooseFragment_ViewBinding<T extends GiveChooseFragment> implements Unbinder {
	/**
	 * Set in the constructor and cleared at the end of unbind; null here means the bindings were
	 * already released.
	 */
	protected T target;

	/**
	 * Must run on the UI thread with source as the inflated root. Each lookup fails with an
	 * exception naming the field if the id is missing from the layout or has the wrong view type,
	 * so a layout that drops one of these ids breaks binding at once.
	 */
	@UiThread
	public GiveChooseFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.chooseA1Layout = Utils.findRequiredViewAsType(source, R.id.choose_a1_layout, "field 'chooseA1Layout'", TextView.class);
		target.chooseA2Layout = Utils.findRequiredViewAsType(source, R.id.choose_a2_layout, "field 'chooseA2Layout'", TextView.class);
		target.chooseA3Layout = Utils.findRequiredViewAsType(source, R.id.choose_a3_layout, "field 'chooseA3Layout'", TextView.class);
		target.chooseCollectIv = Utils.findRequiredViewAsType(source, R.id.choose_collect_iv, "field 'chooseCollectIv'", ImageView.class);
		target.chooseCollectLayout = Utils.findRequiredViewAsType(source, R.id.choose_collect_layout, "field 'chooseCollectLayout'", LinearLayout.class);
		target.chooseGoexLayout = Utils.findRequiredViewAsType(source, R.id.choose_goex_layout, "field 'chooseGoexLayout'", LinearLayout.class);
		target.chooseLayout1 = Utils.findRequiredViewAsType(source, R.id.choose_layout1, "field 'chooseLayout1'", LinearLayout.class);
		target.chooseLayout2 = Utils.findRequiredViewAsType(source, R.id.choose_layout2, "field 'chooseLayout2'", LinearLayout.class);
		target.chooseLayout3 = Utils.findRequiredViewAsType(source, R.id.choose_layout3, "field 'chooseLayout3'", LinearLayout.class);
		target.chooseLayout4 = Utils.findRequiredViewAsType(source, R.id.choose_layout4, "field 'chooseLayout4'", LinearLayout.class);
		// The two lock icons are bound as GifView rather than ImageView, so the layout must
		// declare that view type for these ids.
		target.chooseLockIv1 = Utils.findRequiredViewAsType(source, R.id.choose_lock_iv1, "field 'chooseLockIv1'", GifView.class);
		target.chooseLockIv2 = Utils.findRequiredViewAsType(source, R.id.choose_lock_iv2, "field 'chooseLockIv2'", GifView.class);
		target.chooseLv = Utils.findRequiredViewAsType(source, R.id.choose_lv, "field 'chooseLv'", ListView.class);
		target.chooseNameWd1 = Utils.findRequiredViewAsType(source, R.id.choose_name_wd1, "field 'chooseNameWd1'", TextView.class);
		target.chooseNameWd2 = Utils.findRequiredViewAsType(source, R.id.choose_name_wd2, "field 'chooseNameWd2'", TextView.class);
		target.chooseNameWd3 = Utils.findRequiredViewAsType(source, R.id.choose_name_wd3, "field 'chooseNameWd3'", TextView.class);
		target.chooseNameWd4 = Utils.findRequiredViewAsType(source, R.id.choose_name_wd4, "field 'chooseNameWd4'", TextView.class);
	}

	/**
	 * Overriding subclasses must call this method. A second call finds target null and throws
	 * instead of clearing again.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Every field assigned in the constructor is reset here. A field added to one list but not
		// the other would keep a stale view after unbinding.
		target.chooseA1Layout = null;
		target.chooseA2Layout = null;
		target.chooseA3Layout = null;
		target.chooseCollectIv = null;
		target.chooseCollectLayout = null;
		target.chooseGoexLayout = null;
		target.chooseLayout1 = null;
		target.chooseLayout2 = null;
		target.chooseLayout3 = null;
		target.chooseLayout4 = null;
		target.chooseLockIv1 = null;
		target.chooseLockIv2 = null;
		target.chooseLv = null;
		target.chooseNameWd1 = null;
		target.chooseNameWd2 = null;
		target.chooseNameWd3 = null;
		target.chooseNameWd4 = null;

		// Cleared last, so the null check above rejects any later call.
		this.target = null;
	}
}
