/*
 * Process-wide holder that picks one interstitial backend when it is constructed, Facebook when
 * the Facebook app is installed and AdMob otherwise. It then forwards show and release calls to
 * that backend.
 */
package com.brinedor.game.spinner.ad;

import android.content.Context;

public class AdInterstitialManagerFactory {
    private Context context;
    private AbsInterstitialAdManager absInterstitialAdManager;
    private static volatile AdInterstitialManagerFactory instance;

    /**
     * Double-checked locking on the volatile field means this method creates at most one instance.
     * It is built on the application context, so no Activity is kept alive by it.
     */
    public static AdInterstitialManagerFactory instance(Context context) {
        if (instance == null) {
            synchronized (AdInterstitialManagerFactory.class) {
                if (instance == null) {
                    instance = new AdInterstitialManagerFactory(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AdInterstitialManagerFactory(Context context) {
        this.context = context;
        try {
            if (!Utils.isFaceBookInstalled(context)) {
                absInterstitialAdManager = new AdMobInterstitialAdManager(context);
            } else {
                absInterstitialAdManager = new FbInterstitialAdManager(context);

            }
        } catch (Exception e) {

        }

    }


    public void showAd(){
        absInterstitialAdManager.loadAndShowInterstitialAd();
    }

    private void loadAd(){

    }


    public void destory(){
        absInterstitialAdManager.destory();
    }
}
