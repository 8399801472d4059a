// Stand-in for the ad SDK's native load listener (com.anythink, not served; an ad service).
package com.anythink.nativead.api;

import com.anythink.core.api.p;

public interface g {
    /** Loaded: the loader's a() now holds the ad. */
    void a();

    /** Load failed. */
    void b(p error);
}
