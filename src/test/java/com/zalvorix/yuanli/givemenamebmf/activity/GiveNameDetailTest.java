/*
 * Drives GiveNameDetailActivity's three tabs (data, choose, recommend) against the server set up
 * by TestServer.use. launch builds each activity from home-screen extras with birth time
 * 2024-02-10 13:30 and blood AB. chooseList waits, by counting tagged log lines, until every
 * name-list request has its answer, because each answer resets the shown name and the collect
 * state. Tests cover zodiac and surname data, choosing and locked paid tiers, collects surviving a
 * restart, an empty name list, request-thread reuse and teardown, the recommend tab, and tab
 * icons, sharing and the buddha explanation page.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.TestServer;
import com.zalvorix.yuanli.givemenamebmf.TestSupport;
import com.zalvorix.yuanli.givemenamebmf.fragment.GiveChooseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * 给名结果页：三个标签页（资料、选名、推荐）、分享、本命佛说明，以及收藏的保存
 */
@RunWith(RobolectricTestRunner.class)
public class GiveNameDetailTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs(); // PreferenceUtils 是进程单例：让它用本测试的 Application 和干净的偏好
        TestServer.use();
    }

    @Test
    public void dataTabShowsZodiacBuddhaLunarDateAndSurname() throws Exception {
        Activity a = launch("王", true, true).get();
        // Before any answer, the spinner shows and the detail layout is INVISIBLE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading_iv3).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.give_detail_layout).getVisibility());
        TestServer.await(() -> !text(a, R.id.data_sx_tv).isEmpty()
                && a.findViewById(R.id.give_detail_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.loading_iv3).getVisibility());

        // 2024 年属龙，本命佛普贤菩萨，四条性格都显示
        assertTrue(text(a, R.id.data_sx_tv).startsWith("辰龙"));
        assertEquals(R.mipmap.naming_shengxiao_5, icon(a.findViewById(R.id.data_sx_iv)));
        assertEquals("普贤菩萨", text(a, R.id.data_bmf_tv));
        assertEquals("自信进取，敢为人先", text(a, R.id.data_xy1));
        assertEquals("骄傲自负，不愿示弱", text(a, R.id.data_xy4));
        assertEquals(View.VISIBLE, a.findViewById(R.id.data_character4).getVisibility());
        // 13:30 falls in 未时; the Gregorian line shows the hour but not the minutes.
        assertEquals("正月初一 未时", text(a, R.id.bazi_datatime1));
        assertEquals("2024年2月10日13时", text(a, R.id.bazi_datatime2));
        assertEquals("男", text(a, R.id.bazi_sexy));

        // The surname answer arrives separately from the rest, so this waits again.
        TestServer.await(() -> text(a, R.id.data_100_fname).equals("王"));
        assertEquals("周吴郑王", text(a, R.id.data_100_from_name));
        assertEquals("8", text(a, R.id.data_100_from_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.data_100).getVisibility());

        // 不在《百家姓》正文里的姓：百家姓一块隐去
        Activity b = launch("欧阳", false, false).get();
        TestServer.await(() -> b.findViewById(R.id.data_100).getVisibility() == View.GONE);
    }

    @Test
    public void chooseTabListsNamesOpensExNameAndKeepsPaidTiersLocked() throws Exception {
        Activity a = launch("王", true, true).get();
        ListView lv = chooseList(a);
        // At least ten names; with isOne true every given name is one character.
        assertTrue(lv.getAdapter().getCount() >= 10);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            assertEquals(1, row(lv, i, R.id.item_choose_tv).length());
        }
        // 先显示第一个名字，点一行换成那个名字
        assertEquals("王" + row(lv, 0, R.id.item_choose_tv), boxes(a));
        String lname = tap(a, lv, 3);
        // With a one-character given name the third box is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.choose_layout3).getVisibility());

        a.findViewById(R.id.choose_goex_layout).performClick();
        Intent ex = shadowOf(a).getNextStartedActivity();
        assertEquals(ExNameDetailActivity.class.getName(), ex.getComponent().getClassName());
        assertEquals("王", ex.getStringExtra("fname"));
        assertEquals(lname, ex.getStringExtra("lname"));
        // The launch passed isOne as a boolean, but the 解名 intent carries it as the string "1";
        // the recommend tab sends "2".
        assertEquals("1", ex.getStringExtra("isOne"));
        assertTrue(ex.getBooleanExtra("isBoy", false));
        assertEquals("一般名", ex.getStringExtra("type"));
        assertEquals(2024, ex.getIntExtra("year", 0));
        assertEquals(13, ex.getIntExtra("hour", 0));
        assertEquals("AB", ex.getStringExtra("blood"));

        // 两档付费名：锁着，点开解锁对话框，“立即解锁”带档位去解锁页
        Fragment choose = chooseFragment(a);
        // Waits for the price table so the locked tiers can open their dialog (see the no-prices
        // case below).
        TestServer.await(() -> field(choose, "lists") != null);
        // Each row: tier layout, its lock icon, and the tier constant expected as the unlock
        // intent's flags.
        int[][] tiers = {{R.id.choose_a1_layout, R.id.choose_lock_iv1, Constans.DAJI},
                {R.id.choose_a2_layout, R.id.choose_lock_iv2, Constans.ZHONGJI}};
        for (int[] tier : tiers) {
            assertEquals(View.VISIBLE, a.findViewById(tier[1]).getVisibility());
            a.findViewById(tier[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.dialog_buy_layout).performClick();
            Intent unlock = shadowOf(a).getNextStartedActivity();
            assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
            // The tier travels to UnlockActivity as the intent's flags, not as an extra.
            assertEquals(tier[2], unlock.getFlags());
            assertNotNull(unlock.getStringExtra("price"));
        }
    }

    @Test
    public void collectLastsAfterLeavingAndUncollectingTheLastNameLasts() throws Exception {
        ActivityController<GiveNameDetailActivity> c = launch("王", true, true);
        String lname = tap(c.get(), chooseList(c.get()), 2);
        // collect1 is the not-collected icon and collect2 the collected one.
        assertEquals(R.mipmap.collect1, collectIcon(c.get()));
        View collect = c.get().findViewById(R.id.choose_collect_layout);
        collect.performClick();
        assertEquals(R.mipmap.collect2, collectIcon(c.get()));
        // 点一般名重取名字、重读收藏：刚收藏的仍在
        c.get().findViewById(R.id.choose_a3_layout).performClick();
        tap(c.get(), chooseList(c.get()), 2);
        assertEquals(R.mipmap.collect2, collectIcon(c.get()));
        // Off and then on again, so the name is collected when the activity is destroyed.
        collect.performClick();
        assertEquals(R.mipmap.collect1, collectIcon(c.get()));
        collect.performClick();
        c.pause().stop().destroy();

        // 再打开：同一个名字仍是已收藏，名字收藏页列出它
        c = launch("王", true, true);
        tap(c.get(), chooseList(c.get()), 2);
        assertEquals(R.mipmap.collect2, collectIcon(c.get()));
        CollectActivity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.mine_collect_lv);
        assertEquals(1, lv.getAdapter().getCount());
        // The collect list shows the full name, surname plus given name.
        assertEquals("王" + lname, row(lv, 0, R.id.item_record_name));

        // 取消最后一个收藏，离开再打开后仍是空的
        c.get().findViewById(R.id.choose_collect_layout).performClick();
        c.pause().stop().destroy();
        c = launch("王", true, true);
        tap(c.get(), chooseList(c.get()), 2);
        assertEquals(R.mipmap.collect1, collectIcon(c.get()));
        list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // collect_nothing showing means removing the last collect was saved, not just hidden until
        // the next read.
        assertEquals(View.VISIBLE, list.findViewById(R.id.collect_nothing).getVisibility());
    }

    @Test
    public void lockedTierWaitsForPricesAndEmptyListLeavesListEmpty() throws Exception {
        // 价钱表没到：点锁着的档不开对话框
        TestServer.proxy("Name_Type.aspx", null);
        Activity a = launch("王", true, true).get();
        chooseList(a);
        a.findViewById(R.id.choose_a1_layout).performClick();
        // No dialog has been shown in this test at all, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());

        // 服务器没有名字可给：列表留空
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = "{\"State\":\"1\",\"DueIndex\":\"0\",\"GName\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // Only launches after this line fetch names from the empty server.
        Constans.NAMELIST = "http://127.0.0.1:" + http.getAddress().getPort() + "/Name.aspx?SurName=";
        try {
            // An empty name list leaves the adapter unset rather than setting an empty one.
            assertNull(chooseList(launch("王", true, true).get()).getAdapter());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void resumesReuseOneQueueAndLeavingDropsLateSurnameAnswer() throws Exception {
        Set<Thread> before = TestServer.dispatchers();
        CountDownLatch release = new CountDownLatch(1);
        List<String> lines = TestServer.proxy("fname.aspx", release);
        ActivityController<GiveNameDetailActivity> c = launch("王", true, true);
        chooseList(c.get());
        // Dispatcher threads started by this activity's first fetches.
        Set<Thread> started = TestServer.dispatchers();
        started.removeAll(before);
        // 回到页面、点一般名都重取名字，用的是同一个请求队列
        c.pause().resume();
        c.get().findViewById(R.id.choose_a3_layout).performClick();
        chooseList(c.get());
        Set<Thread> now = TestServer.dispatchers();
        now.removeAll(before);
        // Resuming and refetching start no new dispatcher threads: the same set is still running.
        assertEquals(started, now);

        // 百家姓的答复在离开之后才到
        assertTrue(lines.stream().anyMatch(l -> l.contains("fname.aspx")));
        c.pause().stop().destroy();
        release.countDown();
        // Waits until every dispatcher thread this activity started has ended after destroy.
        TestServer.await(() -> before.containsAll(TestServer.dispatchers()));
        TestSupport.idle();
    }

    @Test
    public void groomTabShowsNamesInBoxesAndOpensExName() throws Exception {
        // Girl, with isOne false, so the recommended given names are two characters.
        Activity a = launch("王", false, false).get();
        ((ViewPager) a.findViewById(R.id.give_detail_vp)).setCurrentItem(2);
        TestSupport.idle();
        ListView lv = a.findViewById(R.id.groom_lv);
        TestServer.await(() -> lv.getAdapter() != null);
        assertTrue(lv.getAdapter().getCount() >= 10);
        // Builds row 1 straight from the adapter rather than reading an on-screen child.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("王", ((TextView) row.findViewById(R.id.groom_name_wd1)).getText().toString());
        String lname = ((TextView) row.findViewById(R.id.groom_name_wd2)).getText().toString()
                + ((TextView) row.findViewById(R.id.groom_name_wd3)).getText();
        assertEquals(2, lname.length());
        // A three-character full name leaves the fourth box hidden.
        assertEquals(View.GONE, row.findViewById(R.id.groom_layout4).getVisibility());

        lv.performItemClick(row, 1, 1);
        Intent ex = shadowOf(a).getNextStartedActivity();
        assertEquals(ExNameDetailActivity.class.getName(), ex.getComponent().getClassName());
        assertEquals("王", ex.getStringExtra("fname"));
        assertEquals(lname, ex.getStringExtra("lname"));
        assertEquals("2", ex.getStringExtra("isOne"));
        assertFalse(ex.getBooleanExtra("isBoy", true));
        assertEquals("一般名", ex.getStringExtra("type"));
    }

    @Test
    public void tabsSwapIconsShareWritesPngAndBmfButtonOpensExplain() throws Exception {
        Activity a = launch("王", true, true).get();
        TabLayout tabs = a.findViewById(R.id.give_detail_tab);
        assertEquals(3, tabs.getTabCount());
        // A suffix of 1 marks the selected tab; selecting tab 1 swaps the icons of tabs 0 and 1.
        assertArrayEquals(new int[]{R.mipmap.tab_give11, R.mipmap.tab_give22, R.mipmap.tab_give32}, tabIcons(tabs));
        tabs.getTabAt(1).select();
        TestSupport.idle();
        assertArrayEquals(new int[]{R.mipmap.tab_give12, R.mipmap.tab_give21, R.mipmap.tab_give32}, tabIcons(tabs));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.give_detail_vp)).getCurrentItem());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_share).getVisibility());
        tabs.getTabAt(0).select();
        TestSupport.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_share).getVisibility());

        a.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // More than 8 bytes, so the file holds more than the PNG signature.
        assertTrue(png.length() > 8);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);

        a.findViewById(R.id.bmf_explain).performClick();
        assertEquals(BmfExplainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 同 HomeActivity 给名提交时带的值（父母名为空串），生日 2024-02-10 13:30 */
    private static ActivityController<GiveNameDetailActivity> launch(String fname, boolean isBoy, boolean isOne) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiveNameDetailActivity.class)
                .putExtra("isBoy", isBoy).putExtra("isOne", isOne).putExtra("fname", fname)
                .putExtra("ffname", "").putExtra("flname", "").putExtra("mfname", "").putExtra("mlname", "")
                .putExtra("year", 2024).putExtra("month", 2).putExtra("day", 10)
                .putExtra("hour", 13).putExtra("min", 30).putExtra("blood", "AB");
        // setup() runs through onResume, so the choose tab fires both its onCreateView and its
        // onResume requests.
        return Robolectric.buildActivity(GiveNameDetailActivity.class, intent).setup();
    }

    /**
     * 选名页在 onCreateView 和 onResume 各请求一次名字列表，每个回答都重置显示的名字、重读收藏，所以等两个都到了再点。
     * 两页发请求时记下参数（含 NameType=），收到回答记 "res…"（标签 givemename）：数到两者相等
     */
    private static ListView chooseList(Activity a) throws InterruptedException {
        // Example: after onCreateView and onResume there are 2 requests and 2 answers. Clicking
        // 一般名 makes it 3 requests against 2 answers, so the wait lasts until the third answer is
        // logged.
        TestServer.await(() -> logs("NameType=") >= 2 && logs("NameType=") == logs("res{"));
        return a.findViewById(R.id.choose_lv);
    }

    private static long logs(String part) {
        // ShadowLog keeps the android.util.Log calls made under each tag.
        return ShadowLog.getLogsForTag("givemename").stream().filter(l -> l.msg.contains(part)).count();
    }

    /** 点列表第 position 行，返回框里显示的名（不含姓） */
    private static String tap(Activity a, ListView lv, int position) {
        String lname = row(lv, position, R.id.item_choose_tv);
        // The item view passed is null, so the click listener must work from position alone.
        lv.performItemClick(null, position, position);
        assertEquals("王" + lname, boxes(a));
        return lname;
    }

    private static String boxes(Activity a) {
        String s = text(a, R.id.choose_name_wd1) + text(a, R.id.choose_name_wd2);
        // The third box only counts when visible, so a one-character given name gives the surname
        // plus one character.
        return a.findViewById(R.id.choose_layout3).getVisibility() == View.VISIBLE ? s + text(a, R.id.choose_name_wd3) : s;
    }

    private static int collectIcon(Activity a) {
        return icon(a.findViewById(R.id.choose_collect_iv));
    }

    private static int[] tabIcons(TabLayout tabs) {
        int[] ids = new int[tabs.getTabCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = icon(tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_iv));
        }
        return ids;
    }

    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(ListView lv, int position, int id) {
        // Builds a fresh row from the adapter, so it works whether or not the list has been laid
        // out.
        View view = lv.getAdapter().getView(position, null, lv);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Fragment chooseFragment(Activity a) {
        for (Fragment f : ((GiveNameDetailActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof GiveChooseFragment) {
                return f;
            }
        }
        // Fails the test if the choose fragment has not been attached.
        throw new AssertionError("no GiveChooseFragment");
    }

    /** 付费档的价钱表（Name_Type）没有显示的视图，只能读字段看它到了没有 */
    private static Object field(Object o, String name) {
        try {
            // getDeclaredField only searches the runtime class itself; a field declared in a
            // superclass is not found.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
