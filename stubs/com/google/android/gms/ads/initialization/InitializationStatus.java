// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): the stand-in has no mediation adapters.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, String> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
