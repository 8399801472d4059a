// Stand-in for the ad SDK's splash listener (b.a.g.b, not served; an ad service).
package b.a.g.b;

import com.anythink.core.api.p;

public interface b_2 {
    /** Clicked. */
    void c(com.anythink.core.api.b_2 info);

    /** Shown. */
    void d(com.anythink.core.api.b_2 info);

    /** Dismissed. */
    void e(com.anythink.core.api.b_2 info, f extraInfo);

    /** Loaded, or the load passed its timeout when isTimeout is true. */
    void h(boolean isTimeout);

    /** No ad: the load failed. */
    void g(p error);

    /** The load timed out. */
    void f();
}
