package com.qtt.gcenter.sdk;

/**
 * Stand-in for the SDK's start params: the six ids and the debug flag, as given to the Builder.
 */
public class GCParams {
    private String appId, accountId, clientId, nativeId, versionId, appNameEn;
    private boolean debug;

    @Override
    public String toString() {
        return "appId=" + appId + ", accountId=" + accountId + ", clientId=" + clientId + ", nativeId=" + nativeId
                + ", versionId=" + versionId + ", appNameEn=" + appNameEn + ", debug=" + debug;
    }

    public static class Builder {
        private final GCParams params = new GCParams();

        public Builder setAppId(String appId) { params.appId = appId; return this; }

        public Builder setAccountId(String accountId) { params.accountId = accountId; return this; }

        public Builder setClientId(String clientId) { params.clientId = clientId; return this; }

        public Builder setNativeId(String nativeId) { params.nativeId = nativeId; return this; }

        public Builder setVersionId(String versionId) { params.versionId = versionId; return this; }

        public Builder setAppNameEn(String appNameEn) { params.appNameEn = appNameEn; return this; }

        public Builder setDebug(boolean debug) { params.debug = debug; return this; }

        public GCParams build() { return params; }
    }
}
