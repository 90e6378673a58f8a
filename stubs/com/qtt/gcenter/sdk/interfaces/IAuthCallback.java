package com.qtt.gcenter.sdk.interfaces;

import java.util.HashMap;

/** Stand-in for the SDK's withdrawal binding callback. */
public interface IAuthCallback {
    void failure(int error, String msg);

    void success(int way, String account, HashMap<String, String> map);
}
