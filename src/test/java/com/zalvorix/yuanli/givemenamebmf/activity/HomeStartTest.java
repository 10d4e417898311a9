/*
 * Checks the start-up path and drawer navigation. MainActivity forwards to HomeActivity, the
 * first-run guide overlay shows once and stays hidden after it is tapped, and the drawer's items
 * swap the page content and toolbar title. Each launch goes through MainActivity, so the second
 * launch in the guide test sees what the first one stored.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvorix.yuanli.givemenamebmf.MainActivity;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Before
    public void resetPreferences() throws Exception {
        // Clearing preferences makes each test a first launch, which the guide visibility check
        // depends on.
        TestSupport.resetPrefs();
    }

    /** 启动器打开 HomeActivity 的给名页 */
    private HomeActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity must start HomeActivity during its own setup. The Intent it sent is passed
        // on, so HomeActivity receives exactly what the launcher would give it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void guideShowsOnFirstLaunchOnly() {
        HomeActivity home = launch();
        assertEquals("给名", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(home.findViewById(R.id.givename_fname_et));
        View guide = home.findViewById(R.id.home_guide_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Tapping the overlay hides it, and that choice must be stored, as the second launch below
        // shows.
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // The second launch in the same test shares preferences with the first, so the guide stays
        // gone.
        assertEquals(View.GONE, launch().findViewById(R.id.home_guide_layout).getVisibility());
    }

    /** 打开菜单，点第 index 项（0 关闭，1 给名，2 解名，3 我的） */
    private void choose(HomeActivity home, int index) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ViewGroup menu = home.findViewById(R.id.left_drawer);
        // The drawer has exactly four children. Index 0 is the close item, so page items start at
        // 1.
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(index).performClick();
        // Idling lets the page swap posted by the click finish before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuSwitchesPageAndTitle() {
        HomeActivity home = launch();
        TextView title = home.findViewById(R.id.toolbar_title);

        // Each page is recognised by a view only it contains: exname_lname_et, mine_name_tv, or
        // givename_fname_et.
        choose(home, 2);
        assertEquals("解名", title.getText().toString());
        assertNotNull(home.findViewById(R.id.exname_lname_et));

        choose(home, 3);
        assertEquals("我的", title.getText().toString());
        assertNotNull(home.findViewById(R.id.mine_name_tv));

        choose(home, 1);
        assertEquals("给名", title.getText().toString());
        assertNotNull(home.findViewById(R.id.givename_fname_et));
    }
}
