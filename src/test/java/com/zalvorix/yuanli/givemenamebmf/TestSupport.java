/*
 * Shared Robolectric helpers. resetPrefs drops the cached PreferenceUtils instance so the next
 * getInstance builds on the current test's Application. addRecord writes one name-reading record
 * through the same setter sequence the home screen uses. openPage opens the side drawer, clicks a
 * menu entry by its text, then drains the main looper with idle. Call resetPrefs in @Before,
 * before anything calls PreferenceUtils.getInstance, or the previous test's preferences leak in.
 */
package com.zalvorix.yuanli.givemenamebmf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;
import com.zalvorix.yuanli.givemenamebmf.activity.HomeActivity;

import java.lang.reflect.Field;

/**
 * 测试共用：清空偏好、按 HomeActivity 的写法存解名记录、用侧滑菜单切页
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * PreferenceUtils 是进程单例，还握着上一个测试的 SharedPreferences 和游标：清掉，让它用本测试的 Application 重建
     */
    public static void resetPrefs() throws Exception {
        // The private static field is looked up by name, so renaming it in PreferenceUtils makes
        // this throw NoSuchFieldException.
        Field field = PreferenceUtils.class.getDeclaredField("preferenceUtils");
        field.setAccessible(true);
        // Static field, so the target object is null; storing null forces the next getInstance to
        // rebuild.
        field.set(null, null);
    }

    /**
     * 同 HomeActivity 解名按钮：先 setRecordCount(getRecordCount())，再写各字段
     */
    public static void addRecord(String fname, String lname, int year, int month, int day, boolean isBoy) {
        PreferenceUtils p = PreferenceUtils.getInstance();
        p.setRecordCount(p.getRecordCount());
        p.setExblood("A");
        p.setExisBoy(isBoy);
        p.setExfname(fname);
        p.setExlname(lname);
        p.setExyear(year);
        p.setExmonth(month);
        p.setExday(day);
        // Hour and minute are fixed at 13:00 and blood at "A"; only the name, date and sex vary
        // per call.
        p.setExhour(13);
        p.setExmin(0);
    }

    /**
     * 打开侧滑菜单，点名字为 name 的一项（QuMing、JieMing、WoDe）
     */
    public static void openPage(HomeActivity home, String name) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        LinearLayout menu = home.findViewById(R.id.left_drawer);
        // Every drawer child is cast to TextView, so a non-text child throws ClassCastException.
        // There is no break, so every matching item is clicked; a name that matches nothing leaves
        // the current page in place.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView item = (TextView) menu.getChildAt(i);
            if (item.getText().toString().equals(name)) {
                item.performClick();
            }
        }
        // Clicks can post work to the paused main looper; running it here means the new page is in
        // place when openPage returns.
        idle();
    }

    /**
     * Runs every task queued on Robolectric's main looper at this moment.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
