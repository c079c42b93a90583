// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which the registry does not serve: it answers
// as on a device without the ID service (README: Stand-ins).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
