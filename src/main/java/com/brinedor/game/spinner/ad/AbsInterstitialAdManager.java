/*
 * Contract each interstitial backend implements: load-and-show, show-if-ready and release.
 */
package com.brinedor.game.spinner.ad;

public abstract class AbsInterstitialAdManager {
    public abstract void loadAndShowInterstitialAd();

    public abstract boolean showInterstitial();

    public abstract void destory();
}
