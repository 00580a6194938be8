/*
 * build() hands out the builder's own object, so later setter calls still change it; FastBle
 * builds a fresh copy.
 */
package com.clj.fastble.scan;

/**
 * Stand-in for FastBle (com.clj.fastble), which no registry serves: which device a scan looks for.
 */
public class BleScanRuleConfig {
    private String deviceMac;
    private long scanTimeOut = 10000;
    private boolean autoConnect;

    public String getDeviceMac() {
        return deviceMac;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
