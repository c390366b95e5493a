// Stand-in for the Google Mobile Ads SDK (not served here): no adapters, so the map is empty.
package com.google.android.gms.ads.initialization;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdapterState;

/**
 * The SDK's InitializationStatus is an interface; here it is a class with a public map.
 */
public class InitializationStatus {
    public final Map<String, AdapterState> adapterStatusMap = new HashMap<>();

    public Map<String, AdapterState> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
