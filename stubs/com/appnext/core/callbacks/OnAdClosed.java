// Stand-in for the Appnext SDK (not served here).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
