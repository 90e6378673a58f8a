package com.qtt.gcenter.sdk.ads.options;

import android.os.Bundle;

/**
 * Stand-in for the SDK's rewarded video option: the ad position and extra settings.
 */
public class RewardVideoOption {
    public String index;
    public Bundle bundle;
}
