/*
 * Robolectric tests of FotoAbroadInterstitialAd, which keeps its state in the FotoAdStrategy
 * preferences. isLoading is true while a request is out, AbroadInterstitialAdTimeOut holds when
 * the running load began, and InterstitialDisplayTime is written once an ad is shown. Each load
 * runs to its end with one idle of the main looper.
 */
package com.brinedor.ads.wallview;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FotoAbroadInterstitialAdTest
{
    private static final String AD_ID = "xxxxxxxx_xxxxxxxx";

    private Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences strategy = app.getSharedPreferences("FotoAdStrategy", Context.MODE_PRIVATE);
    private FotoAbroadInterstitialAd ad = new FotoAbroadInterstitialAd();

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsThenShowsOnLoadOrOnDemand()
    {
        // With false, the call only loads: the display time appears only after
        // displayInterstitialAd.
        ad.laodInterstitialAd(app, AD_ID, false);
        assertTrue(ad.isLoading);
        idle();
        assertFalse(ad.isLoading);
        assertFalse(strategy.contains("InterstitialDisplayTime"));
        assertTrue(ad.displayInterstitialAd(app, false));
        assertTrue(strategy.contains("InterstitialDisplayTime"));
        // A shown ad is used up, so a second display call returns false.
        assertFalse(ad.displayInterstitialAd(app, false));

        strategy.edit().clear().apply();
        // With true, the loaded ad is shown at once; the display time written without any display
        // call proves it.
        ad.laodInterstitialAd(app, AD_ID, true);
        idle();
        assertFalse(ad.isLoading);
        assertTrue(strategy.contains("InterstitialDisplayTime"));
    }

    @Test
    public void oneLoadAtATimeUntilItsTenSecondsAreOver()
    {
        ad.laodInterstitialAd(app, AD_ID, false);
        // Nine seconds is under the ten-second limit, so the first load still counts as running.
        long nineSecondsAgo = System.currentTimeMillis() - 9000;
        strategy.edit().putLong("AbroadInterstitialAdTimeOut", nineSecondsAgo).apply();
        ad.laodInterstitialAd(app, AD_ID, false);
        // The second call neither cleared the 9 s old flag nor started a load of its own.
        assertTrue(ad.isLoading);
        assertEquals(nineSecondsAgo, strategy.getLong("AbroadInterstitialAdTimeOut", 0));

        // At exactly 10000 ms old, the load counts as timed out, and checkOutTime clears
        // isLoading.
        strategy.edit().putLong("AbroadInterstitialAdTimeOut", System.currentTimeMillis() - 10000).apply();
        ad.checkOutTime(app);
        assertFalse(ad.isLoading);
    }

    @Test
    public void failedMissingAndDestroyedAdsAreNotShown()
    {
        assertFalse(ad.displayInterstitialAd(app, false));

        ad.laodInterstitialAd(app, AD_ID, false);
        idle();
        ad.destoryInterstitialAd();
        assertFalse(ad.displayInterstitialAd(app, false));

        // Offline the load fails: isLoading still clears, and nothing is shown or recorded even
        // though showing on load was asked for.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ad.laodInterstitialAd(app, AD_ID, true);
        idle();
        assertFalse(ad.isLoading);
        assertFalse(ad.displayInterstitialAd(app, false));
        assertFalse(strategy.contains("InterstitialDisplayTime"));
    }
}
