// Stand-in for the MSA device-ID SDK's ID supplier (com.bun.supplier): the SDK is a device service.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
