package com.dalsanex.sudoku.p01;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM a default uncaught exception handler, as Android always has one: without it,
 * Bugly ends the JVM on any uncaught exception in a background thread.
 */
public class CrashHandlerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        // An existing handler is kept. The one set here prints the exception and lets only that
        // thread end.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
    }
}
