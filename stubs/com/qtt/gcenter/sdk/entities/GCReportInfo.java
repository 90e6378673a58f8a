package com.qtt.gcenter.sdk.entities;

/** Stand-in for the SDK's info report: type, open id and extension. */
public class GCReportInfo {
    private String infoType, openId, extension;

    @Override
    public String toString() {
        return "infoType=" + infoType + ", openId=" + openId + ", extension=" + extension;
    }

    public static class Builder {
        private final GCReportInfo info = new GCReportInfo();

        public Builder setInfoType(String infoType) { info.infoType = infoType; return this; }

        public Builder setOpenId(String openId) { info.openId = openId; return this; }

        public Builder setExtension(String extension) { info.extension = extension; return this; }

        public GCReportInfo build() { return info; }
    }
}
