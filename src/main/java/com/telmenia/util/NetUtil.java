/*
 * Network helpers: a fire-and-forget JSON POST run on a thread of its own, whose outcome is only
 * logged, plus two queries about the current network. One query is answered by the native bridge
 * and the other by the connectivity service.
 */
package com.telmenia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetUtil {
    private static final String TAG = "NetUtil";

    /**
     * Posts body as JSON on a thread of its own, so the ad callbacks on the UI thread don't wait.
     */
    public static void HttpPost(final String url, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    // setDoOutput must come before getOutputStream, which otherwise throws, and it
                    // lets the POST carry a body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // Reading the response code makes the connection send the request and wait for
                    // the reply; the code is only logged, so a non-2xx answer is not treated as a
                    // failure.
                    Log.i(TAG, "HttpPost " + url + " => " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure ends here, a malformed URL or a null body included, and is only
                    // logged; the caller is never told and nothing is retried.
                    Log.e(TAG, "HttpPost " + url + " failed", e);
                }
            }
        }).start();
    }

    /**
     * The context is unused; the answer comes from JNI.device_getApnType, which DeviceTest shows
     * follows the active network.
     */
    public static int getNetworkType(Context context) {
        return JNI.device_getApnType();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
