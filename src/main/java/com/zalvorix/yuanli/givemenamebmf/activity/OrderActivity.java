/*
 * Runs one in-app payment for a name-unlock product and shows its outcome on a result screen.
 * onCreate reads the product flag, price and payment method from the launching intent, then starts
 * a background thread for the network work. For WeChat, wxOrder posts the order to the server and
 * parses the reply. onGet then builds and signs a PayReq, hands it to the WeChat API and closes
 * the screen. For Alipay, payAli posts the order and passes the returned order string to PayTask
 * on a second thread; MyHandler turns that result into a message and, on success, a saved unlock
 * flag.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.MyApp;
import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.Utils.DeviceUuidFactory;
import com.zalvorix.yuanli.givemenamebmf.Utils.HttpUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.LogUtils;
import com.zalvorix.yuanli.givemenamebmf.Utils.MD5Util;
import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;
import com.zalvorix.yuanli.givemenamebmf.base.BaseActivity;
import com.zalvorix.yuanli.givemenamebmf.bean.Ali;
import com.zalvorix.yuanli.givemenamebmf.bean.WxOrder;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public class OrderActivity extends BaseActivity {
    /**
     * Falls back to 1001 when the extra is missing. It is compared with 1002 in the handler and
     * with Constans.ZHONGJI elsewhere, to pick texts, order fields and which unlock preference is
     * set.
     */
    private int flag;//区分大吉名，中吉名
    private String nametype;
    private String price;
    /**
     * Only "wx" selects WeChat; any other value, including null, selects Alipay.
     */
    private String act;//确定支付的方式
    private String API_KEY = "YOUR_WX_API_KEY";
    private String PARTNER_ID = "YOUR_PARTNER_ID";
    private String WX_APPID = "YOUR_WX_APP_ID";
    private IWXAPI mWxApi;
    private String Xml;
    /**
     * Element names mapped to their text from the WeChat order reply, filled by decodeXml and read
     * by onGet for the PayReq fields.
     */
    private Map<String, String> xmls;
    /**
     * Server-issued timestamp, sent as PayReq.timeStamp and included in the signature.
     */
    private String time;
    private String prepayid;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage can touch views even though the Alipay result comes from a worker
     * thread.
     */
    private MyHandler mHandler = new MyHandler();
    private TextView tv;
    private ImageView code_sure;
    private ImageView code_iv;

    /**
     * Receives the Alipay result map posted by payAli's worker thread and updates the toast, the
     * status text and the stored unlock flags.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> rem = (Map<String, String>) msg.obj;

            LogUtils.e("aliPay", rem.get("result"));

            // payAli always sends what 200, so in practice this branch turns on whether the result
            // string is null or empty; such a result is reported as failure without being parsed.
            if (msg.what != 200 || rem.get("result") == null || rem.get("result").equals("")) {
                Toast.makeText(OrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                tv.setText("支付失败");

            } else {
                LogUtils.e(rem.get("result").toString() + "123213123");
                Ali ali = new Gson().fromJson(rem.get("result"), Ali.class);
                // Both 9000 and 10000 count as paid. The codes 8000, 4000, 5000 and 6001 each get
                // their own message, and any other code falls through to the generic failure text.
                if (ali.getAlipay_trade_app_pay_response().getCode().equals("9000")
                        || ali.getAlipay_trade_app_pay_response().getCode().equals("10000")) {
                    Toast.makeText(OrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    //支付成功就在本地保存支付的状态
                    tv.setVisibility(View.GONE);
                    code_iv.setImageResource(R.mipmap.success);
                    PreferenceUtils prefs = PreferenceUtils.getInstance();
                    // Flag 1002 sets the Daji preference and every other value sets Zhongji. This
                    // stored flag outlives the activity and is the only record of the purchase
                    // kept here.
                    if (flag == 1002) {
                        prefs.setDaji(true);
                    } else {
                        prefs.setZhongji(true);
                    }
                } else if (ali.getAlipay_trade_app_pay_response().getCode().equals("8000")) {
                    Toast.makeText(OrderActivity.this, "正在处理，请勿重复点击", Toast.LENGTH_SHORT).show();
                    tv.setText("正在处理，请勿重复点击");
                } else if (ali.getAlipay_trade_app_pay_response().getCode().equals("4000")) {
                    Toast.makeText(OrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    tv.setText("支付失败");
                } else if (ali.getAlipay_trade_app_pay_response().getCode().equals("5000")) {
                    Toast.makeText(OrderActivity.this, "请勿重复提交", Toast.LENGTH_SHORT).show();
                    tv.setText("请勿重复提交");
                } else if (ali.getAlipay_trade_app_pay_response().getCode().equals("6001")) {
                    Toast.makeText(OrderActivity.this, "支付失败，请勿中途退出支付", Toast.LENGTH_SHORT).show();
                    tv.setText("支付失败，请勿中途退出支付");
                } else {
                    Toast.makeText(OrderActivity.this, "支付失败，未知错误，请联系客服人员", Toast.LENGTH_SHORT).show();
                    tv.setText("支付失败，未知错误，请联系客服人员");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        tv = (TextView) findViewById(R.id.code_tv);
        code_sure = (ImageView) findViewById(R.id.code_sure);
        code_iv = (ImageView) findViewById(R.id.code_iv);
        // The confirm image only closes the screen; it neither cancels nor waits for a payment
        // still in progress.
        code_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 1001);
        price = intent.getStringExtra("price");
        // nametype is sent as Props_Type: flag 1002 gives 大吉名 and every other flag gives 小吉名.
        if (flag == 1002) {
            nametype = "大吉名";
        } else {
            nametype = "小吉名";
        }

        act = intent.getStringExtra("act");

        // Both payment paths do blocking network I/O, which Android forbids on the main thread, so
        // they run on a new thread. An IOException is only logged, and the status text stays as
        // laid out.
        if ("wx".equals(act)) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        wxOrder();
                    } catch (IOException e) {
                        LogUtils.e(e.toString());
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        payAli();
                    } catch (IOException e) {
                        LogUtils.e(e.toString());
                        e.printStackTrace();
                    }
                }
            }).start();
        }


    }

    /**
     * Posts the WeChat order as JSON, reads the server reply and continues to onGet on the same
     * background thread. The reply is JSON holding a timestamp and an XML payload; the payload's
     * fields, including prepay_id, feed the PayReq.
     */
    private void wxOrder() throws IOException {
        //封装请求体
        LogUtils.e("微信");
        Map<String, Object> params = new HashMap<>();
        if (flag == Constans.ZHONGJI) {
            // The price is sent in cents, truncated by the int cast: "12.5" becomes 1250. A null
            // or non-numeric price throws NullPointerException or NumberFormatException here;
            // neither is an IOException, so the thread ends without the log in onCreate.
            params.put("price", (int) (Double.parseDouble(price) * 100));
            params.put("body", "取名宝");
            params.put("ip", toURLEncoded("127.0.0.1"));//设备内网IP
            params.put("BRAND", toURLEncoded(Build.MODEL + Build.MANUFACTURER));//手机型号
            params.put("client_id", toURLEncoded(new DeviceUuidFactory(this).getDeviceUuid() + ""));//设备标识
            params.put("APP_Name", toURLEncoded("Name_Pack_bmf"));//我的包名
            params.put("Props_Type", nametype);//解锁种类
        } else {
            params.put("price", (int) (Double.parseDouble(price) * 100));
            params.put("body", "取名宝");
            params.put("ip", toURLEncoded("127.0.0.1"));//设备内网IP
            params.put("BRAND", toURLEncoded(Build.MODEL + Build.MANUFACTURER));//手机型号
            params.put("client_id", toURLEncoded(new DeviceUuidFactory(this).getDeviceUuid() + ""));//设备标识
            params.put("APP_Name", toURLEncoded("Name_Pack_bmf"));//我的包名
            params.put("Props_Type", nametype);//解锁种类
        }
        LogUtils.e(params.toString());
        // The body is the JSON text of params, turned into bytes with the platform default charset
        // by getBytes.
        byte[] data = new Gson().toJson(params).getBytes();
        URL url = new URL(Constans.WXORDER);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(3 * 1000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Length", data.length + "");
        conn.setRequestProperty("Accept-Charset", "utf-8");
        conn.setDoOutput(true);
        OutputStream outStream = conn.getOutputStream();
        outStream.write(data);
        //读取响应
        String result = HttpUtils.readMyInputStream(conn.getInputStream());
        Gson gson = new Gson();
        LogUtils.e("result--> " + result);
        LogUtils.e("price--> " + this.price);
        LogUtils.e("nametype--> " + this.nametype);
        LogUtils.e("params--> " + params.toString());
        WxOrder wxorder = gson.fromJson(result, WxOrder.class);
        time = wxorder.getTimestamp();
        Xml = wxorder.getXml();
        // If parsing fails, decodeXml returns null and the xmls.get call that follows throws
        // NullPointerException on this worker thread.
        xmls = decodeXml(Xml);
        prepayid = xmls.get("prepay_id");
        LogUtils.e("wxorder--> " + wxorder.toString());
        // onGet runs on this background thread, not on the main thread.
        onGet();
    }

    /**
     * Builds the WeChat PayReq from the parsed order fields, signs it and sends it through the
     * app-wide API object from MyApp, then closes this activity; no WeChat result is handled in
     * this class. It first records the product type in the static Constans.WXTYPE, a value that
     * outlives this activity. If MyApp.getApi() returns null, nothing is sent and the activity
     * stays open.
     */
    public void onGet() {
        // A ZHONGJI flag stays ZHONGJI; every other flag is recorded as DAJI.
        if (flag == Constans.ZHONGJI) {
            Constans.WXTYPE = Constans.ZHONGJI;
        } else {
            Constans.WXTYPE = Constans.DAJI;
        }
        mWxApi = MyApp.getApi();
        if (mWxApi != null) {
            PayReq request = new PayReq();
            // A fresh string of 16 digits, for example 4830192756610384, used both in the request
            // and in the signed string.
            String nonceStr = suiji(16);//随机生成字符串
            request.appId = xmls.get("appid");
            request.partnerId = xmls.get("mch_id");
            request.prepayId = xmls.get("prepay_id");
            request.nonceStr = nonceStr;
            request.timeStamp = time;
            request.packageValue = "Sign=WXPay";


            // The signed string lists the six fields in ascending key order (appid, noncestr,
            // package, partnerid, prepayid, timestamp) and then appends key=API_KEY; its MD5 in
            // upper case becomes request.sign. Changing the order, a key name or any value changes
            // the digest, so the values must be exactly those set on request above.
            StringBuffer sb = new StringBuffer();
            sb.append("appid");
            sb.append("=");
            sb.append(request.appId);
            sb.append("&");
            sb.append("noncestr");
            sb.append("=");
            sb.append(request.nonceStr);
            sb.append("&");
            sb.append("package");
            sb.append("=");
            sb.append(request.packageValue);
            sb.append("&");
            sb.append("partnerid");
            sb.append("=");
            sb.append(request.partnerId);
            sb.append("&");
            sb.append("prepayid");
            sb.append("=");
            sb.append(request.prepayId);
            sb.append("&");
            sb.append("timestamp");
            sb.append("=");
            sb.append(request.timeStamp);
            sb.append("&");
            sb.append("key=");
            sb.append(API_KEY);
            request.sign = MD5Util.encode(sb.toString()).toUpperCase();
            request.extData = "app data";
            sb.append("&sign=" + request.sign);

            // registerApp runs before every sendReq; finish then closes the screen without waiting
            // for the WeChat result.
            mWxApi.registerApp(WX_APPID);
            mWxApi.sendReq(request);
            finish();

        }
    }

    /**
     * Posts the Alipay order to the server and treats the whole reply body as the signed order
     * string. PayTask.payV2 blocks while the Alipay flow runs, so it goes on a second thread, and
     * its result map is posted to mHandler for the UI update.
     */
    private void payAli() throws IOException {
        //封装请求体
        Map<String, String> params = new LinkedHashMap<>();
        // The subject is 解锁中吉名 only for Constans.ZHONGJI; every other flag is billed as 解锁大吉名.
        // Here the price stays a decimal string, unlike the cents sent for WeChat.
        if (flag == Constans.ZHONGJI) {
            params.put("price", toURLEncoded(price));
            params.put("body", toURLEncoded("取名宝"));
            params.put("subject", toURLEncoded("解锁中吉名"));
            params.put("BRAND", toURLEncoded(Build.MODEL + Build.MANUFACTURER));//手机型号
            params.put("client_id", toURLEncoded(new DeviceUuidFactory(this).getDeviceUuid() + ""));//设备标识
            params.put("APP_Name", toURLEncoded("Name_Pack_bmf"));//我的包名
            params.put("Props_Type", nametype);//解锁种类
        } else {
            params.put("price", toURLEncoded(price));
            params.put("body", toURLEncoded("取名宝"));
            params.put("subject", toURLEncoded("解锁大吉名"));
            params.put("BRAND", toURLEncoded(Build.MODEL + Build.MANUFACTURER));//手机型号
            params.put("client_id", toURLEncoded(new DeviceUuidFactory(this).getDeviceUuid() + ""));//设备标识
            params.put("APP_Name", toURLEncoded("Name_Pack_bmf"));//我的包名
            params.put("Props_Type", nametype);//解锁种类
        }
        String jsonStr = new Gson().toJson(params);
        LogUtils.e("jsonStr--> " + jsonStr);
        byte[] data = jsonStr.getBytes();
        URL url = new URL(Constans.PAYALI);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(3 * 1000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Length", data.length + "");
        conn.setRequestProperty("Accept-Charset", "utf-8");
        conn.setDoOutput(true);
        OutputStream outStream = conn.getOutputStream();
        outStream.write(data);
        //读取服务器返回的订单信息
        final String orderInfo = HttpUtils.readMyInputStream(conn.getInputStream());
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                LogUtils.e("254");
                LogUtils.e("aliPay1" + orderInfo);
                PayTask alipay = new PayTask(OrderActivity.this);
                // Passing true makes the SDK show its own loading indicator; MyHandler reads the
                // result entry of the returned map.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.e(result.toString());
                Message msg = new Message();
                // 200 is the only code sent; MyHandler treats any other what value as failure.
                msg.what = 200;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        LogUtils.e("266");
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 尝试进行urlencoded编码，返回原字符串
     */
    public static String toURLEncoded(String input) {
        try {
            URLEncoder.encode(new String(input.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
        }
        return input;
    }


    /**
     * 生成随机数字字符串
     */
    private String suiji(int amount) {
        // Builds a string of amount decimal digits: 0 gives an empty string and 16 gives 16
        // characters.
        String str = "";
        Random rd = new Random();//随机数
        //for循环 用nextInt(10) 随机生成一个小于10的数字
        for (int i = 0; i < amount; i++) {
            // nextInt(10) yields 0 to 9, appended as one digit character.
            str += rd.nextInt(10);
        }
        return str;
    }

    //解析xml
    public static Map<String, String> decodeXml(String content) {

        try {
            // Flattens one level of elements into name-to-text pairs:
            // <xml><appid>a</appid><prepay_id>p</prepay_id></xml> yields {appid=a, prepay_id=p}.
            // The root xml tag is skipped and a repeated name keeps its last value. An element
            // with child elements makes nextText throw, which returns null.
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is null outside tags, which does no harm because only the START_TAG
                // branch uses it.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:

                        if (!"xml".equals(nodeName)) {
                            // nextText moves the parser onto the element's END_TAG, so the next()
                            // call below continues after that element.
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            LogUtils.i(e.toString());
        }
        return null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause, so that Umeng pairs
        // the start and end of the visit.
        MobclickAgent.onPageStart("OrderActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
