/*
 * Facebook Audience Network interstitial backend that shows an ad as soon as it loads. Each
 * loadAndShowInterstitialAd call destroys any previous ad and builds a new one for the configured
 * placement id. The new ad gets a listener that calls showInterstitial on load, and then loading
 * starts. showInterstitial checks isAdLoaded before showing.
 */
package com.brinedor.game.spinner.ad;

import android.content.Context;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.brinedor.game.spinner.R;

public class FbInterstitialAdManager extends AbsInterstitialAdManager {
    private Context mContext;
    String adString;

    private InterstitialAd mInterstitialAd;

    boolean isShowed = false;


    public FbInterstitialAdManager(Context context) {
        try {
            mContext = context;
            adString = mContext.getString(R.string.facebook_ad_id);
        } catch (Exception e) {

        }

    }

    @Override
    public void loadAndShowInterstitialAd() {
        try {
            // The old ad is unhooked and destroyed before it is replaced, so its callbacks cannot
            // show it and its resources are released.
            if (null != mInterstitialAd) {
                mInterstitialAd.setAdListener(null);
                mInterstitialAd.destroy();
                mInterstitialAd = null;

            }

            mInterstitialAd = new InterstitialAd(mContext, adString);
            mInterstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    showInterstitial();
                }

            });

            // Load the ad; it is shown once loaded
            mInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public boolean showInterstitial() {
        boolean result = true;
        try {

            // Returns false without showing when no ad exists or it has not finished loading.
            if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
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


    @Override
    public void destory() {

            if (mInterstitialAd != null) {
                // After this call showInterstitial returns false until
                // loadAndShowInterstitialAd is called again.
                mInterstitialAd.destroy();
                mInterstitialAd = null;

            }


    }
}
