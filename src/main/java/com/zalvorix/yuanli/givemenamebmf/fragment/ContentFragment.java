/*
 * Supplies one content screen for a side-menu host: newInstance stores a numeric id in the
 * arguments, onCreate reads it back into touchId, and onCreateView inflates the layout chosen by
 * that id. During inflation it keeps the child with id container and hands the whole inflated view
 * to the hosting activity through CallBack. takeScreenShot renders containerView into a bitmap
 * that getBitmap then returns, so a screenshot exists only once a view has been created and laid
 * out. Resume and pause report page start and end to Umeng analytics.
 */
package com.zalvorix.yuanli.givemenamebmf.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.Utils.LogUtils;
import com.zalvorix.yuanli.givemenamebmf.base.BaseFragment;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * 主界面内容
 */
public class ContentFragment extends BaseFragment implements ScreenShotable {
    public static final String QUMING = "QuMing";
    public static final String JIEMING = "JieMing";
    public static final String WODE = "WoDe";
    public static final String CLOSE = "Close";

    private View containerView;
    protected ImageView mImageView;
    protected int touchId;
    private Bitmap bitmap;
    private CallBack callBack;

    public View getContainerView() {
        return containerView;
    }

    /**
     * 根据编号创建对应的fragment
     *
     * @param touchId 编号
     * @return Fragment
     */
    public static ContentFragment newInstance(int touchId) {
        ContentFragment contentFragment = new ContentFragment();
        Bundle bundle = new Bundle();
        // The key is the class-name string of Integer, and onCreate reads with the same key;
        // changing one without the other makes getInt return 0, which falls through to the default
        // layout.
        bundle.putInt(Integer.class.getName(), touchId);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was created without newInstance, so this line
        // needs the arguments set there.
        touchId = getArguments().getInt(Integer.class.getName());
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity must implement CallBack or this cast throws ClassCastException; the
        // cast is redone on every view creation.
        callBack = (CallBack) getActivity();
        View view;
        // Example: newInstance(2) gives touchId 2 and the fragment_exname layout; any id other
        // than 1, 2 or 3, such as 0, shows the same layout as 3.
        switch (touchId) {
            //起名
            case 0x01:
                view = inflater.inflate(R.layout.fragment_givename, container, false);
                break;
            //解名
            case 0x02:
                view = inflater.inflate(R.layout.fragment_exname, container, false);
                break;
            //我的
            case 0x03:
                view = inflater.inflate(R.layout.fragment_mine, container, false);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_mine, container, false);
                break;
        }
        containerView = view.findViewById(R.id.container);
        // The host receives the full inflated view, not just the container child kept in
        // containerView.
        callBack.getContainerView(view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void takeScreenShot() {
        // Draws on the calling (main) thread, where the views are changed too, so getBitmap right
        // after this returns the content as it is now.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // createBitmap throws when width or height is 0, and this call sits outside the
                // try, so the container must already be measured and laid out.
                Bitmap bitmap = Bitmap.createBitmap(
                        containerView.getWidth(),
                        containerView.getHeight(),
                        Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(bitmap);
                    containerView.draw(canvas);
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
                // The local bitmap shadows the field, hence the qualified assignment; a bitmap is
                // stored even when drawing threw, in which case it may be blank.
                ContentFragment.this.bitmap = bitmap;
            }
        };

        thread.run();
    }

    public interface CallBack {
        void getContainerView(View view);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so each visible period is counted as one page view under
        // this name.
        MobclickAgent.onPageStart("ContentFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ContentFragment");
    }
}
