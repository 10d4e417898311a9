// Stand-in for the app's outside name server (stubs/server, README): runs in-process for the tests and the start.
package nameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalvorix.yuanli.givemenamebmf.Constans;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 应用外部取名服务器的替身（stand-in for the app's outside name server, 203.0.113.10:8060）。
 * 在 127.0.0.1 的空闲端口上答 Constans 里的九个接口，答案都由请求和 /server/ 下的数据算出。
 * 用法：{@code NameServer s = NameServer.start(); NameServer.pointConstans(s.port()); … s.stop();}
 * <p>
 * 只懂最简单的 HTTP/1.1：请求行按 UTF-8 读并按 UTF-8 解百分号编码（应用发的是原样的 UTF-8 字），
 * 请求体按 Content-Length 读，答 UTF-8 的 JSON，带 Content-Length 与 Connection: close。
 * 支付两个接口只下单，从不收款。
 */
public final class NameServer {

    /**
     * Every reply uses JSON except the Alipay order string, which goes out as TEXT.
     */
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private final ServerSocket socket;
    /**
     * HTML escaping is off so characters such as <, > and = inside strings, like the WeChat xml,
     * are written as they are rather than as unicode escapes.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private NameServer(ServerSocket socket) {
        this.socket = socket;
    }

    /** 在 127.0.0.1 的空闲端口上启动，返回运行中的服务器 */
    public static NameServer start() throws IOException {
        // Port 0 lets the system pick a free port and the socket binds to loopback only; the
        // accept thread is a daemon so it never keeps the JVM alive.
        final NameServer server = new NameServer(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        }, "name-server");
        accept.setDaemon(true);
        accept.start();
        // 汉字资料在后台读，启动不必等它
        Unihan.warmUp();
        return server;
    }

    public int port() {
        // Valid as soon as start() returns, because the socket is bound when it is constructed.
        return socket.getLocalPort();
    }

    /** 例如 http://127.0.0.1:54321 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Closing the socket makes the blocked accept() throw, after which acceptLoop sees isClosed
     * and ends; connections already accepted finish on their own threads.
     */
    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // 已关
        }
    }

    /** 把 Constans 里取名服务器的各个地址指向本机这个端口，路径与查询前缀不变 */
    public static void pointConstans(int port) {
        // Call before the app builds any request URL from Constans. Entries ending in '=' expect
        // the app to append the value; route() lowercases paths, so the mixed case here still
        // matches.
        String base = "http://127.0.0.1:" + port;
        Constans.FNAME100 = base + "/fname.aspx?Surname=";
        Constans.NAMETYPE = base + "/Name_Type.aspx";
        Constans.WXORDER = base + "/WeChat_order.aspx";
        Constans.PAYALI = base + "/alipay_signature.aspx";
        Constans.NAMELIST = base + "/Name.aspx?SurName=";
        Constans.NAME = base + "/Birthday.aspx?SurName=";
        Constans.WORD = base + "/Source.aspx?Name=";
        Constans.XINGZUO = base + "/Constellation.aspx?Constel=";
        Constans.BLOOED = base + "/BloodType.aspx?Bool=";
        Constans.BENMINGFO = base + "/Benming.aspx?Animal=";
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                // One daemon thread per connection, and each connection carries exactly one
                // request because every reply says Connection: close.
                final Socket client = socket.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "name-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // stop() 关了端口
            }
        }
    }

    // ---------- HTTP ----------

    /** 一个答复 */
    private static final class Reply {
        final int code;
        final String type;
        final String body;

        Reply(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void serve(Socket client) {
        // The socket is closed once the reply is written or the exchange fails; a client silent
        // for 30 seconds raises a timeout, an IOException, and is dropped without a reply.
        try (Socket s = client) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String head = readHead(in);
            if (head == null) {
                return;
            }
            String[] lines = head.split("\r\n");
            String requestLine = lines[0];
            int sp1 = requestLine.indexOf(' ');
            int sp2 = requestLine.lastIndexOf(' ');
            // The target sits between the first and last spaces, so "GET /Name.aspx?SurName=王
            // HTTP/1.1" gives /Name.aspx?SurName=王; a line with a single space keeps all after it.
            String target = sp2 > sp1 ? requestLine.substring(sp1 + 1, sp2) : requestLine.substring(sp1 + 1);
            int length = 0;
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                // Header names match case-insensitively, the last Content-Length wins, and without
                // one the body is empty.
                if (colon > 0 && lines[i].substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(lines[i].substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[length];
            int read = 0;
            // Reads until the declared length or end of stream; a short body is decoded from the
            // bytes actually read.
            while (read < length) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            Reply reply;
            try {
                reply = route(target, new String(body, 0, read, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | JsonParseException e) {
                // 坏的百分号编码、坏的数或坏的 JSON
                reply = error(400, "bad request");
            } catch (RuntimeException e) {
                // Any other runtime failure becomes a 500 carrying the exception's text as
                // Message.
                reply = error(500, String.valueOf(e));
            }
            write(s.getOutputStream(), reply);
        } catch (IOException e) {
            // 连接断了
        }
    }

    /** 读到空行为止，按 UTF-8 解；连接一开就关时为 null */
    private static String readHead(InputStream in) throws IOException {
        // Reads byte by byte so nothing past the blank line is pulled out of the
        // BufferedInputStream; the body read in serve() relies on those bytes still being there.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        int state = 0;
        while ((b = in.read()) >= 0) {
            out.write(b);
            // 找 \r\n\r\n
            if (b == '\r') {
                // state counts how much of \r\n\r\n has been seen: \r gives 1, then \n 2, \r 3,
                // and a final \n stops; any other byte resets to 0, so a bare \n\n does not end
                // the head.
                state = state == 2 ? 3 : 1;
            } else if (b == '\n') {
                if (state == 3) {
                    break;
                }
                state = state == 1 ? 2 : 0;
            } else {
                state = 0;
            }
        }
        if (out.size() == 0) {
            return null;
        }
        // If the stream ends before a blank line, whatever arrived is still returned as the head.
        return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    private static void write(OutputStream out, Reply reply) throws IOException {
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        // Only 200, 404 and 400 have their own phrase; every other code, 500 here, is sent as
        // Internal Server Error.
        String reason = reply.code == 200 ? "OK" : reply.code == 404 ? "Not Found"
                : reply.code == 400 ? "Bad Request" : "Internal Server Error";
        String head = "HTTP/1.1 " + reply.code + " " + reason + "\r\n"
                + "Content-Type: " + reply.type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    /** 查询串：键不分大小写（原服务器是 ASP.NET），值按 UTF-8 解码 */
    private static Map<String, String> query(String q) {
        // CASE_INSENSITIVE_ORDER makes SurName, surname and SURNAME the same key; a repeated key
        // keeps its last value.
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (q == null || q.isEmpty()) {
            return map;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            // A pair without '=' maps to an empty value; URLDecoder also turns '+' into a space,
            // and values are trimmed but keys are not.
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v).trim());
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply route(String target, String body) {
        int qm = target.indexOf('?');
        // Only the path is lowercased for the switch; parameter names are matched
        // case-insensitively by query().
        String path = (qm < 0 ? target : target.substring(0, qm)).toLowerCase(Locale.ROOT);
        Map<String, String> q = query(qm < 0 ? null : target.substring(qm + 1));
        switch (path) {
            case "/fname.aspx":
                return fname(param(q, "Surname"));
            case "/name_type.aspx":
                return nameType();
            case "/name.aspx":
                return nameList(param(q, "SurName"), body);
            case "/birthday.aspx":
                return birthday(param(q, "SurName"), param(q, "name"));
            case "/source.aspx":
                return word(param(q, "Name"));
            case "/constellation.aspx":
                // Constel must match the constellation field exactly, since the HashMap lookup is
                // case-sensitive; a missing row answers 404 through found().
                return found(NameData.get().xingzuo.get(param(q, "Constel")));
            case "/bloodtype.aspx":
                // Bool and Sex are concatenated to form the key, so a missing Sex looks up the
                // type alone.
                return found(NameData.get().blood.get(param(q, "Bool") + param(q, "Sex")));
            case "/benming.aspx":
                return found(NameData.get().benming(param(q, "Animal")));
            case "/alipay_signature.aspx":
                return aliOrder(body);
            case "/wechat_order.aspx":
                return wxOrder(body);
            default:
                return error(404, "no such page");
        }
    }

    private static String param(Map<String, String> q, String key) {
        String v = q.get(key);
        // Absent parameters become "", so handlers test isEmpty() rather than null.
        return v == null ? "" : v;
    }

    private Reply ok(JsonElement json) {
        return new Reply(200, JSON, gson.toJson(json));
    }

    private Reply found(JsonObject row) {
        return row == null ? error(404, "not found") : ok(row);
    }

    private Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        // Error bodies always carry State "0" and the message, next to the HTTP status code.
        o.addProperty("State", "0");
        o.addProperty("Message", message);
        return new Reply(code, JSON, gson.toJson(o));
    }

    // ---------- 接口 ----------

    /** 1. 姓在《百家姓》中的位置；不在其中时四项皆为 "" */
    private Reply fname(String surname) {
        NameData d = NameData.get();
        // indexOf gives the first occurrence, so a character appearing twice in the text reports
        // its earlier position; the rank is 1-based, index 0 being 第1位, and an empty surname is
        // never found.
        int i = d.surnames.indexOf(surname);
        JsonObject o = new JsonObject();
        if (i < 0) {
            o.addProperty("FName", "");
            o.addProperty("FName_explain", "");
            o.addProperty("paragraph_ID", "");
            o.addProperty("paragraph", "");
        } else {
            String phrase = d.phrases.get(i);
            o.addProperty("FName", surname);
            o.addProperty("FName_explain", "“" + surname + "”姓在《百家姓》中排第" + (i + 1)
                    + "位，出自“" + phrase + "”一句。");
            o.addProperty("paragraph_ID", String.valueOf(i + 1));
            o.addProperty("paragraph", phrase);
        }
        return ok(o);
    }

    /** 2. 两档付费名的解锁价 */
    private Reply nameType() {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> e : NameData.get().billing.entrySet()) {
            // Only keys ending in 名 are unlocking prices; the ids used for orders are left out,
            // and file order is kept.
            if (e.getKey().endsWith("名")) {
                JsonObject o = new JsonObject();
                o.addProperty("Type", e.getKey());
                o.addProperty("Props", e.getValue());
                a.add(o);
            }
        }
        return ok(a);
    }

    /** 3. 一页名字：NameType 定档，DueIndex 为页号，答案里的 DueIndex 是下一页的页号 */
    private Reply nameList(String surname, String body) {
        NameData d = NameData.get();
        // An empty surname is rejected here because strokes("") gives an empty array, not null,
        // and wuge would then index sur[-1].
        int[] sur = surname.isEmpty() ? null : NameData.strokes(surname);
        if (sur == null) {
            return error(404, "unknown surname");
        }
        JsonObject req = body.trim().isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        String type = string(req, "NameType", "一般名");
        int tier = 2;
        // A NameType matching no tier name falls back to tier 2.
        for (int i = 0; i < NameData.TIERS.length; i++) {
            if (NameData.TIERS[i].equals(type)) {
                tier = i;
            }
        }
        // Negative pages are clamped to 0; a non-numeric value throws NumberFormatException,
        // answered as 400, while a JSON number is read through string() as its text.
        int page = Math.max(0, Integer.parseInt(string(req, "DueIndex", "0")));
        // Anything but "1" asks for two characters, and anything but 女 for 男, so names() only ever
        // sees 男 or 女 as the sex key.
        int length = "1".equals(string(req, "namelength", "2")) ? 1 : 2;
        String sex = "女".equals(string(req, "sex", "男")) ? "女" : "男";
        JsonArray names = new JsonArray();
        for (String n : d.names(surname, sur, sex, length, tier, page)) {
            JsonObject o = new JsonObject();
            o.addProperty("Name", n);
            names.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("State", "1");
        // The next page is always page + 1, since names() wraps instead of running out.
        o.addProperty("DueIndex", String.valueOf(page + 1));
        o.add("GName", names);
        return ok(o);
    }

    private static String string(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        // A JSON null counts as missing; present values are trimmed.
        return e == null || e.isJsonNull() ? def : e.getAsString().trim();
    }

    /** 4. 姓名的五格与评语：Fortune 按 tier 的同一规则给 大吉 / 吉 / 凶 */
    private Reply birthday(String surname, String name) {
        NameData d = NameData.get();
        int[] sur = surname.isEmpty() ? null : NameData.strokes(surname);
        int[] giv = name.isEmpty() ? null : NameData.strokes(name);
        // Either part empty or containing a character unknown to Unihan answers 404.
        if (sur == null || giv == null) {
            return error(404, "unknown character");
        }
        int[] g = NameData.wuge(sur, giv);
        String[] labels = {"天格", "人格", "地格", "外格", "总格"};
        StringBuilder sb = new StringBuilder("笔画（按繁体）：");
        String full = surname + name;
        int[] all = NameData.strokes(full);
        int k = 0;
        // Walks by code point so k stays aligned with the strokes array; each entry is followed by
        // 、 except the last, which gets 。.
        for (int i = 0; i < full.length(); i = full.offsetByCodePoints(i, 1)) {
            int cp = full.codePointAt(i);
            sb.append(Unihan.tradForm(cp, Unihan.get(cp))).append(all[k++]).append(k < all.length ? "、" : "。");
        }
        for (int i = 0; i < labels.length; i++) {
            // Each of the five numbers is followed by 吉 or 凶 from lucky().
            sb.append(labels[i]).append(g[i]).append("（").append(d.lucky(g[i]) ? "吉" : "凶").append("）")
                    .append(i < labels.length - 1 ? "，" : "。");
        }
        sb.append("人格、地格、总格皆吉为大吉，总格吉且人格或地格吉为吉，其余为凶。");
        JsonObject o = new JsonObject();
        // Indexed by tier(): 0 gives 大吉, 1 吉 and 2 凶, the rule spelled out at the end of Message.
        o.addProperty("Fortune", new String[]{"大吉", "吉", "凶"}[d.tier(g)]);
        o.addProperty("Message", sb.toString());
        return ok(o);
    }

    /** 5. 一个字：三行，字源各一句，没有的为 "False"；Unihan 没有的字答 404 */
    private Reply word(String c) {
        // codePointCount accepts a character outside the BMP as one; empty or longer values answer
        // 404.
        if (c.codePointCount(0, c.length()) != 1) {
            return error(404, "one character expected");
        }
        int cp = c.codePointAt(0);
        Unihan.Facts f = Unihan.get(cp);
        if (f == null) {
            return error(404, "unknown character");
        }
        int strokes = Unihan.nameStrokes(f);
        JsonArray a = new JsonArray();
        // sources() always returns three entries, so the array always has three rows that differ
        // only in Source.
        for (String source : NameData.get().sources(c)) {
            JsonObject o = new JsonObject();
            o.addProperty("Name", c);
            o.addProperty("FName", Unihan.tradForm(cp, f));
            o.addProperty("PinY", f.pinyin);
            o.addProperty("Radical", f.radical);
            o.addProperty("Five_line", NameData.fiveLine(strokes));
            o.addProperty("Source", source);
            a.add(o);
        }
        return ok(a);
    }

    // ---------- 支付（只下单，不收款） ----------

    /** 订单号由请求算出，同一请求同一号 */
    private static String tradeNo(JsonObject req) {
        String key = string(req, "client_id", "") + "|" + string(req, "Props_Type", "") + "|" + string(req, "price", "");
        // %08x prints the hash as eight hex digits, a negative hash in two's complement: -1 gives
        // ffffffff. Equal client_id, Props_Type and price always give the same number.
        return String.format(Locale.ROOT, "%08x", key.hashCode());
    }

    /** 9a. 支付宝下单串（纯文本），PayTask 的替身见串即答取消 */
    private Reply aliOrder(String body) {
        // An empty body becomes an empty object, so every field then defaults to "".
        JsonObject req = body.trim().isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", "QMB" + tradeNo(req));
        biz.addProperty("total_amount", string(req, "price", ""));
        biz.addProperty("subject", string(req, "subject", ""));
        biz.addProperty("body", string(req, "Props_Type", ""));
        biz.addProperty("passback_params", string(req, "client_id", ""));
        biz.addProperty("product_code", "QUICK_MSECURE_PAY");
        // biz_content is the JSON of biz, URL-encoded as UTF-8 so its quotes, braces and commas
        // survive inside the order string.
        String order = "app_id=" + NameData.get().billing.get("alipay_app_id")
                + "&biz_content=" + encode(gson.toJson(biz))
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
        return new Reply(200, TEXT, order);
    }

    /** 9b. 微信预支付单：timestamp 与 xml（appid、mch_id、prepay_id） */
    private Reply wxOrder(String body) {
        JsonObject req = body.trim().isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        Map<String, String> billing = NameData.get().billing;
        // Built by plain concatenation from billing entries, with prepay_id made of "wx" and the
        // same trade number the Alipay order uses.
        String xml = "<xml><return_code>SUCCESS</return_code>"
                + "<appid>" + billing.get("wx_appid") + "</appid>"
                + "<mch_id>" + billing.get("wx_mch_id") + "</mch_id>"
                + "<prepay_id>wx" + tradeNo(req) + "</prepay_id>"
                + "<trade_type>APP</trade_type></xml>";
        JsonObject o = new JsonObject();
        // Seconds since the epoch, sent as a string.
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("xml", xml);
        return ok(o);
    }
}
