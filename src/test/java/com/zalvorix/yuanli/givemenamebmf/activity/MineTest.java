/*
 * Covers the "mine" page and the three screens it links to. Test data is written through
 * TestSupport.addRecord or PreferenceUtils setters before the screen under test is built, because
 * each screen reads its data at creation. List rows are read by asking the adapter for a fresh
 * view rather than from laid-out children, so no layout pass is needed.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.TestSupport;
import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 我的页面，以及从它打开的解名记录、名字收藏、关于我们
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        // Resetting starts each test with no records and no collected names, which the empty-state
        // checks need.
        TestSupport.resetPrefs();
    }

    @Test
    public void emptyStateLinksToExName() {
        HomeActivity home = openMine();
        // With no records, the empty layout shows and the data layout is gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_nothing_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mine_data_layout).getVisibility());

        // The empty-state link switches HomeActivity to the explain-name page instead of starting
        // a new activity, which is why the title and field are checked on the same home.
        home.findViewById(R.id.mine_go_ex).performClick();
        TestSupport.idle();
        assertEquals("解名", text(home, R.id.toolbar_title));
        assertNotNull(home.findViewById(R.id.exname_fname_et));
    }

    @Test
    public void showsLastPersonAndOpensItsPages() {
        // Two records are added and the page shows the second one: 王五, born 2020-3-21, with 女
        // coming from the false sex flag.
        TestSupport.addRecord("李", "四", 1990, 5, 6, true);
        TestSupport.addRecord("王", "五", 2020, 3, 21, false);
        HomeActivity home = openMine();
        assertEquals(View.GONE, home.findViewById(R.id.mine_nothing_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_data_layout).getVisibility());
        assertEquals("王五", text(home, R.id.mine_name_tv));
        assertEquals("2020 年 3 月 21 日", text(home, R.id.mine_birth_tv));
        assertEquals("女", text(home, R.id.mine_sex_tv));

        assertOpens(home, R.id.mine_record_layout, RecordActivity.class);
        assertOpens(home, R.id.mine_collect_layout, CollectActivity.class);
        assertOpens(home, R.id.mine_us_layout, AboutUsActivity.class);
    }

    @Test
    public void recordsNewestFirstAndTapOpensDetail() {
        TestSupport.addRecord("李", "四", 1990, 5, 6, true);
        TestSupport.addRecord("王", "五", 2020, 3, 21, false);
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(View.GONE, record.findViewById(R.id.record_nothing).getVisibility());
        ListView list = record.findViewById(R.id.record_lv);
        // Records are listed newest first, so the second record added is row 0 and the first is
        // row 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王五", row(list, 0, R.id.item_record_name));
        assertEquals("2020 年 3 月 21 日", row(list, 0, R.id.item_record_time));
        assertEquals("李四", row(list, 1, R.id.item_record_name));

        // Clicking position 1 selects the older record, 李四, and its data must travel as
        // ExNameDetailActivity extras.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(record).getNextStartedActivity();
        assertEquals(ExNameDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("李", intent.getStringExtra("fname"));
        assertEquals("四", intent.getStringExtra("lname"));
        assertEquals(true, intent.getBooleanExtra("isBoy", false));
        assertEquals(1990, intent.getIntExtra("year", 0));
        assertEquals(5, intent.getIntExtra("month", 0));
        assertEquals(6, intent.getIntExtra("day", 0));
        // addRecord takes no hour or blood argument, so 13 and "A" come from what it stores for
        // those fields on its own.
        assertEquals(13, intent.getIntExtra("hour", 0));
        assertEquals("A", intent.getStringExtra("blood"));
    }

    @Test
    public void collectShowsEmptyStateThenStoredName() {
        CollectActivity empty = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.collect_nothing).getVisibility());
        // In the empty state, the placeholder is visible and the list is hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.mine_collect_lv).getVisibility());

        // 同给名结果页保存收藏：第 i 条先 setCollectCount(i)
        PreferenceUtils p = PreferenceUtils.getInstance();
        // The slot index is set first, so the setters after it fill collect entry 0;
        // CollectActivity then lists exactly one name.
        p.setCollectCount(0);
        p.setCollectfname("赵");
        p.setCollectlname("六");
        p.setCollectyear(2021);
        p.setCollectmonth(8);
        p.setCollectday(9);
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertEquals(View.GONE, collect.findViewById(R.id.collect_nothing).getVisibility());
        ListView list = collect.findViewById(R.id.mine_collect_lv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("赵六", row(list, 0, R.id.item_record_name));
        assertEquals("2021 年 8 月 9 日", row(list, 0, R.id.item_record_time));
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", text(about, R.id.label_title));
        assertEquals("给名", text(about, R.id.about_name_tv));
        assertEquals("版本 1.0", text(about, R.id.about_version_tv));
    }

    /**
     * Builds HomeActivity, switches to the page keyed "WoDe" through TestSupport.openPage, and
     * checks the title so that a wrong key fails here instead of later.
     */
    private static HomeActivity openMine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.openPage(home, "WoDe");
        assertEquals("我的", text(home, R.id.toolbar_title));
        return home;
    }

    private static void assertOpens(Activity from, int id, Class<?> target) {
        from.findViewById(id).performClick();
        // getNextStartedActivity takes the oldest started Intent off the shadow's queue, so three
        // assertOpens calls in a row each see the Intent from their own click.
        assertEquals(target.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a new row, so the text reflects the data at
        // that position with no ListView layout.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
