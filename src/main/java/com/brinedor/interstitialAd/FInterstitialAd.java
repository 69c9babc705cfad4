/*
 * The constructor builds the SDK ad and attaches its listener but fetches nothing. loadAd starts
 * the request, and its outcome arrives later through that listener, wrapped as this object. show
 * can display the ad only after it has loaded. Clicks reach the SDK listener and are dropped
 * there.
 */
package com.brinedor.interstitialAd;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

/**
 * One interstitial ad of the Facebook SDK. Its load or failure goes to its listener.
 */
public class FInterstitialAd
{
    public interface FotoInterstitialAdLisenter
    {
        void onLoad(FInterstitialAd adInstance);
        void onFailed(FInterstitialAd adInstance);
    }

    private InterstitialAd fbAd;

    public FInterstitialAd(Context context, String adId, final FotoInterstitialAdLisenter alis)
    {
        fbAd = new InterstitialAd(context, adId);
        fbAd.setAdListener(new AdListener()
        {
            @Override
            public void onError(Ad ad, AdError adError)
            {
                alis.onFailed(FInterstitialAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                alis.onLoad(FInterstitialAd.this);
            }

            @Override
            public void onAdClicked(Ad ad)
            {
            }
        });
    }

    public void loadAd()
    {
        fbAd.loadAd();
    }

    /**
     * True when a loaded ad was shown.
     */
    public boolean show()
    {
        // The && short-circuits, so the SDK's show is never called on an ad that is still loading
        // or that failed; both of those cases return false.
        return fbAd.isAdLoaded() && fbAd.show();
    }

    public void destroy()
    {
        fbAd.destroy();
    }
}
