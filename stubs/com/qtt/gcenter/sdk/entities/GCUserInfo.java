package com.qtt.gcenter.sdk.entities;

/** Stand-in for the SDK's signed-in user. */
public class GCUserInfo {
    public String ticket;
    public String platform;

    @Override
    public String toString() {
        return "ticket=" + ticket + ", platform=" + platform;
    }
}
