/*
 * Holds authorization state as public flags and runs a login flow whose SDK-specific steps are
 * left to subclasses. authorizeLoginWithType and autoLoginWithType store the requested type in
 * lastType and mark a login as pending. If init has not succeeded they call initSDK, which marks
 * init done and re-enters authorizeLoginWithType so that loginSDK runs. The finish and exit
 * methods clear the in-progress flags and send a code and message to the game through
 * JNI.JavaToGame under app.* event names. The lifecycle hooks and feature calls are empty or
 * return false or 0 here.
 */
package com.telmenia.authorize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telmenia.util.JNI;
import com.telmenia.util.NativeEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthorizeBase {
  public Activity context;
  public Application application;
  /**
   * Set by both login entry points and by authorizeDidEnterScene; once true,
   * authorizeDidEnterScene stops starting automatic logins.
   */
  public boolean didAutoAuthorize = false;
  public String authorizeTypeList = "";
  public boolean authorizeIniting = false;
  public boolean authorizeInitSuccess = false;
  public boolean authorizeLogining = false;
  public boolean authorizeLoginSuccess = false;
  /**
   * True from a login request until a finish or exit call; initSDK uses it to continue into the
   * login once init completes.
   */
  public boolean waitAuthorizeLogin = false;
  public String nickname = null;
  public String headUrl = null;
  public boolean launchFromCenter = false;
  public String userID = null;
  public String UUIDPrefix = "";
  public String defaultUuidPrefix = "";
  /**
   * Login type handed to loginSDK; each login request overwrites it, and it is 4 until the first
   * one.
   */
  public int lastType = 4;

  public String getAuthorizeTypeList() {
    return authorizeTypeList;
  }

  public void setAuthorizeTypeList(String authorizeTypeList) {
    this.authorizeTypeList = authorizeTypeList;
  }

  public boolean isAuthorizeIniting() {
    return authorizeIniting;
  }

  public void setAuthorizeIniting(boolean authorizeIniting) {
    this.authorizeIniting = authorizeIniting;
  }

  public boolean isAuthorizeInitSuccess() {
    return authorizeInitSuccess;
  }

  public void setAuthorizeInitSuccess(boolean authorizeInitSuccess) {
    this.authorizeInitSuccess = authorizeInitSuccess;
  }

  public boolean isAuthorizeLogining() {
    return authorizeLogining;
  }

  public void setAuthorizeLogining(boolean authorizeLogining) {
    this.authorizeLogining = authorizeLogining;
  }

  public boolean isAuthorizeLoginSuccess() {
    return authorizeLoginSuccess;
  }

  public void setAuthorizeLoginSuccess(boolean authorizeLoginSuccess) {
    this.authorizeLoginSuccess = authorizeLoginSuccess;
  }

  public boolean isWaitAuthorizeLogin() {
    return waitAuthorizeLogin;
  }

  public void setWaitAuthorizeLogin(boolean waitAuthorizeLogin) {
    this.waitAuthorizeLogin = waitAuthorizeLogin;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getUserID() {
    return userID;
  }

  public void setUserID(String userID) {
    this.userID = userID;
  }

  public String getHeadUrl() {
    return headUrl;
  }

  public void setHeadUrl(String headUrl) {
    this.headUrl = headUrl;
  }

  public boolean getDidAutoAuthorize() {
    return didAutoAuthorize;
  }

  public void setDidAutoAuthorize(boolean didAutoAuthorize) {
    this.didAutoAuthorize = didAutoAuthorize;
  }

  public void setContext(Activity context) {
    this.context = context;
  }

  public boolean isLaunchFromCenter() {
    return launchFromCenter;
  }

  public void setLaunchFromCenter(boolean launchFromCenter) {
    this.launchFromCenter = launchFromCenter;
  }

  public void init(final Activity activity) {
    this.context = activity;
  }

  /**
   * initOnCreateHead and initOnCreateBack both only store the Application. QttApplication calls
   * Head in every process and Back only in the main process.
   */
  public void initOnCreateHead(Application application) {
    this.application = application;
  }

  public void initOnCreateBack(Application application) {
    this.application = application;
  }

  public void initAttachContext(Context context) {
  }

  /**
   * Completes synchronously in the base class: clears initing, marks init successful, then resumes
   * any pending login with lastType. Because init now counts as successful, the re-entered
   * authorizeLoginWithType goes on to loginSDK instead of calling initSDK again.
   */
  public void initSDK() {
    setAuthorizeIniting(false);
    setAuthorizeInitSuccess(true);
    if (isWaitAuthorizeLogin()){
      authorizeLoginWithType(lastType);
    }
  }

  /**
   * Empty here. In the base class the logining flag set before this call stays true until
   * authorizeFinished, authorizeSwitchAccountFinished or authorizeExit clears it.
   */
  public void loginSDK(int lastType) {

  }

  /**
   * Forgets the user and clears the pending, logining and login-success flags. Init success and
   * didAutoAuthorize are kept. Then sends app.authorizeExit to the game.
   */
  public void authorizeExit(int code, String msg) {
    setUserID(null);
    setWaitAuthorizeLogin(false);
    setAuthorizeLogining(false);
    setAuthorizeLoginSuccess(false);


    JSONObject userInfo = new JSONObject();

    // putOpt skips null values, so a null msg leaves only code in the payload.
    try {
      userInfo.putOpt("code", code);
      userInfo.putOpt("msg", msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
    JNI.JavaToGame("app.authorizeExit", userInfo);
  }

  /**
   * Clears the pending and in-progress flags whatever the outcome. Only CODE_SUCCESS sets init and
   * login success; any other code leaves earlier success flags as they were.
   */
  public void authorizeFinished(int code, String msg) {
    setWaitAuthorizeLogin(false);
    setAuthorizeIniting(false);
    setAuthorizeLogining(false);
    if (code == NativeEvent.CODE_SUCCESS) {
      setAuthorizeInitSuccess(true);
      setAuthorizeLoginSuccess(true);
    }

    JSONObject userInfo = new JSONObject();

    try {
      userInfo.putOpt("code", code);
      userInfo.putOpt("msg", msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
    JNI.JavaToGame("app.authorizeFinished", userInfo);
  }

  /**
   * Changes state exactly as authorizeFinished does; only the event name sent to the game differs.
   */
  public void authorizeSwitchAccountFinished(int code, String msg) {
    setWaitAuthorizeLogin(false);
    setAuthorizeIniting(false);
    setAuthorizeLogining(false);
    if (code == NativeEvent.CODE_SUCCESS) {
      setAuthorizeInitSuccess(true);
      setAuthorizeLoginSuccess(true);
    }

    JSONObject userInfo = new JSONObject();

    try {
      userInfo.putOpt("code", code);
      userInfo.putOpt("msg", msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
    JNI.JavaToGame("app.authorizeSwitchAccountFinished", userInfo);
  }

  /**
   * Does not check for an init or login already running, unlike autoLoginWithType. A repeat call
   * while logining calls loginSDK again, and one made before init succeeds calls initSDK again.
   */
  public void authorizeLoginWithType(int type) {
    lastType = type;
    setWaitAuthorizeLogin(true);
    setDidAutoAuthorize(true);
    if (!isAuthorizeInitSuccess()) {
      initSDK();
      return;
    }
    setAuthorizeLogining(true);
    loginSDK(lastType);
  }

  /**
   * lastType and the pending flag are updated before the early returns. Whichever type was
   * requested last is therefore the one initSDK logs in with when it completes. While a login is
   * in progress the call only updates them.
   */
  public void autoLoginWithType(int type) {
    lastType = type;
    setWaitAuthorizeLogin(true);
    setDidAutoAuthorize(true);
    if (isAuthorizeIniting()) {
      return;
    }
    if (!isAuthorizeInitSuccess()) {
      initSDK();
      return;
    }

    if (isAuthorizeLogining()) {
      return;
    }

    setAuthorizeLogining(true);
    loginSDK(lastType);
  }

  /**
   * Always resets the user and login success. The first call, when didAutoAuthorize is false,
   * starts an automatic login using gameScene as the login type and returns true. Later calls
   * return false without logging in.
   */
  public boolean authorizeDidEnterScene(int gameScene) {
    setUserID(null);
    setWaitAuthorizeLogin(false);
    setAuthorizeLoginSuccess(false);
    if (getDidAutoAuthorize()) {
      return false;
    } else {
      setDidAutoAuthorize(true);
      autoLoginWithType(gameScene);
      return true;
    }
  }

  /**
   * In the base class showExit, exit, openGameCenter, showLogin and openKyy return false,
   * getMuteStatus returns 0, and the player-info and social-center calls do nothing; each can be
   * overridden.
   */
  public boolean showExit() {
    return false;
  }

  public boolean exit() {
    return false;
  }

  public boolean openGameCenter() {
    return false;
  }

  public void goToSocialCenter() {
  }

  public boolean showLogin() {
    return false;
  }

  public void updatePlayerInfo(String uid, String sKey) {
  }

  public void updatePlayerMoreInfo(String sKey, String uid, String nickName) {
  }

  public boolean openKyy(String optInfo, String addInfo) {
    return false;
  }

  public int getMuteStatus() {
    return 0;
  }

  /**
   * Builds a new map on each call: phone state maps to true and both location permissions to
   * false. On API 29 (Q) and above the external-storage entries are left out entirely.
   */
  public Map<String, Boolean> getLaunchPerimissionMap(Activity context) {
    Map<String, Boolean> permissionMap = new HashMap<String, Boolean>();
    permissionMap.put(android.Manifest.permission.READ_PHONE_STATE, true);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      permissionMap.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, true);
      permissionMap.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
    }
    permissionMap.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, false);
    permissionMap.put(android.Manifest.permission.ACCESS_FINE_LOCATION, false);
    return permissionMap;
  }

  /**
   * Activity lifecycle forwards, all empty in the base class.
   */
  public void onDestroy(final Activity oldActivity) {
  }

  public void onAttachedToWindow() {
  }

  public void onResume(final Activity oldActivity) {
  }

  public void onNewIntent(Activity oldActivity, Intent intent) {
  }

  public void onPause(final Activity oldActivity) {

  }

  public void onStart(final Activity oldActivity) {
  }

  public void onStop(final Activity oldActivity) {
  }

  public void onRestart(final Activity oldActivity) {
  }

  public void onActivityResult(final Activity oldActivity, int requestCode, int resultCode, Intent data) {
  }
}
