/*
 * Base class for the app's fragments. onCreateView inflates the layout id the subclass returns
 * without attaching it to the container, and the subclass must call initView itself.
 */
package com.zalvorix.yuanli.givemenamebmf.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //子类先绑定控件，再自己调用initView
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView(View view, Bundle savedInstanceState);
}
