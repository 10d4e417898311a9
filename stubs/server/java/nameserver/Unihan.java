// Stand-in for the app's outside name server (stubs/server, README): runs in-process for the tests and the start.
package nameserver;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用外部取名服务器的替身（stand-in for the app's outside name server）：汉字资料。
 * 取自 Debian unicode-data 包的 Unihan 文件（/usr/share/unicode）：kMandarin 拼音，kRSUnicode 部首，
 * kTotalStrokes 笔画，kTraditionalVariant 繁体。只留有普通话读音的字（及其繁体）的这四项，
 * 进程内只读一次：start() 时在后台线程里读，要用的请求等它读完。
 */
final class Unihan {

    private static final String DIR = "/usr/share/unicode/";

    /** 一个字的资料 */
    static final class Facts {
        String pinyin = "";
        int strokes;
        String radical = "";
        /** 繁体字的码位，没有繁体时为 0 */
        int trad;
    }

    private static Map<Integer, Facts> table;

    private Unihan() {
    }

    /** 在后台先读好，不拖慢启动 */
    static void warmUp() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    table();
                } catch (RuntimeException e) {
                    // 请求到来时会再试一次并报错
                }
            }
        }, "unihan-load");
        t.setDaemon(true);
        t.start();
    }

    /** 某字的资料；Unihan 没有它（或没有笔画）时为 null */
    static Facts get(int cp) {
        Facts f = table().get(cp);
        return f == null || f.strokes == 0 ? null : f;
    }

    /** 起名用的笔画：有繁体时数繁体 */
    static int nameStrokes(Facts f) {
        if (f.trad != 0) {
            Facts t = table().get(f.trad);
            if (t != null && t.strokes > 0) {
                return t.strokes;
            }
        }
        return f.strokes;
    }

    /** 繁体写法，没有繁体时即本字 */
    static String tradForm(int cp, Facts f) {
        return new String(Character.toChars(f.trad != 0 ? f.trad : cp));
    }

    private static synchronized Map<Integer, Facts> table() {
        if (table == null) {
            try {
                table = load();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return table;
    }

    private static Map<Integer, Facts> load() throws IOException {
        final Map<Integer, Facts> map = new HashMap<>(60000);
        // 1. 读音：有 kMandarin 的字才收
        scan("Unihan_Readings.txt.bz2", new Row() {
            @Override
            public void row(int cp, String key, String value) {
                if (key.equals("kMandarin")) {
                    map.computeIfAbsent(cp, k -> new Facts()).pinyin = first(value);
                }
            }
        });
        // 2. 繁体：繁体字也要收，好数它的笔画
        scan("Unihan_Variants.txt.bz2", new Row() {
            @Override
            public void row(int cp, String key, String value) {
                if (key.equals("kTraditionalVariant") && map.containsKey(cp)) {
                    int t = codePoint(first(value));
                    if (t != cp) {
                        map.get(cp).trad = t;
                        map.computeIfAbsent(t, k -> new Facts());
                    }
                }
            }
        });
        // 3. 部首与笔画（新版 Unihan 都在 IRGSources，旧版部首在 RadicalStrokeCounts）
        final Map<String, String> radicals = radicals();
        Row strokes = new Row() {
            @Override
            public void row(int cp, String key, String value) {
                Facts f = map.get(cp);
                if (f == null) {
                    return;
                }
                if (key.equals("kTotalStrokes")) {
                    f.strokes = Integer.parseInt(first(value));
                } else if (key.equals("kRSUnicode")) {
                    String rs = first(value);
                    String r = radicals.get(rs.substring(0, rs.indexOf('.')));
                    f.radical = r == null ? "" : r;
                }
            }
        };
        scan("Unihan_IRGSources.txt.bz2", strokes);
        scan("Unihan_RadicalStrokeCounts.txt.bz2", strokes);
        return map;
    }

    /** 部首号（如 96、120'）到部首字 */
    private static Map<String, String> radicals() throws IOException {
        Map<String, String> map = new HashMap<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                new FileInputStream(DIR + "CJKRadicals.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] p = line.split(";");
                String hex = p[2].trim().isEmpty() ? p[1].trim() : p[2].trim();
                map.put(p[0].trim(), new String(Character.toChars(Integer.parseInt(hex, 16))));
            }
        }
        return map;
    }

    private interface Row {
        void row(int cp, String key, String value);
    }

    private static void scan(String file, Row row) throws IOException {
        try (InputStream in = new BZip2CompressorInputStream(
                new BufferedInputStream(new FileInputStream(DIR + file)));
             BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.startsWith("U+")) {
                    continue;
                }
                int t1 = line.indexOf('\t');
                int t2 = line.indexOf('\t', t1 + 1);
                row.row(codePoint(line.substring(0, t1)), line.substring(t1 + 1, t2), line.substring(t2 + 1));
            }
        }
    }

    private static int codePoint(String u) {
        return Integer.parseInt(u.substring(2), 16);
    }

    /** 多个值时取第一个 */
    private static String first(String value) {
        int sp = value.indexOf(' ');
        return sp < 0 ? value : value.substring(0, sp);
    }
}
