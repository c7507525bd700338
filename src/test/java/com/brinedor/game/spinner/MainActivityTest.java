/*
 * Drives MainActivity under Robolectric and holds helpers that the other tests share. start builds
 * a visible activity and drains the main looper. shownSpinner reads the resource behind
 * img_spinner's background. logs joins the messages ShadowLog holds for a tag.
 */
package com.brinedor.game.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import io.fabric.sdk.android.Fabric;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().visible();
        // Runs posted work such as ad loads before the caller checks logs.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static int shownSpinner(MainActivity activity) {
        // getCreatedFromResId gives the drawable resource the background came from, so it can be
        // compared with R.drawable values.
        return shadowOf(activity.findViewById(R.id.img_spinner).getBackground()).getCreatedFromResId();
    }

    /** The messages logged under the tag, as "[first, second]". */
    static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The separator goes before every message but the first; no messages gives "[]".
            all.append(all.length() == 0 ? "" : ", ").append(item.msg);
        }
        return "[" + all + "]";
    }

    @Test
    public void startShowsSavedSpinnerAndInterstitial() {
        MainActivity activity = start().get();

        assertTrue(Fabric.isInitialized());
        assertEquals(R.drawable.spinner_red, shownSpinner(activity));
        // With no other package installed, the interstitial comes from the AdMob unit.
        assertEquals("[interstitial shown: admob-placeholder-unit]", logs("AdMob"));
    }

    @Test
    public void choosingSpinnerSavesShowsAndLogsIt() {
        MainActivity activity = start().get();
        ((ViewGroup) activity.findViewById(R.id.layout_thumbs)).getChildAt(1).performClick();

        assertEquals(1, AppSetting.getSelectedSpinner(activity));
        assertEquals(R.drawable.spinner_blue, shownSpinner(activity));
        assertEquals("[logCustom select_spinner {index=1}]", logs(Answers.TAG));
        // A fresh start reads the saved index back and shows the blue spinner again.
        assertEquals(R.drawable.spinner_blue, shownSpinner(start().get()));
    }

    @Test
    public void destroyBeforeLoadShowsNoAd() {
        // The load queued in onCreate has not run when destroy is called, so nothing may be shown.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[]", logs("AdMob"));
    }
}
