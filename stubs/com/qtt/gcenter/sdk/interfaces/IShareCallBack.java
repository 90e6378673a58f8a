package com.qtt.gcenter.sdk.interfaces;

/** Stand-in for the SDK's share callback. */
public interface IShareCallBack {
    void shareError(int type, String msg);

    void shareResult(int type, int code, String msg);
}
