package com.dalsanex.sudoku.p01;

import android.app.Dialog;
import android.content.Context;

/**
 * The privacy dialog shown on first use; its content is set here, so its views can be looked up
 * before show().
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        // The dialog takes its look from PrivacyThemeDialog rather than the default dialog theme.
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.privacy_dialog);
    }
}
