package com.qtt.gcenter.sdk.impl;

/**
 * Stand-in for the SDK's rewarded video callbacks, each empty until overridden.
 */
public class AdRewardVideoCallBackAdapter {
    public void onAdLoadStart() {
    }

    public void onAdLoadSuccess() {
    }

    public void onAdLoadFailure(String msg) {
    }

    public void onAdShow() {
    }

    public void onAdComplete() {
    }

    public void onAdError(String msg) {
    }

    public void onAdClose() {
    }
}
