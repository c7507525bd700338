/*
 * AdMob interstitial backend that shows an ad as soon as it finishes loading. Each
 * loadAndShowInterstitialAd call replaces the previous InterstitialAd with a fresh one whose
 * listener calls showInterstitial on load, then requests an ad. showInterstitial shows only when
 * the current ad reports loaded, and destory just drops the reference.
 */
package com.brinedor.game.spinner.ad;

import android.content.Context;

import com.brinedor.game.spinner.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialAdManager extends AbsInterstitialAdManager {
    private Context mContext;
    String adString;

    private InterstitialAd mInterstitialAd;

    boolean isShowed = false;


    public AdMobInterstitialAdManager(Context context) {
        try {
            mContext = context;
            adString = mContext.getString(R.string.admob_ad_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadAndShowInterstitialAd() {

        // Detaching the old ad's listener stops a load still pending on it from showing an ad once
        // the new one has replaced it.
        if (null != mInterstitialAd) {
            mInterstitialAd.setAdListener(null);
        }

        try {
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId(adString);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
            // The request is made only after the listener is attached, so the onAdLoaded callback
            // is not missed.
            loadInterstitialAd();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean showInterstitial() {
        boolean result = true;
        try {

            // Returns false without showing when no ad exists yet, for example after destory, or
            // when it has not finished loading.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                isShowed = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }


    /**
     * 加载插屏广告资源.
     */
    private void loadInterstitialAd() {
        try {

            // Create ad request for interstitial ad
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void destory() {

        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }
}
