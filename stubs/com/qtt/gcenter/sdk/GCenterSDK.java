package com.qtt.gcenter.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.qtt.gcenter.base.utils.GCSdkTools;
import com.qtt.gcenter.sdk.ads.options.RewardVideoOption;
import com.qtt.gcenter.sdk.entities.GCReportInfo;
import com.qtt.gcenter.sdk.entities.GCUserInfo;
import com.qtt.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.qtt.gcenter.sdk.interfaces.IAuthCallback;
import com.qtt.gcenter.sdk.interfaces.IGCCallBack;
import com.qtt.gcenter.sdk.interfaces.IGCViewStateListener;
import com.qtt.gcenter.sdk.interfaces.IShareCallBack;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the ad, sign-in and share SDK, which can't be had here. Each answer comes at once
 * and is decided by its input and by what was called before (init, login); nothing is shown.
 * The last callbacks given are kept, so a test can give the answers no input leads to.
 */
public class GCenterSDK {
    private static final String TAG = "GCenterSDK";
    private static GCenterSDK instance;

    public GCParams params;
    public IGCCallBack callBack;
    public AdRewardVideoCallBackAdapter videoCallBack;
    public IShareCallBack shareCallBack;
    private GCUserInfo user;
    private String tk;

    public static GCenterSDK getInstance() {
        if (instance == null) {
            instance = new GCenterSDK();
        }
        return instance;
    }

    public void setParams(GCParams params) {
        this.params = params;
        Log.i(TAG, "params: " + params);
    }

    public void init(Activity activity, IGCCallBack callBack) {
        this.callBack = callBack;
        user = null;
        callBack.initCallBack(1000, "init " + activity.getPackageName());
    }

    public void login() {
        if (callBack == null) {
            return;
        }
        user = new GCUserInfo();
        user.ticket = UUID.randomUUID().toString();
        user.platform = "android";
        tk = UUID.randomUUID().toString().replace("-", "");
        callBack.loginCallBack(3000, "login success", user);
    }

    public String getTUid() {
        return GCSdkTools.getTUid();
    }

    public String getTk() {
        return tk;
    }

    public void showSplashAd(Activity activity, IGCViewStateListener listener) {
        View view = new View(activity);
        listener.show(view, "splash");
        listener.hide(view, "splash");
    }

    public void showRewardVideoAd(Activity activity, RewardVideoOption option, AdRewardVideoCallBackAdapter callBack) {
        videoCallBack = callBack;
        callBack.onAdLoadStart();
        if (option.index == null || !option.index.matches("0*[1-9][0-9]*")) {
            callBack.onAdLoadFailure("no ad at position " + option.index);
            return;
        }
        callBack.onAdLoadSuccess();
        callBack.onAdShow();
        callBack.onAdComplete();
        callBack.onAdClose();
    }

    public void share(Activity activity, String actId, String index, HashMap<String, String> extra, IShareCallBack callBack) {
        shareCallBack = callBack;
        if (actId == null || actId.isEmpty()) {
            callBack.shareError(1, "no share act id");
        } else {
            callBack.shareResult(1, 0, "shared " + actId + " at " + index + " with " + extra);
        }
    }

    public void openFeedBackPage() {
        Log.i(TAG, "openFeedBackPage");
    }

    public void reportInfo(GCReportInfo info) {
        Log.i(TAG, "reportInfo: " + info);
    }

    public void authWithdraw(Activity activity, int way, int amount, IAuthCallback callBack) {
        if (user == null) {
            callBack.failure(-1, "not signed in");
        } else {
            callBack.success(way, "user_" + user.ticket.substring(0, 8), new HashMap<String, String>());
        }
    }
}
