/*
 * Checks that AnalysisUtils events reach Answers, which writes each one as a "logCustom" line
 * under Answers.TAG. It also checks that the ad factory chooses its network by the installed
 * packages. Log lines are read back through MainActivityTest.logs. Ads load through posts to the
 * main looper, so the looper is idled before any check.
 */
package com.brinedor.game.spinner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.brinedor.game.spinner.ad.AdInterstitialManagerFactory;
import com.crashlytics.android.answers.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.fabric.sdk.android.Fabric;

@RunWith(RobolectricTestRunner.class)
public class AnalysisAndAdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eventsReachAnswers() {
        AnalysisUtils.logEvent("spin", "rpm", 120);
        // A null value leaves the attribute out, giving "spin {}".
        AnalysisUtils.logEvent("spin", "rpm", null);
        AnalysisUtils.logEvent("open");
        // endEvent produces the same logCustom line as logEvent.
        AnalysisUtils.endEvent("leave", "rpm", 0);

        assertEquals("[logCustom spin {rpm=120}, logCustom spin {}, logCustom open {}, logCustom leave {rpm=0}]",
                MainActivityTest.logs(Answers.TAG));
    }

    @Test
    public void eventsBeforeFabricAreDropped() {
        // Clearing the Fabric singleton makes Answers.getInstance return null, so the events below
        // are dropped without error.
        Fabric.with(null);
        AnalysisUtils.logEvent("spin", "rpm", 120);
        AnalysisUtils.logEvent("open");
        AnalysisUtils.endEvent("leave", "rpm", 0);

        assertEquals("[]", MainActivityTest.logs(Answers.TAG));
    }

    @Test
    public void facebookAdWhenFacebookInstalled() {
        install("com.facebook.katana");

        new AdInterstitialManagerFactory(context).showAd();
        // Runs the posted load, whose onAdLoaded callback is where the ad gets shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[interstitial shown: facebook-placeholder-placement]", MainActivityTest.logs("FacebookAds"));
        assertEquals("[]", MainActivityTest.logs("AdMob"));
    }

    @Test
    public void facebookAdDestroyedBeforeLoadIsNotShown() {
        install("com.facebook.android");

        AdInterstitialManagerFactory factory = new AdInterstitialManagerFactory(context);
        factory.showAd();
        // Destroying before the looper runs clears the listener, so the pending load never leads
        // to show().
        factory.destory();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[]", MainActivityTest.logs("FacebookAds"));
    }

    /**
     * Registers the package with Robolectric's package manager, so the factory finds it installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
