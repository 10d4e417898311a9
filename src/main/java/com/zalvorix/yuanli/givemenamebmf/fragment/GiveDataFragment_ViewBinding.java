/*
 * Binds the twenty-one views that GiveDataFragment reads to its fields, and later releases them.
 * The constructor finds each view by id in the inflated root and writes it into the fragment field
 * of the same name. unbind nulls those fields and then the fragment reference, so a second call
 * throws. GiveDataFragment's reply listeners rely on this clearing: they test dataSxTv or data100
 * for null to tell whether the view is gone.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorix.yuanli.givemenamebmf.R;

/**
 * T allows binding fields on any GiveDataFragment subclass.
 */
public class GiveDataFragment_ViewBinding<T extends GiveDataFragment> implements Unbinder {
	/**
	 * Non-null from construction until unbind finishes; the null check in unbind depends on it.
	 */
	protected T target;

	/**
	 * Each required lookup fails with an exception naming the field when the id is missing or the
	 * view has another type. Every id here must exist in the layout that source was inflated from.
	 */
	@UiThread
	public GiveDataFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.baziBmf = Utils.findRequiredViewAsType(source, R.id.bazi_bmf, "field 'baziBmf'", TextView.class);
		target.baziDatatime1 = Utils.findRequiredViewAsType(source, R.id.bazi_datatime1, "field 'baziDatatime1'", TextView.class);
		target.baziDatatime2 = Utils.findRequiredViewAsType(source, R.id.bazi_datatime2, "field 'baziDatatime2'", TextView.class);
		target.baziSexy = Utils.findRequiredViewAsType(source, R.id.bazi_sexy, "field 'baziSexy'", TextView.class);
		target.bmfExplain = Utils.findRequiredViewAsType(source, R.id.bmf_explain, "field 'bmfExplain'", ImageView.class);
		target.data100 = Utils.findRequiredViewAsType(source, R.id.data_100, "field 'data100'", LinearLayout.class);
		target.data100Fname = Utils.findRequiredViewAsType(source, R.id.data_100_fname, "field 'data100Fname'", TextView.class);
		target.data100FromDetail = Utils.findRequiredViewAsType(source, R.id.data_100_from_detail, "field 'data100FromDetail'", TextView.class);
		target.data100FromName = Utils.findRequiredViewAsType(source, R.id.data_100_from_name, "field 'data100FromName'", TextView.class);
		target.data100FromNum = Utils.findRequiredViewAsType(source, R.id.data_100_from_num, "field 'data100FromNum'", TextView.class);
		target.dataBmfTv = Utils.findRequiredViewAsType(source, R.id.data_bmf_tv, "field 'dataBmfTv'", TextView.class);
		target.dataCharacter3 = Utils.findRequiredViewAsType(source, R.id.data_character3, "field 'dataCharacter3'", LinearLayout.class);
		target.dataCharacter4 = Utils.findRequiredViewAsType(source, R.id.data_character4, "field 'dataCharacter4'", LinearLayout.class);
		target.dataJsTv = Utils.findRequiredViewAsType(source, R.id.data_js_tv, "field 'dataJsTv'", TextView.class);
		target.dataSxIv = Utils.findRequiredViewAsType(source, R.id.data_sx_iv, "field 'dataSxIv'", ImageView.class);
		target.dataSxTv = Utils.findRequiredViewAsType(source, R.id.data_sx_tv, "field 'dataSxTv'", TextView.class);
		target.dataXy1 = Utils.findRequiredViewAsType(source, R.id.data_xy1, "field 'dataXy1'", TextView.class);
		target.dataXy2 = Utils.findRequiredViewAsType(source, R.id.data_xy2, "field 'dataXy2'", TextView.class);
		target.dataXy3 = Utils.findRequiredViewAsType(source, R.id.data_xy3, "field 'dataXy3'", TextView.class);
		target.dataXy4 = Utils.findRequiredViewAsType(source, R.id.data_xy4, "field 'dataXy4'", TextView.class);
		// This is the view that getScroll hands out, so it must be bound before any caller asks
		// for it.
		target.giveDataScrollView = Utils.findRequiredViewAsType(source, R.id.give_data_scrollView, "field 'giveDataScrollView'", ScrollView.class);
	}

	/**
	 * Overriding subclasses must call this method. Each field assigned in the constructor is reset
	 * here, and a field added to only one of the two lists would keep a stale view.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.baziBmf = null;
		target.baziDatatime1 = null;
		target.baziDatatime2 = null;
		target.baziSexy = null;
		target.bmfExplain = null;
		// Clearing data100 and dataSxTv is what makes late network replies skip their UI updates.
		target.data100 = null;
		target.data100Fname = null;
		target.data100FromDetail = null;
		target.data100FromName = null;
		target.data100FromNum = null;
		target.dataBmfTv = null;
		target.dataCharacter3 = null;
		target.dataCharacter4 = null;
		target.dataJsTv = null;
		target.dataSxIv = null;
		target.dataSxTv = null;
		target.dataXy1 = null;
		target.dataXy2 = null;
		target.dataXy3 = null;
		target.dataXy4 = null;
		target.giveDataScrollView = null;

		// Cleared last, so a repeated unbind hits the check above and throws.
		this.target = null;
	}
}
