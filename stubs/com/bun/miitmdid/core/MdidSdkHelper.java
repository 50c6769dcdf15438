// Stand-in for the MSA device-ID SDK's MdidSdkHelper (com.bun.miitmdid). The SDK is a device service
// that no registry serves: this one answers from what the device has, its ANDROID_ID as the OAID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {
    /** Answers the listener at once and returns 0, the SDK's "no error". */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.OnSupport(!TextUtils.isEmpty(oaid), new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid == null ? "" : oaid;
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return 0;
    }
}
