/*
 * Starts Fabric with the Crashlytics and Answers kits when the Application is created, which is
 * what lets the Fabric.isInitialized() checks in AnalysisUtils pass.
 */
package com.brinedor.game.spinner;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        final Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics(), new Answers())
                .debuggable(true)
                .build();
        Fabric.with(fabric);
    }
}
