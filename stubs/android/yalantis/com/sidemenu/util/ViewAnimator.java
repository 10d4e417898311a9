// Stands in for the Yalantis Side-Menu library (yalantis.com.sidemenu), which is not served here:
// only the members the app calls, without the library's menu animation.
package yalantis.com.sidemenu.util;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.LinearLayout;

import java.util.List;

import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * 侧滑菜单：每项一个可点的图标（带名字），点击后交给 listener 切换内容
 */
public class ViewAnimator<T extends Resourceble> {
    private AppCompatActivity activity;
    private List<T> list;
    private ScreenShotable screenShotable;
    private DrawerLayout drawerLayout;
    private ViewAnimatorListener animatorListener;

    public ViewAnimator(AppCompatActivity activity, List<T> items, ScreenShotable screenShotable,
                        DrawerLayout drawerLayout, ViewAnimatorListener animatorListener) {
        this.activity = activity;
        this.list = items;
        this.screenShotable = screenShotable;
        this.drawerLayout = drawerLayout;
        this.animatorListener = animatorListener;
    }

    /**
     * 把每一项的图标放进菜单栏
     */
    public void showMenuContent() {
        for (final T item : list) {
            // 图标下写上该项的名字
            final TextView itemView = new TextView(activity);
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.getImageRes(), 0, 0);
            itemView.setText(item.getName());
            itemView.setGravity(Gravity.CENTER);
            itemView.setClickable(true);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchItem(item, v.getTop());
                }
            });
            animatorListener.addViewToContainer(itemView);
        }
    }

    /**
     * Unlike the library, whose switch also plays the menu hide animation and closes the drawer,
     * this stub only screenshots, swaps the content through onSwitch and re-enables the home
     * button; the stored drawer is never touched.
     */
    private void switchItem(Resourceble item, int topPosition) {
        screenShotable.takeScreenShot();
        this.screenShotable = animatorListener.onSwitch(item, screenShotable, topPosition);
        animatorListener.enableHomeButton();
    }

    public interface ViewAnimatorListener {

        ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position);

        void disableHomeButton();

        void enableHomeButton();

        void addViewToContainer(View view);
    }
}
