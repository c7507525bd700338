// Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not rebuilt here):
// loading marks the ad loaded and calls onAdLoaded on the main thread; show() writes to the
// Android log.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    public static final String TAG = "FacebookAds";

    private final String placementId;
    private AbstractAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AbstractAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This load always succeeds. The real ad can call onError instead.
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "interstitial shown: " + placementId);
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
