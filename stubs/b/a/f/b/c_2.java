// Stand-in for the ad SDK's rewarded video listener (b.a.f.b, not served; an ad service).
package b.a.f.b;

import com.anythink.core.api.b_2;
import com.anythink.core.api.p;

public interface c_2 {
    /** Loaded. */
    void j();

    /** Load failed. */
    void c(p error);

    /** Playback ended. */
    void d(b_2 info);

    /** Closed. */
    void e(b_2 info);

    /** Reward earned. */
    void f(b_2 info);

    /** Clicked. */
    void g(b_2 info);

    /** Playback started. */
    void h(b_2 info);

    /** Playback failed, or nothing was ready to play. */
    void i(p error, b_2 info);
}
