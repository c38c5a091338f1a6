/*
 * Sends a blocking form POST over HttpURLConnection and returns the whole response body as a
 * string in the given charset. post builds on postBody by adding the access token to the query and
 * fixing the charset to UTF-8.
 */
package com.hw.hwarchitelib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @ProjectName : HWArchiteLib
 * @Description : 同步HTTP请求工具（需在工作线程中调用）
 */

public class HttpClientService {

    /**
     * POST表单内容，返回应答正文（出错状态时为错误正文）
     */
    public static String postBody(String url, String body, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Timeouts are in milliseconds: 15 s to connect and 30 s between reads; when one
            // expires, the exception goes to the caller.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(charset));
            out.close();
            // A status of 400 or above reads the error stream, so an error page comes back as text
            // rather than as an exception.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                // When there is no body to read, the result is an empty string, never null.
                return "";
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString(charset);
        } finally {
            // Runs on success and on every exception.
            conn.disconnect();
        }
    }

    /**
     * 带access_token的POST表单，返回应答正文
     */
    public static String post(String url, String accessToken, String params) throws IOException {
        // The token is appended as the query string without any encoding.
        return postBody(url + "?access_token=" + accessToken, params, "UTF-8");
    }
}
