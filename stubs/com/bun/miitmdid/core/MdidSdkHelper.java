// Stand-in for the MSA device-id SDK (com.bun.miitmdid, a device service not had here). It answers
// that this device gives no OAID, later on the main thread.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        IdSupplier noIds = () -> "";
        new Handler(context.getMainLooper()).post(() -> {
            if (logOn) {
                Log.i("MdidSdkHelper", "device ids not supported");
            }
            listener.onSupport(false, noIds);
        });
    }
}
