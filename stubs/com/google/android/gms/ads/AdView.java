// Stand-in for the Google Mobile Ads SDK (not served here): the banner view of a layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AdViewBase;

/**
 * Unlike the Google Mobile Ads AdView, a ViewGroup that needs an ad size and unit ID before
 * loading, this loads without either.
 */
public class AdView extends AdViewBase {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
