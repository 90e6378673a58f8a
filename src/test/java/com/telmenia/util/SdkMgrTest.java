/*
 * Checks the SDK manager against the GCenterSDK on the test classpath: config lookup, sign-in and
 * the auth data sent to the game, cash binding, sharing, customer service and reporting. Results
 * are read as UnityPlayer events. Failures are driven by calling the SDK's stored callbacks
 * directly with chosen codes.
 */
package com.telmenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qtt.gcenter.base.utils.GCSdkTools;
import com.qtt.gcenter.sdk.GCenterSDK;
import com.telmenia.GameTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SdkMgrTest extends GameTest {

    @Test
    public void sdkConfigGivesTheValueOfAKeyAndEmptyForAnUnknownOne() {
        assertEquals("share-act-01", SdkMgr.getSDKConfigForKey(activity, "shareActId"));
        // An unknown key gives an empty string, never null; Util's channel parse turns that into
        // 0.
        assertEquals("", SdkMgr.getSDKConfigForKey(activity, "noSuchKey"));
    }

    @Test
    public void signInSendsAuthDataAndDeviceInfoCarriesTheTuidAndTk() throws Exception {
        // A JNI sign-in ends in an app.authorizeFinished event whose authData combines the login
        // result with the config appId and the SDK's tuid and tk.
        JNI.app_authorizeLoginWithType();
        JSONObject finished = event("app.authorizeFinished");
        assertEquals(200, finished.getInt("code"));
        JSONObject authData = finished.getJSONObject("authData");
        assertFalse(authData.getString("ticket").isEmpty());
        assertFalse(authData.getString("platform").isEmpty());
        assertEquals("a3sample1001", authData.getString("appId"));
        assertEquals(GCSdkTools.getTUid(), authData.getString("tuid"));
        assertNotNull(GCenterSDK.getInstance().getTk());
        assertEquals(GCenterSDK.getInstance().getTk(), authData.getString("tk"));

        // The device-info JSON carries the same tuid and tk as the sign-in.
        JSONObject deviceInfo = new JSONObject(JNI.qutt_getDeviceInfo());
        assertEquals(GCSdkTools.getTUid(), deviceInfo.getString("tuid"));
        assertEquals(authData.getString("tk"), deviceInfo.getString("tk"));
    }

    @Test
    public void failedSignInSendsItsCodeWithoutAuthData() throws Exception {
        // A failed login passes its own code on without authData.
        GCenterSDK.getInstance().callBack.loginCallBack(3001, "denied", null);
        JSONObject finished = event("app.authorizeFinished");
        assertEquals(3001, finished.getInt("code"));
        assertFalse(finished.has("authData"));
        // A 200 with null data is sent as -200 rather than 200.
        GCenterSDK.getInstance().callBack.loginCallBack(200, "odd", null);
        assertEquals(-200, event("app.authorizeFinished").getInt("code"));
    }

    @Test
    public void cashBindAnswers201BeforeSignInAnd200After() throws Exception {
        // Before sign-in, cashBind answers 201 with an error in data. After sign-in it answers
        // 200: the first argument comes back as way and wdType, the second as amount, along with a
        // non-empty user name.
        JNI.qutt_cashBind(2, 300);
        JSONObject failed = event("qtt.cashBind");
        assertEquals(201, failed.getInt("code"));
        assertTrue(failed.getJSONObject("data").has("error"));

        JNI.app_authorizeLoginWithType();
        JNI.qutt_cashBind(2, 300);
        JSONObject bound = event("qtt.cashBind");
        assertEquals(200, bound.getInt("code"));
        JSONObject data = bound.getJSONObject("data");
        assertEquals(2, data.getInt("way"));
        assertFalse(data.getString("authUserName").isEmpty());
        assertEquals(2, data.getInt("wdType"));
        assertEquals(300, data.getInt("amount"));
    }

    @Test
    public void quickShareSends200AndAShareErrorNothing() throws Exception {
        JNI.qutt_quickShare("invite-7");
        JSONObject shared = event("qtt.quickShare");
        assertEquals(200, shared.getInt("code"));
        assertEquals("quick", shared.getJSONObject("data").getString("type"));

        // Counting UnityPlayer log lines before and after shows that a share error sends no event
        // at all.
        int heard = ShadowLog.getLogsForTag("UnityPlayer").size();
        GCenterSDK.getInstance().shareCallBack.shareError(1, "cancelled");
        assertEquals(heard, ShadowLog.getLogsForTag("UnityPlayer").size());
    }

    @Test
    public void customerServiceOpensTheFeedbackPageAndTheReportReachesTheSdk() {
        JNI.qutt_callService();
        assertTrue(logged("GCenterSDK", "openFeedBackPage"));
        // The report reaches the SDK unchanged, its extension JSON included.
        JNI.qutt_report_info("levelUp", "open-42", "{\"level\":3}");
        assertTrue(logged("GCenterSDK", "reportInfo: infoType=levelUp, openId=open-42, extension={\"level\":3}"));
    }
}
