/*
 * Loads and shows an interstitial through FotoInterstitialAdManager, while an isLoading flag
 * blocks overlapping loads. Each load records its start time in the "FotoAdStrategy" preferences,
 * and checkOutTime clears a flag that has stayed set for ten seconds, so a load whose callback
 * never arrives cannot block later loads forever. A load replaces any previous manager, and its
 * listener clears the flag on success or failure and can show the ad at once. Either display path
 * stores the display time in the same preferences.
 */
package com.brinedor.ads.wallview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brinedor.interstitialAd.FInterstitialAd;
import com.brinedor.interstitialAd.FotoInterstitialAdManager;

import java.util.Date;

public class FotoAbroadInterstitialAd
{
    private FotoInterstitialAdManager interstitialAdManager;

    private String TAG = "FotoInterstitialAd";


    /**
     * True from the start of a load until its callback, an exception, a successful display or the
     * ten-second timeout clears it.
     */
    public boolean isLoading = false;


    // clears a loading flag that has been set for 10 seconds or more
    public void checkOutTime(Context ctx)
    {
        try
        {
            long nowTime = new Date().getTime();

            // Stays 0 when ctx is null or the read fails, which makes checkTime the whole current
            // epoch time and so always clears a set flag.
            long preTime = 0;
            if (ctx != null)
            {
                try
                {
                    SharedPreferences sharedPreferences = ctx.getSharedPreferences("FotoAdStrategy", Context.MODE_PRIVATE);
                    preTime = sharedPreferences.getLong("AbroadInterstitialAdTimeOut", 0);

                } catch (Exception e)
                {

                }

            }

            long checkTime = nowTime - preTime;

            // For example, a load started at 1,000,000 ms and checked at 1,009,000 ms gives 9,000
            // and keeps the flag; checked at 1,010,000 ms it gives 10,000 and clears it.
            if (isLoading && checkTime >= 10 * 1000)
            {
                isLoading = false;

            }


        } catch (Throwable tr)
        {
            tr.printStackTrace();
        }

    }


    /**
     * The start time is kept in preferences rather than a field, so it is shared across the app;
     * apply writes it to memory at once and to disk in the background.
     */
    private static void timeoutStart(Context ctx)
    {

        if (ctx != null)
        {
            try
            {
                SharedPreferences sharedPreferences = ctx.getSharedPreferences("FotoAdStrategy", Context.MODE_PRIVATE);
                sharedPreferences.edit().putLong("AbroadInterstitialAdTimeOut", new Date().getTime()).apply();

            } catch (Exception e)
            {

            }
        }

    }


    /**
     * A null context, or a load still in progress within the ten-second window, returns at once
     * without touching the current manager.
     */
    public void laodInterstitialAd(final Context context, final String adID, final boolean autoDisplay)
    {

        if (context != null)
        {

            checkOutTime(context);

            if (!isLoading)
            {
                isLoading = true;

                timeoutStart(context);
            } else
            {
                return;
            }

        } else
        {
            return;
        }


        try
        {
            // Any earlier manager is detached and destroyed, so a new load always starts from a
            // fresh manager and an old load's result cannot reach this listener.
            if (interstitialAdManager != null)
            {
                interstitialAdManager.setLisenter(null);
                interstitialAdManager.destoryAd();
                interstitialAdManager = null;
            }


            if (interstitialAdManager == null)
            {
                interstitialAdManager = new FotoInterstitialAdManager();
            }

            interstitialAdManager.setLisenter(new FInterstitialAd.FotoInterstitialAdLisenter()
            {
                @Override
                public void onLoad(FInterstitialAd adInstance)
                {
                    // Clearing the flag here lets the next call start a new load.
                    isLoading = false;
                    Log.v("Interstitial_AD_REQUEST", "SUCCESS");

                    if (autoDisplay)
                    {
                        // The context captured by this call is used both to show the ad and to
                        // write the display time.
                        displayAd(context);
                    }

                }

                @Override
                public void onFailed(FInterstitialAd adInstance)
                {
                    isLoading = false;
                    Log.v("Interstitial_AD_REQUEST", "FAILURE");
                }
            });


            interstitialAdManager.loadAd(context, adID);

            Log.v("Interstitial_AD_REQUEST", "START");


        } catch (Exception e)
        {
            e.printStackTrace();
            Log.v("Interstitial_AD_REQUEST", "Exception" + e.getMessage());

            // An exception while starting the load clears the flag at once instead of waiting for
            // the ten-second timeout.
            isLoading = false;


        }

    }

    /**
     * With no manager, the call throws inside the try and the method returns false.
     */
    public boolean displayInterstitialAd(Context context, boolean setnull)
    {
        boolean dispalyAd = false;

        try
        {
            dispalyAd = interstitialAdManager.dispalyAd(context);
            if (dispalyAd)
            {
                // Only a successful display records InterstitialDisplayTime, as epoch
                // milliseconds.
                SharedPreferences sp = context.getSharedPreferences("FotoAdStrategy", Context.MODE_PRIVATE);
                sp.edit().putLong("InterstitialDisplayTime", new Date().getTime()).apply();

            }

        } catch (Throwable e)
        {

            Log.v("Interstitial_AD_SHOW", "Exception" + e.getMessage());
            e.printStackTrace();
            dispalyAd = false;
        }

        return dispalyAd;
    }


    /**
     * Detaching the listener first keeps a late result from clearing isLoading or showing the ad
     * after destruction.
     */
    public void destoryInterstitialAd()
    {
        try
        {
            if (interstitialAdManager != null)
            {
                interstitialAdManager.setLisenter(null);
                interstitialAdManager.destoryAd();
                interstitialAdManager = null;
            }
        } catch (Throwable tr)
        {
            tr.printStackTrace();
        }
    }


    private void displayAd(Context context)
    {
        try
        {
            if (context != null && interstitialAdManager != null)
            {
                boolean isShow = interstitialAdManager.dispalyAd(context);

                if (isShow)
                {
                    // Clearing the flag after a shown ad lets a new load start.
                    isLoading = false;
                    SharedPreferences sp = context.getSharedPreferences("FotoAdStrategy", Context.MODE_PRIVATE);
                    sp.edit().putLong("InterstitialDisplayTime", new Date().getTime()).apply();

                }
            }

        } catch (Throwable tr)
        {
            tr.printStackTrace();
        }
    }


}
