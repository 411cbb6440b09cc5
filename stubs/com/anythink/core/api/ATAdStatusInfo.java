// Stand-in for the TopOn (AnyThink) ad SDK, not the SDK (see README).
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading;

    ATAdStatusInfo(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
