package com.qtt.gcenter.sdk.interfaces;

import com.qtt.gcenter.sdk.entities.GCUserInfo;

/** Stand-in for the SDK's init, login, logout and exit callback. */
public interface IGCCallBack {
    void exitCallBack(int code, String msg);

    void initCallBack(int code, String msg);

    void loginCallBack(int code, String msg, GCUserInfo gcUserInfo);

    void logoutCallBack(int code, String msg);
}
