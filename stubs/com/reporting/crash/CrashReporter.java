// Stand-in for the crash reporting service, which can't be had here: it logs each exception.
package com.reporting.crash;

import android.util.Log;

public class CrashReporter {

    private static CrashReporter instance;
    public final Logger logger = new Logger();

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public static class Logger {
        public void logException(Throwable throwable) {
            Log.e("CrashReporter", "reported", throwable);
        }
    }
}
