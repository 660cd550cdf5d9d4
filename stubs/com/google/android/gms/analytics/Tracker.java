// Stand-in for the Google Analytics v4 Tracker, which no registry serves: it logs each hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> hit) {
        Log.d("Analytics", String.valueOf(hit));
    }
}
