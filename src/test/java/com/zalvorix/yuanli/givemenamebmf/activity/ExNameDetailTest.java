/*
 * Runs ExNameDetailActivity end to end against the name server that TestServer.use sets up. launch
 * builds the activity from the extras the home screen sends, with the birth time fixed at
 * 2024-02-10 00:30. loaded polls until the spinner is gone and every tab shows text. slot, sources
 * and assertSlotsShown read the per-character views through resource names built from strings. The
 * tests cover tab icons and PNG sharing, character and blood answers, name order when answers
 * arrive out of order (holdBack), a failed character request, and teardown while an answer is
 * still pending.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.TestServer;
import com.zalvorix.yuanli.givemenamebmf.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 解名结果页：三个标签页由取名服务器的替身填满，分享第一页
 */
@RunWith(RobolectricTestRunner.class)
public class ExNameDetailTest {
    /**
     * Reassigned by every launch, so the helpers always read the most recently launched activity.
     */
    private ExNameDetailActivity activity;
    /**
     * Kept so a test can drive pause, stop and destroy itself.
     */
    private ActivityController<ExNameDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        TestServer.use();
    }

    @Test
    public void tabsSwitchIconsAndShareFirstTab() throws Exception {
        loaded(launch("张", "伟", true, "A"));
        TabLayout tabs = activity.findViewById(R.id.ex_detail_tab);
        assertEquals(3, tabs.getTabCount());
        assertArrayEquals(new int[]{R.mipmap.tab_ex11, R.mipmap.tab_ex22, R.mipmap.tab_ex32}, tabIcons(tabs));

        View share = activity.findViewById(R.id.btn_share);
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(png)) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        TestSupport.idle();
        // A suffix of 1 marks the selected tab. After clicking the third tab, tab 1 shows ex12 and
        // tab 3 shows ex31, and the share button hides.
        assertArrayEquals(new int[]{R.mipmap.tab_ex12, R.mipmap.tab_ex22, R.mipmap.tab_ex31}, tabIcons(tabs));
        assertEquals(View.INVISIBLE, share.getVisibility());
    }

    @Test
    public void wordTabShowsEachCharacterVerdictAndBlood() throws Exception {
        // The returned list collects the request lines seen by TestServer.proxy, for the checks
        // below.
        List<String> lines = TestServer.proxy(null, null);
        loaded(launch("张", "伟", true, "A"));
        // 字、血型、性别、生肖、星座都百分号编码后才进请求行
        assertEquals(7, lines.size());
        for (String line : lines) {
            // [\x21-\x7e]+ admits only printable ASCII with no space, so any raw Chinese character
            // or space in the path fails the match.
            assertTrue(line, line.matches("GET /[\\x21-\\x7e]+ HTTP/1\\.1"));
        }
        for (int id : new int[]{R.id.ex_loading_iv1, R.id.ex_loading_iv3, R.id.ex_loading_iv5}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ex_detail_layout).getVisibility());
        // Format: 张, pinyin zhāng, element 木 in the top row | 张, traditional 張, zhāng, radical 弓
        // in the lower row.
        assertEquals("张zhāng木|张張zhāng弓", slot(1));
        assertEquals("伟wěi木|伟偉wěi人", slot(2));
        assertEquals(R.mipmap.wuxing2, icon(R.id.word_ex_wx1));
        // Two characters, so slots 1–2 show and slots 3–4 are GONE.
        assertSlotsShown(2);
        // 张只有一句出处，伟没有：空的行连同伟的“汉字解释”标题都藏起来
        assertEquals(List.of("天地玄黄，宇宙洪荒。日月盈昃，辰宿列张。——《千字文》"), sources(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ex_hzjs1).getVisibility());
        assertEquals(List.of(), sources(2));
        assertEquals(View.GONE, activity.findViewById(R.id.ex_hzjs2).getVisibility());
        assertEquals("凶", text(R.id.word_name_pj));
        assertTrue(text(R.id.word_name_pj_detail).contains("天格12（凶），人格22（凶），地格12（凶），外格2（凶），总格22（凶）"));
        // Hour 0 on 2024-02-10 reads as 正月初一 子时.
        assertEquals("正月初一 子时", text(R.id.word_birthtime));
        assertEquals("男", text(R.id.word_sexy));
        assertEquals("A", text(R.id.ex_blood_tv));
        assertEquals("认真负责，细心稳重，守规矩，重视秩序。", text(R.id.ex_blood_tv5));

        // A second launch in the same test; loaded waits on the new activity, and the helpers now
        // read it.
        loaded(launch("李", "子涵", false, "B"));
        assertEquals("李lǐ金|李李lǐ木", slot(1));
        assertEquals("涵hán木|涵涵hán水", slot(3));
        assertEquals(R.mipmap.wuxing1, icon(R.id.word_ex_wx1));
        assertEquals(R.mipmap.wuxing4, icon(R.id.word_ex_wx2));
        assertSlotsShown(3);
        // 子 shows all three source rows, 涵 just one.
        assertEquals(3, sources(2).size());
        assertEquals(1, sources(3).size());
        assertEquals("女", text(R.id.word_sexy));
        assertEquals("B", text(R.id.ex_blood_tv));
        assertFalse(text(R.id.ex_blood_tv9).isEmpty());
    }

    @Test
    public void birthAndBaziTabsShowAnimalSignAndTimes() throws Exception {
        // 2024 年 2 月 10 日 0 点：龙年、水瓶座、正月初一子时
        loaded(launch("张", "伟", false, "O"));
        assertEquals("辰龙，十二生肖第五，地支为辰，五行属土。", text(R.id.birth_sx_tv));
        assertEquals(R.mipmap.naming_shengxiao_5, icon(R.id.birth_sx_iv));
        assertEquals("自信进取，敢为人先", text(R.id.birth_xy1));
        assertEquals("骄傲自负，不愿示弱", text(R.id.birth_xy4));
        assertTrue(text(R.id.ex_birth_js_tv).startsWith("得普贤菩萨护佑"));

        assertEquals("正月初一 子时", text(R.id.bazi_birthtime1));
        assertEquals("2024年2月10日", text(R.id.bazi_birthtime2));
        assertEquals("女", text(R.id.bazi_sexy));
        assertEquals("普贤菩萨", text(R.id.ex_bazi_bmf_js));
        assertTrue(text(R.id.bazi_bmf).startsWith("属龙之人的守护本尊为普贤菩萨"));
        assertEquals("水瓶座", text(R.id.ex_bazi_xz));
        assertEquals(R.mipmap.sp, icon(R.id.ex_bazi_xz_iv));
        assertEquals("天王星", text(R.id.ex_bazi_bmf_wb));
        assertTrue(text(R.id.ex_bazi_bmf_xy).contains("紫晶"));
    }

    @Test
    public void compoundSurnameKeepsNameOrderWhateverOrderAnswersCome() throws Exception {
        // 姓的第一个字最后才答，upgradeUi 仍按姓名的顺序排
        ServerSocket proxy = holdBack("欧", 3);
        try {
            loaded(launch("欧阳", "子涵", true, "AB"));
        } finally {
            // Closing the proxy makes its blocked accept throw, which ends the accept thread.
            proxy.close();
        }
        // Even though 欧 answered last, slot 1 still holds it: slots follow the order of the name.
        assertEquals("欧ōu土|欧歐ōu欠", slot(1));
        assertEquals("阳yáng木|阳陽yáng阜", slot(2));
        assertEquals("子zi火|子子zi子", slot(3));
        assertEquals("涵hán木|涵涵hán水", slot(4));
        assertEquals(R.mipmap.wuxing5, icon(R.id.word_ex_wx1));
        assertSlotsShown(4);
        // 复姓整个作姓：天格是歐陽两字的笔画和
        assertTrue(text(R.id.word_name_pj_detail).contains("天格26"));
    }

    @Test
    public void failedCharacterRequestStillEndsLoadingAndFillsTheOther() throws Exception {
        // 伟的请求断掉：照样计数，转圈退下，张一栏填满，其余栏藏起
        TestServer.proxy("Source.aspx?Name=伟", null);
        loaded(launch("张", "伟", true, "A"));
        assertEquals("张zhāng木|张張zhāng弓", slot(1));
        assertEquals(List.of("天地玄黄，宇宙洪荒。日月盈昃，辰宿列张。——《千字文》"), sources(1));
        assertSlotsShown(1);
    }

    @Test
    public void leavingStopsRequestThreadsAndDropsLateAnswers() throws Exception {
        // Snapshot of the dispatcher threads before launch, so the end of the test can wait for
        // the threads this activity started to finish.
        Set<Thread> before = TestServer.dispatchers();
        CountDownLatch release = new CountDownLatch(1);
        List<String> lines = TestServer.proxy("Birthday.aspx", release);
        launch("张", "伟", true, "A");
        // Waits until the Birthday request has reached the proxy, so it is in flight when the
        // activity is destroyed.
        TestServer.await(() -> lines.stream().anyMatch(l -> l.contains("Birthday.aspx")));
        // 姓名学的答复在离开之后才到，三页的请求线程随页面停掉
        controller.pause().stop().destroy();
        // Released only after destroy, so the answer arrives for an activity that is already gone.
        release.countDown();
        TestServer.await(() -> before.containsAll(TestServer.dispatchers()));
        // Runs any main-thread work posted by the late answer; the test fails if that work throws.
        TestSupport.idle();
    }

    /**
     * 同 HomeActivity 解名按钮发的附加数据（父母名为空时不影响本页）
     */
    private ExNameDetailActivity launch(String fname, String lname, boolean isBoy, String blood) {
        // Birth time 2024-02-10 00:30; no parent names, which this page does not use.
        Intent intent = new Intent().putExtra("isBoy", isBoy).putExtra("fname", fname).putExtra("lname", lname)
                .putExtra("year", 2024).putExtra("month", 2).putExtra("day", 10)
                .putExtra("hour", 0).putExtra("min", 30).putExtra("blood", blood);
        // setup() runs create, start, resume and makes the activity visible, which starts its
        // requests.
        controller = Robolectric.buildActivity(ExNameDetailActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * 等到转圈退下、三页的答复都到了
     */
    private static void loaded(ExNameDetailActivity a) throws InterruptedException {
        // One filled view per kind of answer (verdict, blood, zodiac, sign, buddha), plus the
        // spinner gone, means all three tabs' answers have landed.
        TestServer.await(() -> a.findViewById(R.id.ex_loading_iv1).getVisibility() == View.GONE
                && !((TextView) a.findViewById(R.id.word_name_pj)).getText().toString().isEmpty()
                && !((TextView) a.findViewById(R.id.ex_blood_tv)).getText().toString().isEmpty()
                && !((TextView) a.findViewById(R.id.birth_sx_tv)).getText().toString().isEmpty()
                && !((TextView) a.findViewById(R.id.ex_bazi_xz)).getText().toString().isEmpty()
                && !((TextView) a.findViewById(R.id.bazi_bmf)).getText().toString().isEmpty());
    }

    /**
     * 第 n 个字：上栏的字、拼音、五行 | 下栏的字、繁体、拼音、部首
     */
    private String slot(int n) {
        // View names are built from strings, e.g. n = 1 reads word_name_wd1 through word_ex_bs1
        // via getIdentifier in view.
        return text("word_name_wd" + n) + text("word_name_yd" + n) + text("word_name_wx" + n) + "|"
                + text("word_ex_name" + n) + text("word_ex_ft" + n) + text("word_ex_py" + n) + text("word_ex_bs" + n);
    }

    /**
     * 前 count 个字的两栏显示，其余藏起
     */
    private void assertSlotsShown(int count) {
        // Always checks all four slots, so a name longer than four characters cannot be checked
        // with this helper.
        for (int n = 1; n <= 4; n++) {
            int expected = n <= count ? View.VISIBLE : View.GONE;
            assertEquals("word_layout" + n, expected, view("word_layout" + n).getVisibility());
            assertEquals("ex_word_layout" + n, expected, view("ex_word_layout" + n).getVisibility());
        }
    }

    /**
     * 第 n 个字显示出来的出处
     */
    private List<String> sources(int n) {
        List<String> shown = new ArrayList<>();
        // Each character has up to three source rows; only VISIBLE rows count, so text left in
        // hidden rows is ignored.
        for (int row = 1; row <= 3; row++) {
            if (view("ex_word" + n + "_layout" + row).getVisibility() == View.VISIBLE) {
                shown.add(text("ex_word" + n + "_tv" + row));
            }
        }
        return shown;
    }

    private int[] tabIcons(TabLayout tabs) {
        int[] icons = new int[tabs.getTabCount()];
        for (int i = 0; i < icons.length; i++) {
            ImageView iv = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_iv);
            // Robolectric records the resource id a drawable was loaded from, which lets icons be
            // compared with R.mipmap ids.
            icons[i] = shadowOf(iv.getDrawable()).getCreatedFromResId();
        }
        return icons;
    }

    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private View view(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * 在替身前面挡一层：问字 slow 的请求等另外 others 个字答完才转过去
     */
    private static ServerSocket holdBack(String slow, int others) throws Exception {
        int port = Integer.parseInt(Constans.WORD.replaceAll(".*:(\\d+)/.*", "$1"));
        // A backlog of 50 lets the character requests made at the same time queue up.
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Counts answers relayed for requests that were not held.
        CountDownLatch answered = new CountDownLatch(others);
        new Thread(() -> {
            try {
                // Accepts until the proxy socket is closed. Each connection gets its own thread so
                // that a held request does not block the others.
                while (true) {
                    Socket client = proxy.accept();
                    new Thread(() -> forward(client, port, slow, answered)).start();
                }
            } catch (Exception e) {
                // 测试结束时关了
            }
        }).start();
        // Points the activity's character lookups at this proxy; it must be set before launch
        // builds its URLs.
        Constans.WORD = "http://127.0.0.1:" + proxy.getLocalPort() + "/Source.aspx?Name=";
        return proxy;
    }

    private static void forward(Socket client, int port, String slow, CountDownLatch answered) {
        try (Socket c = client; Socket server = new Socket("127.0.0.1", port)) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            InputStream in = c.getInputStream();
            // Reads one byte at a time up to the blank line that ends the headers, or until end of
            // stream; a GET carries no body after it.
            for (int b; !head.toString("UTF-8").endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) {
                head.write(b);
            }
            // The request line is percent-encoded, so the held character only matches after
            // URL-decoding.
            boolean held = URLDecoder.decode(head.toString("UTF-8"), "UTF-8").contains(slow);
            if (held) {
                // Waits at most 10 seconds for the others, then proceeds anyway. The extra 300 ms
                // lets their answers be handled before this one arrives.
                answered.await(10, TimeUnit.SECONDS);
                Thread.sleep(300);
            }
            server.getOutputStream().write(head.toByteArray());
            // Copies the whole reply until the server closes its side.
            server.getInputStream().transferTo(c.getOutputStream());
            if (!held) {
                // Counts down only after the full answer has been relayed to the client.
                answered.countDown();
            }
        } catch (Exception e) {
            // 连接断了
        }
    }
}
