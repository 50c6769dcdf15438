// Stand-in for the MSA device-ID SDK's listener (com.bun.supplier): the SDK is a device service.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
