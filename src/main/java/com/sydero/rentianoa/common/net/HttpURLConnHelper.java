/*
 * Sends a blocking GET or a form POST with HttpURLConnection and reads the whole answer into a
 * UTF-8 string. Both public methods go through request, which treats a null form as a GET. Because
 * the call blocks, it belongs on a worker thread.
 */
package com.sydero.rentianoa.common.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous requests for worker threads: each returns the answer's text, or "" when it fails.
 */
public class HttpURLConnHelper {

    public static String requestByGET(String url) {
        return request(url, null);
    }

    /** Posts an already encoded form body such as "a=1&b=2". */
    public static String requestByPOST(String url, String params) {
        return request(url, params);
    }

    private static String request(String url, String form) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds and end in the catch block.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A non-null form, even an empty one, turns the request into a POST.
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // HttpURLConnection throws IOException here for error codes such as 404, so those
            // answers also come back as "".
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("HttpURLConnHelper", url, e);
            // The failure is logged with the URL, and "" is returned, so callers cannot tell it
            // apart from an empty body.
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
