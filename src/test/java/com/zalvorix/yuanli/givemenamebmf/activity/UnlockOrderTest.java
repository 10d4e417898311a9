/*
 * Tests the two paid name tiers. On GiveNameDetailActivity's choose page, a locked tier shows a
 * lock icon, and tapping it opens a dialog whose buy area starts UnlockActivity with the tier in
 * the Intent flags and the server's price. UnlockActivity passes the chosen payment path to
 * OrderActivity, which posts an order and reacts to the answer. Server answers come from
 * TestServer, whose await waits for a condition; posted instead opens its own loopback socket to
 * capture one order request. Unlock state lives in the PreferenceUtils singleton, and only seeding
 * it by hand may set a tier flag.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import static com.zalvorix.yuanli.givemenamebmf.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.MyApp;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.TestServer;
import com.zalvorix.yuanli.givemenamebmf.TestSupport;
import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 两档付费名：解锁价、支付宝/微信下单、支付未成不存解锁、已存的解锁打开档位、好名回到给名
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockOrderTest {

    @Before
    public void setUp() throws Exception {
        // PreferenceUtils 是进程单例：换成本测试的 Application，解锁状态从空开始
        TestSupport.resetPrefs();
        // Runs before any activity in the test is built, so requests made during setup already see
        // whatever it configures.
        TestServer.use();
    }

    @Test
    public void lockedTierLeadsToUnlockWithServerPrice() throws Exception {
        GiveNameDetailActivity detail = openChoose();
        // Tier a1 must be DAJI and tier a2 ZHONGJI; the prices 12.8 and 6.8 come from the server
        // answer and are shown with a ￥ prefix.
        assertUnlock(unlockIntent(detail, R.id.choose_a1_layout), Constans.DAJI, "解锁大吉名", "￥12.8");
        assertUnlock(unlockIntent(detail, R.id.choose_a2_layout), Constans.ZHONGJI, "解锁中吉名", "￥6.8");
    }

    @Test
    public void alipayEndsUnpaidAndTierStaysLocked() throws Exception {
        // unlock_rb1 picks the "ali" path, which must arrive as act "ali".
        Intent order = payVia(unlockIntent(openChoose(), R.id.choose_a1_layout), R.id.unlock_rb1);
        assertEquals("ali", order.getStringExtra("act"));
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        // Payment cannot complete here, so the page must end on 支付失败; await waits because that
        // text only appears after the answer arrives.
        TestServer.await(() -> "支付失败".equals(text(activity, R.id.code_tv)));
        assertNothingStored();

        // A fresh choose page must still show lock 1 and still route a tap to UnlockActivity.
        GiveNameDetailActivity again = openChoose();
        assertEquals(View.VISIBLE, again.findViewById(R.id.choose_lock_iv1).getVisibility());
        assertEquals(UnlockActivity.class.getName(),
                unlockIntent(again, R.id.choose_a1_layout).getComponent().getClassName());
    }

    @Test
    public void wechatSendsSignedPayReqAndStoresNothing() throws Exception {
        // The proxy must be installed before OrderActivity is built, so its sendReq calls are
        // captured.
        List<BaseReq> sent = recordWxRequests();
        // The tier goes in the Intent flags, as UnlockActivity reads it, while the price is a
        // string extra.
        Intent unlock = new Intent(RuntimeEnvironment.getApplication(), UnlockActivity.class)
                .setFlags(Constans.ZHONGJI).putExtra("price", "6.8");
        Intent order = payVia(unlock, R.id.unlock_rb2);
        assertEquals("wx", order.getStringExtra("act"));
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        // Waits until the proxy has captured at least one request.
        TestServer.await(() -> !sent.isEmpty());

        PayReq req = (PayReq) sent.get(0);
        assertEquals("YOUR_WX_APP_ID", req.appId);
        assertEquals("YOUR_WX_MCH_ID", req.partnerId);
        assertFalse(req.prepayId.isEmpty());
        assertTrue(req.timeStamp.matches("\\d+"));
        assertEquals("Sign=WXPay", req.packageValue);
        // The signature is checked by recomputing it: the fields are joined as key=value pairs in
        // alphabetical key order, the key is appended last, and the result is MD5 hashed as
        // upper-case hex. Any difference in field order, case or value makes this fail.
        assertEquals(md5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=Sign=WXPay&partnerid="
                + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=YOUR_WX_API_KEY"), req.sign);
        // The static WXTYPE must equal the flag of the tier being paid for.
        assertEquals(Constans.ZHONGJI, Constans.WXTYPE);
        // OrderActivity must finish after sending the request, with no tier stored because no
        // payment result was delivered.
        assertTrue(activity.isFinishing());
        assertNothingStored();
    }

    @Test
    public void storedUnlockOpensItsTier() throws Exception {
        // The flag is set directly before the page opens, so the choose page starts with tier 1
        // open.
        PreferenceUtils.getInstance().setDaji(true);
        GiveNameDetailActivity detail = openChoose();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.choose_lock_iv1).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.choose_lock_iv2).getVisibility());
        // Tier 1 lists 25 names; tier 2, once unlocked, lists 15.
        assertEquals(25, namesAfterTap(detail, R.id.choose_a1_layout));

        PreferenceUtils.getInstance().setZhongji(true);
        detail = openChoose();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.choose_lock_iv2).getVisibility());
        assertEquals(15, namesAfterTap(detail, R.id.choose_a2_layout));
        // Both taps hit unlocked tiers, so no dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void goodNameGiveButtonOpensGiveNamePageTwo() {
        // Runs once with isOne "1" and once with "2"; isBoy follows the same choice, so both
        // booleans flip together between runs.
        for (String isOne : new String[]{"1", "2"}) {
            boolean one = "1".equals(isOne);
            Intent ex = new Intent(RuntimeEnvironment.getApplication(), ExNameDetailActivity.class)
                    .putExtra("fname", "李").putExtra("lname", one ? "明" : "明亮").putExtra("isBoy", one)
                    .putExtra("year", 2020).putExtra("month", 5).putExtra("day", 17).putExtra("hour", 13)
                    .putExtra("min", 0).putExtra("blood", "A").putExtra("type", "好名").putExtra("isOne", isOne);
            ExNameDetailActivity exName = Robolectric.buildActivity(ExNameDetailActivity.class, ex).setup().get();
            // 好名 is passed as the type, and the give-name button must forward the name data to the
            // give-name detail.
            exName.findViewById(R.id.word_givename_btn).performClick();

            Intent give = shadowOf(exName).getNextStartedActivity();
            assertEquals(GiveNameDetailActivity.class.getName(), give.getComponent().getClassName());
            assertEquals("李", give.getStringExtra("fname"));
            // Each default is the opposite of the expected value, so a missing extra fails.
            assertEquals(one, give.getBooleanExtra("isBoy", !one));
            assertEquals(one, give.getBooleanExtra("isOne", !one));
            assertEquals(13, give.getIntExtra("hour", 0));
            // ExNameDetailActivity must finish once it has started the give-name detail.
            assertTrue(exName.isFinishing());
            GiveNameDetailActivity detail = Robolectric.buildActivity(GiveNameDetailActivity.class, give).setup().get();
            // Page index 1 is the second tab, the choose page.
            assertEquals(1, ((ViewPager) detail.findViewById(R.id.give_detail_vp)).getCurrentItem());
        }
    }

    /** 下单请求：档名与价（支付宝按元的原串，微信按分） */
    @Test
    public void orderPostsTierAndPrice() throws Exception {
        JsonObject ali = posted(Constans.DAJI, "ali", "12.8");
        // The "ali" order carries the price as the yuan string exactly as given.
        assertEquals("12.8", ali.get("price").getAsString());
        assertEquals("解锁大吉名", ali.get("subject").getAsString());
        // The subject names the second tier 中吉, but Props_Type is 小吉名; the test pins both values.
        assertEquals("大吉名", ali.get("Props_Type").getAsString());
        ali = posted(Constans.ZHONGJI, "ali", "6.8");
        assertEquals("解锁中吉名", ali.get("subject").getAsString());
        assertEquals("小吉名", ali.get("Props_Type").getAsString());

        JsonObject wx = posted(Constans.DAJI, "wx", "12.8");
        // The "wx" order converts yuan to fen as an integer: 12.8 becomes 1280 and 6.8 becomes
        // 680.
        assertEquals(1280, wx.get("price").getAsInt());
        assertEquals("大吉名", wx.get("Props_Type").getAsString());
        wx = posted(Constans.ZHONGJI, "wx", "6.8");
        assertEquals(680, wx.get("price").getAsInt());
        assertEquals("小吉名", wx.get("Props_Type").getAsString());
    }

    /** 支付宝的各种答复（不含 9000/10000：不走付款成功） */
    @Test
    public void alipayAnswersShowTheirMessages() {
        Constans.PAYALI = "http://127.0.0.1:1/"; // 连不上：本页自己的下单不回消息，只看测试发的
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, new Intent()
                .putExtra("flag", Constans.DAJI).putExtra("act", "ali").putExtra("price", "12.8")).setup().get();
        // The handler is created on this activity and handleMessage is called directly, so each
        // case runs synchronously and its text can be read right away.
        OrderActivity.MyHandler handler = order.new MyHandler();
        // Each row holds msg.what, the code inside the answer (or null for an empty answer), and
        // the message expected in code_tv and the toast. For example, a 500 with 8000 falls to
        // 支付失败, while a 200 with 8000 shows the processing notice.
        String[][] cases = {
                {"200", "8000", "正在处理，请勿重复点击"},
                {"500", "8000", "支付失败"},
                {"200", "5000", "请勿重复提交"},
                {"200", null, "支付失败"},
                {"200", "6001", "支付失败，请勿中途退出支付"},
                {"200", "4000", "支付失败"},
                {"200", "6002", "支付失败，未知错误，请联系客服人员"}};
        for (String[] c : cases) {
            Message msg = Message.obtain();
            msg.what = Integer.parseInt(c[0]);
            // The result string wraps the code inside alipay_trade_app_pay_response, the shape the
            // handler reads; a null code becomes an empty result string.
            msg.obj = Collections.singletonMap("result",
                    c[1] == null ? "" : "{\"alipay_trade_app_pay_response\":{\"code\":\"" + c[1] + "\"}}");
            handler.handleMessage(msg);
            assertEquals(c[2], text(order, R.id.code_tv));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of these answers may unlock a tier.
        assertNothingStored();
    }

    /** 起名结果（李，男，双字）翻到第 2 页，等名字列表到了，再等同时发出的其余答复 */
    private static GiveNameDetailActivity openChoose() throws Exception {
        // Li, boy, double characters, with no minute extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiveNameDetailActivity.class)
                .putExtra("fname", "李").putExtra("isBoy", true).putExtra("isOne", false)
                .putExtra("year", 2020).putExtra("month", 5).putExtra("day", 17).putExtra("hour", 13)
                .putExtra("blood", "A");
        GiveNameDetailActivity detail = Robolectric.buildActivity(GiveNameDetailActivity.class, intent).setup().get();
        ((TabLayout) detail.findViewById(R.id.give_detail_tab)).getTabAt(1).select();
        ListView lv = detail.findViewById(R.id.choose_lv);
        // The choose page's adapter appears only after the name list answer arrives.
        TestServer.await(() -> lv.getAdapter() != null);
        // After that, the main looper is idled for about 500 ms in 20 ms steps, so answers sent at
        // the same time land before the test taps anything; a late answer could otherwise swap the
        // adapter or open a dialog mid-test.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        return detail;
    }

    /** 点未解锁的档位，在对话框里点解锁，返回要打开的页 */
    private static Intent unlockIntent(Activity detail, int tier) {
        detail.findViewById(tier).performClick();
        idle();
        // The buy area of the latest dialog must start UnlockActivity from the detail activity
        // itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_layout).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    private static void assertUnlock(Intent intent, int flag, String title, String price) {
        assertEquals(UnlockActivity.class.getName(), intent.getComponent().getClassName());
        // The tier travels in the Intent flags, not in an extra.
        assertEquals(flag, intent.getFlags());
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, intent).setup().get();
        assertEquals(title, text(unlock, R.id.unlock_name_tv));
        assertEquals(price, text(unlock, R.id.unlock_num_tv));
    }

    /** 在解锁页选支付方式、点确定，返回下单页的 Intent */
    private static Intent payVia(Intent unlockIntent, int radio) {
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, unlockIntent).setup().get();
        ((RadioButton) unlock.findViewById(radio)).setChecked(true);
        unlock.findViewById(R.id.unlock_sure_btn).performClick();
        // UnlockActivity must finish as it starts the order page. It copies its flags into the int
        // extra "flag" and passes the price string on unchanged.
        assertTrue(unlock.isFinishing());
        Intent order = shadowOf(unlock).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(unlockIntent.getFlags(), order.getIntExtra("flag", 0));
        assertEquals(unlockIntent.getStringExtra("price"), order.getStringExtra("price"));
        return order;
    }

    /** 已解锁的档位：点它换档重载，返回列出的名字数（最后一行也有名字） */
    private static int namesAfterTap(Activity detail, int tier) throws Exception {
        ListView lv = detail.findViewById(R.id.choose_lv);
        // The old adapter is kept so the reload can be detected by identity: await waits until the
        // list holds a different adapter.
        ListAdapter before = lv.getAdapter();
        detail.findViewById(tier).performClick();
        TestServer.await(() -> lv.getAdapter() != before);
        ListAdapter names = lv.getAdapter();
        // The last row must have text, so the count is not padded with blank rows.
        View last = names.getView(names.getCount() - 1, null, lv);
        assertFalse(((TextView) last.findViewById(R.id.item_choose_tv)).getText().toString().isEmpty());
        return names.getCount();
    }

    /** 把 MyApp 的微信 api 换成只记下 sendReq 的代理（仅测试） */
    private static List<BaseReq> recordWxRequests() throws Exception {
        // A copy-on-write list lets the test thread read the list while sendReq adds to it from
        // whichever thread the order code uses.
        List<BaseReq> sent = new CopyOnWriteArrayList<>();
        Object api = Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if ("sendReq".equals(method.getName())) {
                        sent.add((BaseReq) args[0]);
                    }
                    // Methods returning a primitive boolean get false, because returning null
                    // there would throw on unboxing; every other method gets null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        Field field = MyApp.class.getDeclaredField("api");
        field.setAccessible(true);
        // The static api field is replaced with null as the target, so the proxy remains in place
        // for later code in the same process until the field is set again.
        field.set(null, api);
        return sent;
    }

    /** 开一个本机的一次性服务器接下单，返回下单页 POST 的 JSON，并像替身一样答一张微信单 */
    private static JsonObject posted(int flag, String act, String price) throws Exception {
        // Port 0 picks a free port. The backlog of 1 and the loopback address keep the socket to
        // this one local connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept waits at most 15 seconds; after that a SocketTimeoutException fails the test.
            server.setSoTimeout(15000);
            // Both endpoints point at this socket, so the request is captured whichever act is
            // tested.
            Constans.PAYALI = Constans.WXORDER = "http://127.0.0.1:" + server.getLocalPort() + "/";
            Robolectric.buildActivity(OrderActivity.class, new Intent()
                    .putExtra("flag", flag).putExtra("act", act).putExtra("price", price)).setup();
            try (Socket client = server.accept()) {
                InputStream in = client.getInputStream();
                StringBuilder head = new StringBuilder();
                // Reads the header one byte at a time until the blank line, casting each byte to a
                // char, so the body bytes after it stay unread in the stream.
                while (head.indexOf("\r\n\r\n") < 0) {
                    head.append((char) in.read());
                }
                Matcher m = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
                assertTrue(m.find());
                // The body length comes from Content-Length, and readFully blocks until exactly
                // that many bytes have arrived.
                byte[] body = new byte[Integer.parseInt(m.group(1))];
                new DataInputStream(in).readFully(body);
                // The answer gives the "wx" path a timestamp and an XML prepay reply to parse, so
                // the activity does not stall on an empty response.
                byte[] answer = ("{\"timestamp\":\"1\",\"xml\":\"<xml><appid>A</appid><mch_id>M</mch_id>"
                        + "<prepay_id>P</prepay_id></xml>\"}").getBytes(StandardCharsets.UTF_8);
                client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                client.getOutputStream().write(answer);
                // Only the posted body is returned; the activity's handling of the answer is not
                // checked here.
                return new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            }
        }
    }

    private static void assertNothingStored() {
        assertFalse(PreferenceUtils.getInstance().getDaji());
        assertFalse(PreferenceUtils.getInstance().getZhongji());
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // %032X left-pads with zeros to 32 upper-case hex digits, because BigInteger drops the
        // leading zero bytes of the digest.
        return String.format("%032X", new BigInteger(1, d));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
