/*
 * Calls HttpUtils' blocking and callback GET/POST helpers, first against the server that
 * TestServer.use sets up, then against a local port with nothing listening. The second test pins
 * each helper's failure value: null from doGet and its async callback, an empty string from
 * doPost, and an "err: " prefix from submitPostData. Each async variant completes a
 * CompletableFuture from its callback, and the test waits on it for at most 10 seconds.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvorix.yuanli.givemenamebmf.Constans;
import com.zalvorix.yuanli.givemenamebmf.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * GET、POST 几个帮手：问到取名服务器的替身，连不上时给各自的失败结果
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /**
     * JSON body for the pay-order POST; the order string is checked to carry its price 9.9 back.
     */
    private static final String PAY = "{\"price\":\"9.9\",\"subject\":\"daji\"}";

    @Before
    public void setUp() throws Exception {
        TestServer.use();
    }

    @Test
    public void helpersReturnServerAnswer() throws Exception {
        // A GET and a form POST to the same name-type URL are expected to answer different types,
        // 大吉名 and 小吉名.
        assertTrue(HttpUtils.doGet(Constans.getNAMETYPE()).contains("\"Type\":\"大吉名\""));
        assertTrue(HttpUtils.submitPostData(Constans.getNAMETYPE(), Collections.singletonMap("a", "b"), "utf-8")
                .contains("\"Type\":\"小吉名\""));
        // 下单串里有 POST 过去的价钱
        String order = HttpUtils.doPost(Constans.getPAYALI(), PAY);
        assertTrue(order, order.startsWith("app_id=") && order.contains("9.9"));

        // The callback completes the future; get with a timeout fails the test instead of hanging
        // if the callback never fires.
        CompletableFuture<String> get = new CompletableFuture<>();
        HttpUtils.doGetAsyn(Constans.getNAMETYPE(), get::complete);
        assertTrue(get.get(10, TimeUnit.SECONDS).contains("大吉名"));
        CompletableFuture<String> post = new CompletableFuture<>();
        HttpUtils.doPostAsyn(Constans.getPAYALI(), PAY, post::complete);
        assertTrue(post.get(10, TimeUnit.SECONDS).contains("9.9"));
    }

    @Test
    public void refusedConnectionGivesErrorResults() throws Exception {
        String url;
        // Port 0 picks a free port; the try block closes the socket before any request, so
        // connecting to that port is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            url = "http://127.0.0.1:" + socket.getLocalPort() + "/Name_Type.aspx";
        }
        assertNull(HttpUtils.doGet(url));
        assertEquals("", HttpUtils.doPost(url, PAY));
        assertTrue(HttpUtils.submitPostData(url, Collections.singletonMap("a", "b"), "utf-8").startsWith("err: "));
        CompletableFuture<String> get = new CompletableFuture<>();
        HttpUtils.doGetAsyn(url, get::complete);
        // On failure the async GET hands null to its callback, just like doGet.
        assertNull(get.get(10, TimeUnit.SECONDS));
    }
}
