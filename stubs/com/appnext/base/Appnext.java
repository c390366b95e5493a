// Stand-in for the Appnext SDK (not served here): init only records that it ran.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
