// Stand-in for the app's outside name server (stubs/server, README): runs in-process for the tests and the start.
package nameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 应用外部取名服务器的替身（stand-in for the app's outside name server）：它的数据与算法。
 * 数据文件在测试类路径的 /server/ 下（stubs/server/data），UTF-8，以 # 开头的行是说明。
 * 五格按繁体笔画（Unihan）计，吉凶按八十一数理。
 */
final class NameData {

    /** 三档名字，下标即档次 */
    static final String[] TIERS = {"天降吉名", "好名", "一般名"};
    /** 每档一页的条数：GiveChooseAdapter 对前两档固定显示 25、15 条 */
    private static final int[] PAGE = {25, 15, 10};
    /**
     * Position in this string picks the benming row, so benming.json must list its entries in the
     * same order; for example 虎 is at index 2 and gets the third row.
     */
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    /**
     * Built once by get() and shared by every connection thread; it is set only after load()
     * returns, so a load that throws leaves it null and the next call tries again.
     */
    private static NameData data;

    /** 《百家姓》的姓，按原文次序 */
    final List<String> surnames = new ArrayList<>();
    /** 每个姓所在的四字句 */
    final List<String> phrases = new ArrayList<>();
    /** 八十一数理，下标 1..81 */
    private final boolean[] lucky = new boolean[82];
    /**
     * Character pool per sex key from names.txt; names() takes the value one character at a time.
     */
    private final Map<String, String> pools = new HashMap<>();
    /** 名句：{出处, 原句} */
    private final List<String[]> corpus = new ArrayList<>();
    /**
     * Keyed by each row's constellation field and matched exactly against the request's Constel
     * value.
     */
    final Map<String, JsonObject> xingzuo = new HashMap<>();
    /**
     * Keyed by the type field followed by the sex field, the same concatenation NameServer builds
     * from Bool and Sex.
     */
    final Map<String, JsonObject> blood = new HashMap<>();
    final List<JsonObject> benming = new ArrayList<>();
    /** 价目与下单用的占位号，保持文件中的次序 */
    final Map<String, String> billing = new LinkedHashMap<>();

    private NameData() {
    }

    static synchronized NameData get() {
        if (data == null) {
            NameData d = new NameData();
            d.load();
            data = d;
        }
        return data;
    }

