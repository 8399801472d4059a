// Stand-in for the ad SDK's native ad event listener (com.anythink, not served; an ad service).
package com.anythink.nativead.api;

import com.anythink.core.api.b_2;

public interface e {
    /** Deep link opened (or not). */
    void a(ATNativeAdView view, b_2 info, boolean success);

    /** Clicked. */
    void d(ATNativeAdView view, b_2 info);

    /** Impression. */
    void f(ATNativeAdView view, b_2 info);

    /** Video progress. */
    void b(ATNativeAdView view, int progress);

    /** Video ended. */
    void c(ATNativeAdView view);

    /** Video started. */
    void e(ATNativeAdView view);
}
