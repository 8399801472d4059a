// Stand-in for the ad SDK's native dislike listener (com.anythink, not served; an ad service).
package com.anythink.nativead.api;

import com.anythink.core.api.b_2;

public interface d {
    /** The ad's close button was clicked. */
    void a(ATNativeAdView view, b_2 info);
}
