// Stand-in for the ad SDK's banner listener (com.anythink, not served; an ad service).
package com.anythink.banner.api;

import com.anythink.core.api.p;

public interface b_2 {
    /** Loaded. */
    void i();

    /** Load failed. */
    void d(p error);

    /** Clicked. */
    void g(com.anythink.core.api.b_2 info);

    /** Shown. */
    void f(com.anythink.core.api.b_2 info);

    /** Closed. */
    void h(com.anythink.core.api.b_2 info);

    /** Auto-refresh failed. */
    void b(p error);

    /** Auto-refreshed. */
    void c(com.anythink.core.api.b_2 info);
}
