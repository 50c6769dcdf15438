/*
 * Drives MainActivity from the unity.calls property the way the Unity side would, printing results
 * instead of asserting them. run launches the activity and then, for each call, looks up a public
 * method by name and argument count, converts the words to its parameter types and invokes it.
 * settle runs after the launch and after every call. It advances the main looper and reports only
 * what changed since the previous settle, keeping that memory in the printed and dialog fields.
 */
package com.dalsanex.sudoku.p01;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example: plays the Unity side. Launches MainActivity as the launcher does, then makes each
 * call in -Dunity.calls ("Method arg arg; Method ..."), letting the main looper run after each,
 * and prints each return value, each dialog that opens and every UnitySendMessage that comes back.
 * A byte[] argument is given as the path of a file.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Counts the UnityPlayer log entries already printed. settle prints only the entries past it,
     * so each message appears once across all calls.
     */
    private int printed = 0;
    /**
     * Holds the last dialog reported. A dialog is printed only when the latest one differs from
     * this, so a dialog that stays open is not reported again after the next call.
     */
    private Dialog dialog;

    @Test
    public void run() throws Exception {
        Intent launch = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        // An absent property splits into one empty entry, and a trailing ';' leaves an empty entry
        // too. Splitting blank text yields a single empty word, so both cases are skipped below.
        for (String call : System.getProperty("unity.calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            // Overloads are told apart only by argument count. For example, "ShareLinkUrl url
            // title desc path false" has five words after the name, so it selects a five-parameter
            // ShareLinkUrl.
            Method method = find(words[0], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(words[i + 1], method.getParameterTypes()[i]);
            }
            Object result = method.invoke(activity, args);
            if (method.getReturnType() != void.class) {
                System.out.println("returns " + result);
            }
            settle();
        }
    }

    private void settle() {
        // idleFor runs every task posted to the main looper within five seconds of simulated time,
        // including delayed ones, before the dialogs and messages are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        if (ShadowDialog.getLatestDialog() != dialog) {
            dialog = ShadowDialog.getLatestDialog();
            System.out.println("opens " + dialog.getClass().getSimpleName());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        for (; printed < logs.size(); printed++) {
            System.out.println("UnitySendMessage " + logs.get(printed).msg);
        }
    }

    /**
     * getMethods includes inherited public methods. The first one with a matching name and
     * parameter count is returned.
     */
    private static Method find(String name, int count) {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        throw new IllegalArgumentException("MainActivity has no public " + name + " with " + count + " arguments");
    }

    /**
     * Only int, boolean and byte[] parameters are converted; any other type receives the word
     * itself. Boolean.parseBoolean gives false for anything but a case-insensitive "true".
     */
    private static Object convert(String word, Class<?> type) throws Exception {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == byte[].class) {
            return Files.readAllBytes(Paths.get(word));
        }
        return word;
    }
}
