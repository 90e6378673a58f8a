/*
 * Tests the ad layer end to end. A local HTTP server receives the log posts, its URL set through
 * JNI.game_setLogUrl, and each posted JSON body is queued for the test. Rewarded video, its
 * failures and the splash are checked through the game events and through the posted log lines.
 * Each line's header must match the user id, version and channel that JNI holds.
 */
package com.telmenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.sun.net.httpserver.HttpServer;
import com.telmenia.GameTest;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdUtilTest extends GameTest {
    private HttpServer server;
    private final BlockingQueue<JSONObject> posted = new LinkedBlockingQueue<>();

    @Before
    public void logServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the log URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/logs/put", exchange -> {
            try {
                // Runs on the server's thread; the queue hands each body to the test thread
                // waiting on it.
                posted.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // -1 means no response body; the app only logs the status.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        JNI.game_setLogUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/logs/put");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The next n ad log lines posted, by sequence number: each line's fields, its JSON checked. */
    private List<String[]> logs(int n) throws Exception {
        List<String[]> lines = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Posts come from separate threads, so each is awaited up to 10 seconds; a timeout
            // gives null, and the next line fails with a NullPointerException.
            JSONObject json = posted.poll(10, TimeUnit.SECONDS);
            assertEquals("samplegame-log", json.getString("app"));
            assertEquals(JNI.gUserId, json.getInt("uid"));
            assertEquals(JNI.gVersion, json.getString("ver"));
            assertEquals(JNI.device_getChannelId(), json.getInt("channel"));
            // The -1 limit keeps trailing empty fields, so field indexes stay fixed even when the
            // last fields are empty.
            lines.add(json.getJSONArray("logs").getString(0).split(";", -1));
        }
        // Each post is sent on its own thread, so arrival order need not be send order; sorting by
        // field 1 restores it.
        lines.sort(Comparator.comparingInt(line -> Integer.parseInt(line[1])));
        return lines;
    }

    @Test
    public void rewardedVideoTellsTheGameEachStepAndPostsOneLogLinePerShowCompleteClose() throws Exception {
        JNI.game_setUid(4242);
        JNI.game_setVersion("2.3.0");
        JNI.ad_loadAndShowVideo(3);
        for (String key : new String[]{"ad.videoLoaded", "ad.videoShowed", "ad.videoRewarded", "ad.videoPlayEnd", "ad.videoClosed"}) {
            JSONObject event = event(key);
            assertEquals(key, 200, event.getInt("code"));
            assertEquals(3, event.getInt("positionId"));
            assertFalse(event.has("error"));
        }
        List<String[]> lines = logs(3);
        // The uid and version set above are what each log header carried, as logs checked line by
        // line.
        assertEquals(4242, JNI.gUserId);
        assertEquals("2.3.0", JNI.gVersion);
        String[] show = lines.get(0);
        assertEquals("2004", show[2]);
        assertEquals("3", show[3]);
        assertEquals("8", show[5]);
        assertEquals("2003", lines.get(1)[2]);
        // Consecutive lines carry consecutive sequence numbers.
        assertEquals(Integer.parseInt(show[1]) + 1, Integer.parseInt(lines.get(1)[1]));
        assertEquals("2006", lines.get(2)[2]);
    }

    @Test
    public void loadFailureAndPlayErrorSend500WithTheReason() throws Exception {
        JNI.ad_loadAndShowVideo(0);
        JSONObject loaded = event("ad.videoLoaded");
        assertEquals(500, loaded.getInt("code"));
        // The event wraps the reason in parentheses, while the log line carries it bare in field
        // 6.
        assertEquals("(no ad at position 0)", loaded.getString("error"));
        assertNull(event("ad.videoShowed"));
        assertEquals("no ad at position 0", logs(1).get(0)[6]);

        // Calls the SDK's video callback directly to raise a playback error after the failed load.
        GCenterSDK.getInstance().videoCallBack.onAdError("decoder");
        JSONObject playEnd = event("ad.videoPlayEnd");
        assertEquals(500, playEnd.getInt("code"));
        // The event's error is a fixed prefix followed by the reason in parentheses.
        assertEquals("播放失败(decoder)", playEnd.getString("error"));
        String[] line = logs(1).get(0);
        assertEquals("2005", line[2]);
        assertEquals("decoder", line[6]);
    }

    @Test
    public void splashIsShownAndHiddenAndAdQueriesAnswerAsTheCodeSays() {
        JNI.ad_loadAndShowSplash();
        assertTrue(logged("AdUtil", "splash show"));
        assertTrue(logged("AdUtil", "splash hide"));

        assertEquals("1,6", JNI.ad_getSurportAdTypes());
        assertEquals(8, JNI.ad_getSdkId());
        assertTrue(JNI.ad_getIsHasSdk("any"));
        assertTrue(JNI.ad_clearVideo(1));
        assertTrue(JNI.ad_clearInterstitial());
        JNI.ad_setSdkParams(1, 2);
        JNI.ad_loadAndShowInterstitial(1, 0);
        // None of the splash, query or interstitial calls above is expected to post a log line.
        assertTrue(posted.isEmpty());
    }
}
