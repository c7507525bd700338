// Stand-in for Fabric's Answers analytics (not served by any registry reached here): writes each
// custom event to the Android log.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    public static final String TAG = "Answers";

    /** The kit handed to Fabric.with, or null before it. */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "logCustom " + event);
    }
}
