/*
 * Each loadAd first destroys the previous ad, then creates and loads a new FInterstitialAd. That
 * ad's callbacks read the lisenter field at the moment they fire, so a listener set or cleared
 * after loadAd still decides who hears the result. dispalyAd and destoryAd act on whichever ad is
 * current.
 */
package com.brinedor.interstitialAd;

import android.content.Context;

/**
 * Keeps the one current FInterstitialAd and passes its result to the listener set at that time.
 */
public class FotoInterstitialAdManager
{
    private FInterstitialAd interstitialAd = null;

    private FInterstitialAd.FotoInterstitialAdLisenter lisenter = null;

    /**
     * null removes the listener.
     */
    public void setLisenter(FInterstitialAd.FotoInterstitialAdLisenter alis)
    {
        this.lisenter = alis;
    }

    public void loadAd(Context context, String adId)
    {
        destoryAd();
        interstitialAd = new FInterstitialAd(context, adId, new FInterstitialAd.FotoInterstitialAdLisenter()
        {
            @Override
            public void onLoad(FInterstitialAd adInstance)
            {
                if (lisenter != null)
                {
                    lisenter.onLoad(adInstance);
                }
            }

            @Override
            public void onFailed(FInterstitialAd adInstance)
            {
                if (lisenter != null)
                {
                    lisenter.onFailed(adInstance);
                }
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * True when a loaded ad was shown.
     */
    public boolean dispalyAd(Context context)
    {
        // False before any loadAd and after destoryAd, because the field is null in both cases.
        return interstitialAd != null && interstitialAd.show();
    }

    public void destoryAd()
    {
        if (interstitialAd != null)
        {
            interstitialAd.destroy();
            // Nulling the field makes later dispalyAd calls return false and keeps destroy from
            // running twice on the same ad.
            interstitialAd = null;
        }
    }
}
