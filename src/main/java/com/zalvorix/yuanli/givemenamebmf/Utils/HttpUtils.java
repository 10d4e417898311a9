/*
 * Wraps HttpURLConnection for simple form POSTs and GETs that return the response body as a
 * String. submitPostData builds a url-encoded body with getRequestData, sends it and reads a 200
 * reply through dealResponseResult. doGet and doPost are self-contained blocking requests, and
 * doGetAsyn and doPostAsyn run them on a new thread and pass the result to a CallBack. Most
 * failures are caught and become return values (null, "", "-1" or text starting "err: ") rather
 * than exceptions, so callers have to inspect the returned string.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * Used as both the connect and the read timeout by doGet and doPost; submitPostData sets only
     * a 3000 ms connect timeout and no read timeout.
     */
    private final static int TIMEOUT_IN_MILLIS = 5000;

    /**
     * Receives the result of doGetAsyn or doPostAsyn on the background worker thread, not on the
     * caller's thread, so an implementation that needs a particular thread must switch to it
     * itself.
     */
    public interface CallBack {
        void onRequestComplete(String result);
    }

    /**
     * 提交post数据
     */
    public static String submitPostData(String urlPath, Map<String, String> params, String encode) {
        // The body bytes use the platform default charset; encode only controls how values are
        // percent-encoded. Content-Length below is taken from this array, so it matches the bytes
        // actually written.
        byte[] data = getRequestData(params, encode).toString().getBytes();
        try {
            URL url = new URL(urlPath);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(3000);     //设置连接超时时间
            httpURLConnection.setDoInput(true);                  //打开输入流，以便从服务器获取数据
            httpURLConnection.setDoOutput(true);                 //打开输出流，以便向服务器提交数据
            httpURLConnection.setRequestMethod("POST");     //设置以Post方式提交数据
            httpURLConnection.setUseCaches(false);               //使用Post方式不能使用缓存
            //设置请求体的类型是文本类型
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //设置请求体的长度
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            //获得输出流，向服务器写入数据
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);
            outputStream.close();

            // getResponseCode blocks until the server's status line arrives.
            int response = httpURLConnection.getResponseCode();            //获得服务器的响应码
            LogUtils.e(response+"response");
            // Only a 200 reply is read; any other status falls through, disconnects and returns
            // "-1".
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inptStream = httpURLConnection.getInputStream();
                try {
                    return dealResponseResult(inptStream);                     //处理服务器的响应结果
                } finally {
                    httpURLConnection.disconnect();
                }
            }
            httpURLConnection.disconnect();
        } catch (IOException e) {
            // An I/O failure, such as a connect timeout, is returned as text prefixed "err: "
            // instead of being thrown.
            return "err: " + e.getMessage().toString();
        }
        return "-1";
    }


    /*
 * Function  :   封装请求体信息
 */
    public static StringBuffer getRequestData(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            // Produces key=value pairs joined by "&", e.g. {a:"1 2", b:"x"} gives "a=1+2&b=x", in
            // the map's iteration order. Keys are appended as they are; only values go through
            // URLEncoder.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            // Drops the trailing "&". With an empty map the buffer is empty, so this throws
            // StringIndexOutOfBoundsException; the catch swallows it and an empty buffer is
            // returned. An unknown encode name also lands in the catch, leaving whatever was
            // appended so far.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /*
     * Function  :   处理服务器的响应结果（将输入流转化成字符串）
     * Param     :   inputStream服务器的响应输入流
     */
    public static String dealResponseResult(InputStream inputStream) {
        // Copies the stream in 1024-byte chunks until read returns -1; if a read fails, the bytes
        // gathered so far are still decoded with the platform default charset and returned. The
        // stream is not closed here; submitPostData disconnects after this returns.
        String resultData = null;      //存储处理结果
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;

        try {
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        resultData = new String(byteArrayOutputStream.toByteArray());
        return resultData;
    }

    /**
     * Blocking GET that returns the body for a 200 reply and null otherwise: the RuntimeException
     * thrown for a non-200 status is caught by the same handler as I/O errors. The finally block
     * closes the streams and disconnects on every path.
     */
    public static String doGet(String urlStr) {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(TIMEOUT_IN_MILLIS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIS);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                int len = -1;
                byte[] buf = new byte[128];
                while ((len = is.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                baos.flush();
                // ByteArrayOutputStream.toString decodes with the platform default charset; the
                // finally block still runs after this return.
                return baos.toString();
            } else {
                throw new RuntimeException(" responseCode is not 200 ... ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
            }
            if (conn != null)
                conn.disconnect();
        }
        return null;
    }

    /**
     * post请求
     *
     * @param urlStr
     * @param callBack
     * @throws Exception
     */
    public static void doPostAsyn(final String urlStr,
                                  final String params,
                                  final CallBack callBack) throws Exception {
        // Starts a new thread for each call and returns at once. doPost catches its own errors, so
        // the callback gets "" or partial text rather than an exception; an exception thrown by
        // the callback itself is printed and dropped.
        new Thread() {
            @Override
            public void run() {
                String result;
                try {
                    result = doPost(urlStr, params);
                    if (callBack != null) {
                        callBack.onRequestComplete(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * get请求
     *
     * @param urlStr
     * @param callBack
     */
    public static void doGetAsyn(final String urlStr, final CallBack callBack) {
        // Same pattern as doPostAsyn, but because doGet returns null on failure the callback can
        // receive null.
        new Thread() {
            @Override
            public void run() {
                String result;
                try {
                    result = doGet(urlStr);
                    if (callBack != null) {
                        callBack.onRequestComplete(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * @param urlStr
     * @param params ac=getCityWeather&city=成都
     * @return
     */
    public static String doPost(String urlStr, String params) {
        // Sends params as they are, already encoded (e.g. "ac=getCityWeather&city=..."), because
        // nothing here encodes them. The reply is read with readLine and concatenated without line
        // breaks, so "a\nb" comes back as "ab". On any exception the text read so far, or "", is
        // returned.
        String result = "";
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setReadTimeout(TIMEOUT_IN_MILLIS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIS);
            // A body is written only when params has non-whitespace text; otherwise the POST goes
            // out without a body. PrintWriter encodes with the platform default charset, whatever
            // the charset header above says.
            if (params != null && !params.trim().equals("")) {
                // 获取URLConnection对象对应的输出流
                PrintWriter printWriter = new PrintWriter(
                        conn.getOutputStream());
                try {
                    // 发送请求参数
                    printWriter.print(params);
                    // flush输出流的缓冲
                    printWriter.flush();
                    printWriter.close();
                } catch (Exception e) {
                }
            }
            // 定义BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String line;

            try {
                while ((line = in.readLine()) != null) {
                    result += line;
                }
                in.close();
                conn.disconnect();
            } catch (Exception e) {

                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Reads the whole stream into memory, closes it and decodes the bytes with the platform
     * default charset. On an IOException it returns a fixed failure message instead of null.
     */
    public static String readMyInputStream(InputStream in) { // 把字节数组转化为字符
        ByteArrayOutputStream result = null;
        try {
            result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            result.close();
            return new String(result.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return "获取数据失败。";
        }
    }

}
