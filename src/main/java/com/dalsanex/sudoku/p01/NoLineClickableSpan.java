package com.dalsanex.sudoku.p01;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span that keeps the text's colour and draws no underline.
 */
public abstract class NoLineClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so neither the link colour nor the underline is applied.
        ds.setUnderlineText(false);
    }
}
