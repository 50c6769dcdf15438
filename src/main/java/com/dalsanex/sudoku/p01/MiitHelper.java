/*
 * Requests device identifiers from the identifier SDK and hands them to a callback as one
 * multi-line text. getDeviceIds starts the SDK with this object as its listener; the SDK later
 * calls OnSupport, which joins the support flag, OAID, VAID and AAID into labelled lines and
 * passes them to the AppIdsUpdater given at construction. A null supplier or a null callback sends
 * nothing.
 */
package com.dalsanex.sudoku.p01;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Asks the MSA SDK for the device identifiers (OAID, VAID, AAID) and hands them on as one text.
 */
public class MiitHelper implements IIdentifierListener {
    private static final String TAG = "MiitHelper";
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        // The return code is only logged; the identifiers arrive later through OnSupport, not from
        // this call.
        int nres = MdidSdkHelper.InitSdk(cxt, true, this);
        Log.d(TAG, "InitSdk return " + nres);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }
        String ids = "support: " + isSupport
                + "\nOAID: " + _supplier.getOAID()
                + "\nVAID: " + _supplier.getVAID()
                + "\nAAID: " + _supplier.getAAID();
        if (_listener != null) {
            _listener.OnIdsAvalid(ids);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
