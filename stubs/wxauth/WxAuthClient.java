// Stand-in for the WeChat SDK's auth request (WeChat sign-in, a sign-in service not had here).
// It answers every request with a fresh random auth code, delivered later on the main thread.
package wxauth;

import android.content.Context;
import android.os.Handler;

import java.util.UUID;

public final class WxAuthClient {

    public interface Listener {
        void onAuthResult(int errCode, String authCode);
    }

    public static void requestAuthCode(Context context, Listener listener) {
        String authCode = UUID.randomUUID().toString().replace("-", "");
        new Handler(context.getMainLooper()).post(() -> listener.onAuthResult(0, authCode));
    }
}
