// Stand-in for the ad SDK's interstitial listener (b.a.e.b, not served; an ad service).
package b.a.e.b;

import com.anythink.core.api.b_2;
import com.anythink.core.api.p;

public interface c_2 {
    /** Clicked. */
    void j(b_2 info);

    /** Loaded. */
    void i();

    /** Load failed. */
    void g(p error);

    /** Shown. */
    void h(b_2 info);

    /** Closed. */
    void f(b_2 info);

    /** Video started. */
    void c(b_2 info);

    /** Video ended. */
    void d(b_2 info);

    /** Video failed, or nothing was ready to show. */
    void e(p error);
}
