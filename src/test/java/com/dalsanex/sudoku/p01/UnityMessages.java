package com.dalsanex.sudoku.p01;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what the app sent to the Unity object "SudokuManager" through the UnityPlayer stand-in.
 */
public final class UnityMessages {
    private UnityMessages() {
    }

    /** The texts sent to the given method in this test, oldest first. */
    public static List<String> sent(String method) {
        // The ": " keeps method "Pay" from matching PayResult lines. For example,
        // "SudokuManager.PayResult: 支付成功" gives "支付成功".
        String prefix = "SudokuManager." + method + ": ";
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(prefix)) {
                texts.add(item.msg.substring(prefix.length()));
            }
        }
        return texts;
    }
}
