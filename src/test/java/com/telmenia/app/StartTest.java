/*
 * Checks start-up from both ends: what ran at application start before any activity existed, and
 * what MainActivity's onCreate did. Both are judged by the application type, the Authorize
 * singleton's fields and exact log lines.
 */
package com.telmenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.telmenia.GameTest;
import com.telmenia.authorize.Authorize;
import com.telmenia.util.JNI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class StartTest extends GameTest {

    @Test
    public void appStartHandsTheConfigToTheSdkAndInitsAdsInTheMainProcess() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QttApplication);
        // Authorize holds the application object from app start apart from the activity context it
        // gets in onCreate.
        assertSame(RuntimeEnvironment.getApplication(), Authorize.getInstance().application);
        assertTrue(logged("AdUtil", "initSDk"));
        // The expected text is the config the SDK received, value for value, so any change to that
        // config must change this line too.
        assertTrue(logged("GCenterSDK", "params: appId=a3sample1001, accountId=account-sample-01, clientId=client-sample-01,"
                + " nativeId=native-sample-01, versionId=1, appNameEn=samplegame, debug=false"));
    }

    @Test
    public void mainScreenStartShowsTheMainViewAndInitsJniSdkAdsAndAuthorize() {
        assertTrue(Shadows.shadowOf(activity).getContentView() instanceof FrameLayout);
        assertEquals(activity.getPackageName(), JNI.app_getPackageName());
        assertTrue(logged("SdkMgr", "sdk-init1000,init com.unity3d.player"));
        assertTrue(logged("AdUtil", "init ok"));
        assertSame(activity, Authorize.getInstance().context);
    }
}