    private void load() {
        // Each character of a phrase becomes one surname, and phrases gets that phrase at the same
        // index, so a four-character phrase adds four entries pointing back to it; empty pieces
        // from the split add nothing.
        for (String line : lines("baijiaxing.txt")) {
            for (String phrase : line.split("[，。\\s]+")) {
                for (int i = 0; i < phrase.length(); i++) {
                    surnames.add(phrase.substring(i, i + 1));
                    phrases.add(phrase);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        // The verdict text is joined across lines and character i - 1 decides number i: only 吉
        // counts as lucky, and fewer than 81 characters makes charAt throw.
        for (String line : lines("shuli81.txt")) {
            sb.append(line.trim());
        }
        for (int i = 1; i <= 81; i++) {
            lucky[i] = sb.charAt(i - 1) == '吉';
        }
        for (String line : lines("names.txt")) {
            // Split at the first '=': a line without one makes substring throw, and a repeated key
            // keeps the last value.
            int eq = line.indexOf('=');
            pools.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        for (String line : lines("corpus.txt")) {
            int bar = line.indexOf('|');
            corpus.add(new String[]{line.substring(0, bar), line.substring(bar + 1)});
        }
        for (JsonElement e : json("xingzuo.json")) {
            JsonObject o = e.getAsJsonObject();
            xingzuo.put(o.get("constellation").getAsString(), o);
        }
        for (JsonElement e : json("blood.json")) {
            JsonObject o = e.getAsJsonObject();
            blood.put(o.get("type").getAsString() + o.get("sex").getAsString(), o);
        }
        for (JsonElement e : json("benming.json")) {
            benming.add(e.getAsJsonObject());
        }
        for (String line : lines("billing.txt")) {
            int eq = line.indexOf('=');
            billing.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
    }

    /** 本命佛：按生肖（鼠 … 猪）取，lifeid 即其序号 */
    JsonObject benming(String animal) {
        // Only a one-character string is looked up; anything else, or a character not in ANIMALS,
        // gives null.
        int i = animal.length() == 1 ? ANIMALS.indexOf(animal) : -1;
        return i < 0 ? null : benming.get(i);
    }

    // ---------- 五格 ----------

    /** 各字的起名笔画（繁体）；有字 Unihan 查不到时为 null */
    static int[] strokes(String s) {
        // Works on code points so a character outside the BMP counts once; one unknown character
        // makes the whole result null, which callers treat as an unusable name.
        int[] cps = s.codePoints().toArray();
        int[] out = new int[cps.length];
        for (int i = 0; i < cps.length; i++) {
            Unihan.Facts f = Unihan.get(cps[i]);
            if (f == null) {
                return null;
            }
            out[i] = Unihan.nameStrokes(f);
        }
        return out;
    }

    /**
     * 五格：天格、人格、地格、外格、总格。单姓天格加一，单名地格加一，外格 = 天格 + 地格 - 人格。
     */
    static int[] wuge(int[] sur, int[] name) {
        // Example: sur {7}, name {5, 9} gives tian 8, ren 12, di 14, wai 10, zong 21; both arrays
        // must be non-empty for the indexing below.
        int s = sum(sur);
        int n = sum(name);
        int tian = s + (sur.length == 1 ? 1 : 0);
        int ren = sur[sur.length - 1] + name[0];
        int di = n + (name.length == 1 ? 1 : 0);
        return new int[]{tian, ren, di, tian + di - ren, s + n};
    }

    /** 数理吉凶：大于 81 的减 80 再看 */
    boolean lucky(int n) {
        // For example 90 becomes 10, and 162 becomes 82 then 2; zero and negatives are unlucky
        // without touching the array.
        while (n > 81) {
            n -= 80;
        }
        return n >= 1 && lucky[n];
    }

    /** 档次：人格、地格、总格皆吉为 0；总格吉且人格或地格吉为 1；其余为 2 */
    int tier(int[] g) {
        // Only ren, di and zong count; tian and wai never change the tier.
        boolean ren = lucky(g[1]);
        boolean di = lucky(g[2]);
        boolean zong = lucky(g[4]);
        if (ren && di && zong) {
            return 0;
        }
        return zong && (ren || di) ? 1 : 2;
    }

    // ---------- 名字列表 ----------

    /**
     * 某档名字的第 page 页。候选为该性别字池中不与姓重字的单字或两字组合，按请求定序（同一请求答案相同）；
     * 本档不足一页时（如复姓配单名）依次以相邻档次的名字补足。页数超过列表时循环。
     */
    List<String> names(String surname, int[] surStrokes, String sex, int length, int tier, int page) {
        String pool = pools.get(sex);
        List<String> chars = new ArrayList<>();
        for (int i = 0; i < pool.length(); i++) {
            String c = pool.substring(i, i + 1);
            // Characters shared with the surname or unknown to Unihan are dropped, so strokes(n)
            // below never returns null for a candidate.
            if (!surname.contains(c) && strokes(c) != null) {
                chars.add(c);
            }
        }
        List<String> candidates = new ArrayList<>();
        if (length == 1) {
            candidates.addAll(chars);
        } else {
            // Ordered pairs of distinct characters with both orders kept: ten usable characters
            // give 90 two-character candidates.
            for (String a : chars) {
                for (String b : chars) {
                    if (!a.equals(b)) {
                        candidates.add(a + b);
                    }
                }
            }
        }
        List<List<String>> byTier = new ArrayList<>();
        for (int i = 0; i < TIERS.length; i++) {
            byTier.add(new ArrayList<String>());
        }
        for (String n : candidates) {
            byTier.get(tier(wuge(surStrokes, strokes(n)))).add(n);
        }
        // The seed leaves out page, so every page of one request sees the same shuffled order and
        // consecutive pages do not overlap until they wrap.
        Random random = new Random((surname + "|" + sex + "|" + length + "|" + tier).hashCode());
        for (List<String> l : byTier) {
            Collections.shuffle(l, random);
        }
        int size = PAGE[tier];
        List<String> list = new ArrayList<>(byTier.get(tier));
        // Borrowing order from neighbouring tiers; filling stops once the list holds one page, so
        // other tiers add names only when this tier is short.
        int[] next = tier == 0 ? new int[]{1, 2} : tier == 1 ? new int[]{0, 2} : new int[]{1, 0};
        for (int t : next) {
            for (String n : byTier.get(t)) {
                if (list.size() >= size) {
                    break;
                }
                list.add(n);
            }
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < size && !list.isEmpty(); i++) {
            // Indices wrap modulo the list size: with size 25 and 40 names, page 1 takes 25..39
            // then 0..9; a shorter list repeats names, an empty one gives an empty page, and the
            // long cast keeps page * size from overflowing.
            out.add(list.get((int) (((long) page * size + i) % list.size())));
        }
        return out;
    }

    // ---------- 字源 ----------

    /** 含该字的前三句名句，不足三句的以 "False" 补 */
    List<String> sources(String c) {
        List<String> out = new ArrayList<>();
        for (String[] line : corpus) {
            if (out.size() == 3) {
                break;
            }
            if (line[1].contains(c)) {
                out.add(line[1] + "——《" + line[0] + "》");
            }
        }
        while (out.size() < 3) {
            out.add("False");
        }
        return out;
    }

    /** 五行按笔画末位：1、2 木，3、4 火，5、6 土，7、8 金，9、0 水 */
    static String fiveLine(int strokes) {
        // Indexed by the last digit, so 10 maps to 水 and 13 to 火.
        return new String[]{"水", "木", "木", "火", "火", "土", "土", "金", "金", "水"}[strokes % 10];
    }

    // ---------- 读文件 ----------

    private static List<String> lines(String file) {
        List<String> out = new ArrayList<>();
        // Absolute classpath path; a missing file throws IllegalStateException out of load() and
        // so out of get().
        InputStream in = NameData.class.getResourceAsStream("/server/" + file);
        if (in == null) {
            throw new IllegalStateException("missing /server/" + file);
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    out.add(line);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    private static JsonArray json(String file) {
        // Lines pass through lines() first, so the JSON files may carry # notes too; the top level
        // must be an array.
        return new Gson().fromJson(String.join("\n", lines(file)), JsonArray.class);
    }

    private static int sum(int[] a) {
        int s = 0;
        for (int x : a) {
            s += x;
        }
        return s;
    }
}
