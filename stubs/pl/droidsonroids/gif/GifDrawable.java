// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): the library is served, but
// its native decoder cannot load on the JVM host. It draws the source drawable it wraps and starts
// and stops it when that one is animatable.
package pl.droidsonroids.gif;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class GifDrawable extends DrawableWrapper implements Animatable {

    private boolean running;

    public GifDrawable(Drawable source) {
        super(source);
    }

    @Override
    public void start() {
        running = true;
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
