// Stand-in for the MSA device-id SDK's ids (com.bun.miitmdid, a device service).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    /**
     * The OAID, "" when the device gives none.
     */
    String getOAID();
}
