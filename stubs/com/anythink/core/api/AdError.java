// Stand-in for the TopOn (AnyThink) ad SDK, not the SDK (see README).
package com.anythink.core.api;

public class AdError {
    private final String fullErrorInfo;

    AdError(String fullErrorInfo) {
        this.fullErrorInfo = fullErrorInfo;
    }

    public String getFullErrorInfo() {
        return fullErrorInfo;
    }
}
