// Stand-in for the MSA device-id SDK's result listener (com.bun.miitmdid, a device service).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(boolean isSupport, IdSupplier ids);
}
