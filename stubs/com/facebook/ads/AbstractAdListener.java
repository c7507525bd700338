// Stand-in for Facebook Audience Network's AbstractAdListener (an ad service, not rebuilt here).
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }
}
