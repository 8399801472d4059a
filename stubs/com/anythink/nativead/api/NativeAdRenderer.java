// Stand-in for the ad SDK's native ad renderer (com.anythink, not served; an ad service): the app
// builds the ad's view and fills it from the ad.
package com.anythink.nativead.api;

import android.view.View;

public interface NativeAdRenderer {
    View createView();

    void render(i ad);
}
