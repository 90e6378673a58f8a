package com.qtt.gcenter.base.utils;

import java.util.UUID;

/**
 * Stand-in for the SDK's device id tools: the ids a device would give, made once per run.
 */
public class GCSdkTools {
    private static final String TUID = UUID.randomUUID().toString().replace("-", "");
    private static final String OAID = UUID.randomUUID().toString();

    public static String getTUid() {
        return TUID;
    }

    public static String getOAid() {
        return OAID;
    }
}
