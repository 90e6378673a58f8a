/*
 * Drives the Authorize flow through JNI and direct calls, with loginSDK replaced by a counter so
 * no real sign-in runs. Each test installs its own instance as the singleton, so JNI queries read
 * that instance's flags. Entering a scene starts one login and a 200 finish marks success. An exit
 * clears success but keeps init success, and a 200 switch-account finish sets success again.
 */
package com.telmenia.authorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmenia.GameTest;
import com.telmenia.util.JNI;

import org.junit.Before;
import org.junit.Test;

public class AuthorizeTest extends GameTest {
    private int logins;
    private Authorize authorize;

    @Before
    public void newAuthorize() {
        // The subclass only counts logins; the rest of Authorize runs unchanged.
        authorize = new Authorize() {
            @Override
            public void loginSDK(int lastType) {
                logins++;
            }
        };
        Authorize.setInstance(authorize);
    }

    @Test
    public void enterSceneLogsInOnceAndFinishExitAndSwitchReachTheGame() throws Exception {
        assertTrue(JNI.app_authorizeDidEnterScene(5));
        assertEquals(1, logins);
        assertEquals(5, authorize.lastType);
        assertTrue(JNI.app_isAuthorizeInitSuccess());
        assertTrue(JNI.app_isAuthorizeLogining());
        assertTrue(JNI.app_isWaitAuthorizeLogin());
        assertFalse(JNI.app_isAuthorizeIniting());
        // A second enter of the same scene returns false and starts no second login.
        assertFalse(JNI.app_authorizeDidEnterScene(5));
        assertEquals(1, logins);
        assertEquals("", JNI.app_authorizeTypeList());
        assertEquals(0, JNI.app_getMuteStatus());
        // None of these entry points report true in this state.
        assertFalse(JNI.app_showLogin() || JNI.app_showExit() || JNI.app_exit());

        authorize.authorizeFinished(200, "ok");
        assertEquals(200, event("app.authorizeFinished").getInt("code"));
        assertTrue(JNI.app_isAuthorizeLoginSuccess());
        assertFalse(JNI.app_isAuthorizeLogining());

        authorize.authorizeExit(0, "bye");
        assertEquals("bye", event("app.authorizeExit").getString("msg"));
        assertFalse(JNI.app_isAuthorizeLoginSuccess());
        assertTrue(JNI.app_isAuthorizeInitSuccess());

        authorize.authorizeSwitchAccountFinished(200, "switched");
        assertEquals(200, event("app.authorizeSwitchAccountFinished").getInt("code"));
        assertTrue(JNI.app_isAuthorizeLoginSuccess());
    }

    @Test
    public void autoLoginWaitsForInitAndDoesNotRestartALogin() {
        // While init is flagged as running, an auto login is only remembered and marked as
        // waiting; initSDK then carries it out once.
        authorize.setAuthorizeIniting(true);
        authorize.autoLoginWithType(2);
        assertEquals(0, logins);
        assertFalse(authorize.isAuthorizeInitSuccess());
        assertTrue(authorize.isWaitAuthorizeLogin());

        authorize.initSDK();
        assertEquals(1, logins);
        authorize.autoLoginWithType(2);
        assertEquals(1, logins);
        // An explicit login with a type does log in again, where a repeated auto login did not.
        authorize.authorizeLoginWithType(3);
        assertEquals(2, logins);
        assertFalse(authorize.authorizeDidEnterScene(1));
    }

    @Test
    public void onlyCode200FinishesWithSuccess() throws Exception {
        // A non-200 finish still reaches the game with its code, but sets neither login success
        // nor init success.
        authorize.authorizeFinished(500, "failed");
        assertEquals(500, event("app.authorizeFinished").getInt("code"));
        assertFalse(authorize.isAuthorizeLoginSuccess());
        assertFalse(authorize.isAuthorizeInitSuccess());
        authorize.authorizeSwitchAccountFinished(201, "cancelled");
        assertFalse(authorize.isAuthorizeLoginSuccess());
    }
}
