// Stand-in for the Google Analytics v3 Tracker, which no registry serves: it logs each hit.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> hit) {
        Log.d("GaTracker", String.valueOf(hit));
    }
}
