/*
 * Stand-in for the auto-update library, which no package registry serves: it keeps the settings
 * that the app hands to init() and does nothing more (no update check, no download).
 */
package com.cretin.www.cretinautoupdatelibrary.utils;

public class CretinAutoUpdateUtils {
    private static Builder config;

    public static void init(Builder builder) {
        config = builder;
    }

    public static class Builder {
        private String baseUrl;
        private boolean ignoreThisVersion;
        private int showType;
        private int iconRes;
        private boolean showLog;
        private int requestMethod;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setIgnoreThisVersion(boolean ignoreThisVersion) {
            this.ignoreThisVersion = ignoreThisVersion;
            return this;
        }

        public Builder setShowType(int showType) {
            this.showType = showType;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setRequestMethod(int requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
