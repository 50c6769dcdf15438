// Stand-in for the MSA device-ID SDK's JLibrary (com.bun.miitmdid). The SDK is a device service that
// no registry serves: here it has no native library to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
