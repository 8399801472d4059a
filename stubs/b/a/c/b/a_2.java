// Stand-in for the ad SDK's app download listener (b.a.c.b, not served; an ad service). The
// placeholder ads offer no app, so nothing downloads and it is never called.
package b.a.c.b;

import com.anythink.core.api.b_2;

public interface a_2 {
    /** Download finished. */
    void b(b_2 info, long totalBytes, String fileName, String appName);

    /** Download failed. */
    void h(b_2 info, long totalBytes, long currBytes, String fileName, String appName);

    /** Download paused. */
    void g(b_2 info, long totalBytes, long currBytes, String fileName, String appName);

    /** Download started. */
    void d(b_2 info, long totalBytes, long currBytes, String fileName, String appName);

    /** Download progressed. */
    void j(b_2 info, long totalBytes, long currBytes, String fileName, String appName);

    /** App installed. */
    void e(b_2 info, String fileName, String appName);
}
