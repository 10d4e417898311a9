package com.zalvorix.yuanli.givemenamebmf;

import android.os.Looper;

import com.android.volley.NetworkDispatcher;

import nameserver.NameServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the name server's stand-in once for the test run and points Constans at it; waits for
 * Volley's answers by idling the main looper.
 */
public class TestServer {
    private static NameServer server;

    public static synchronized void use() throws Exception {
        if (server == null) {
            server = NameServer.start();
        }
        NameServer.pointConstans(server.port());
    }

    /** Idles the main looper until done says so, or fails after 15 s. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Puts a proxy in front of the stand-in and points Constans at it. It records each request
     * line as sent; a request whose decoded line contains held waits for release before it is
     * answered, or is cut off unanswered when release is null.
     */
    public static List<String> proxy(String held, CountDownLatch release) throws Exception {
        use();
        List<String> lines = new CopyOnWriteArrayList<>();
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    new Thread(() -> forward(client, held, release, lines)).start();
                }
            } catch (IOException e) {
                // 不再用了
            }
        });
        accept.setDaemon(true);
        accept.start();
        NameServer.pointConstans(proxy.getLocalPort());
        return lines;
    }

    private static void forward(Socket client, String held, CountDownLatch release, List<String> lines) {
        try (Socket c = client; Socket s = new Socket("127.0.0.1", server.port())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream first = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
                first.write(b);
            }
            String line = first.toString("UTF-8").trim();
            lines.add(line);
            if (held != null && URLDecoder.decode(line, "UTF-8").contains(held)) {
                if (release == null) {
                    return;
                }
                release.await();
            }
            OutputStream out = s.getOutputStream();
            out.write(first.toByteArray());
            out.write('\n');
            new Thread(() -> {
                try {
                    in.transferTo(out);
                } catch (IOException e) {
                    // 连接关了
                }
            }).start();
            s.getInputStream().transferTo(c.getOutputStream());
        } catch (Exception e) {
            // 连接断了
        }
    }

    /** Volley's live network threads. */
    public static Set<Thread> dispatchers() {
        Set<Thread> set = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NetworkDispatcher) {
                set.add(t);
            }
        }
        return set;
    }
}
