package com.qtt.gcenter.sdk.interfaces;

import android.view.View;

/** Stand-in for the SDK's listener of an ad view shown and hidden. */
public interface IGCViewStateListener {
    void show(View view, String msg);

    void hide(View view, String msg);
}
