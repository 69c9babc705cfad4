/*
 * Wraps two native ad networks behind one listener: loadAd picks the Facebook or Du loader by
 * NativeType, and each loader first destroys any ad it already holds, builds a new one and
 * attaches a network listener. That listener forwards load, failure and click events through
 * loadSuccess, loadFailed and adClicked to the single FotoNativeAdLisener. A Facebook load runs on
 * a new thread with its own looper, and its results are posted back to the main looper. Du results
 * are forwarded on whatever thread the Du listener is called on. Errors from either network are
 * logged through StaticFlurryEvent before the listener hears of them, and destoryAd drops the
 * listener and context and destroys both held ads.
 */
package com.brinedor.ads.wallmode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.customad.StaticFlurryEvent;

public class FotoNativeAd
{
    /**
     * Holds the current Du ad; each Du load replaces it, and clearDu destroys it and sets it to
     * null.
     */
    public DuNativeAd  duAd;
    /**
     * Holds the current Facebook ad, which loadFbAd replaces and clearFB destroys; the loaded
     * callback passes this field, not the instance the thread captured, to loadSuccess.
     */
    public NativeAd fbAd;

    /**
     * Event name and parameter keys for error logging; the parameter value is the network's error
     * code as a string.
     */
    private static final  String   KErrCodeTag     = "NativeErrCode";
    private static final  String   KErrCodeDu      = "DUErrCode";
    private static final  String   KErrCodeFB      = "FBErrCode";

    /**
     * ADMOB has no case in loadAd, so requesting it loads nothing and no listener method is
     * called.
     */
    public enum NativeType{
        FACEBOOK,
        BAIDU,
        ADMOB,
    }

    public interface  FotoNativeAdLisener
    {
        void onLoaded (FotoNativeInfo nativeInfo ,NativeType adType );
        void onFailed (int errcode,NativeType adType );
        void onClicked (NativeType adType);
    }

    /**
     * Null until setAdLisener and again after destoryAd; each forwarding helper checks it before
     * calling.
     */
    private FotoNativeAdLisener     adLisener = null;
    private Context                 context;

    public FotoNativeAd(Context aContext)
    {
        this.context = aContext;
    }

    public void setAdLisener (FotoNativeAdLisener alis )
    {
        this.adLisener = alis;
    }


    /**
     * A null or empty id only prints a stack trace and no listener method is called; any exception
     * thrown while starting a load is also only printed.
     */
    public void loadAd(String adid , NativeType adtype)
    {
        try
        {
            if (adid != null && adid.length() > 0)
            {
                switch ( adtype)
                {
                    case FACEBOOK:
                        loadFbAd(adid);
                        break;
                    case BAIDU:
                        loadDuAd(adid);
                        break;
                }

            } else
            {
                new Throwable("adid can't be null!").printStackTrace();

            }
        }catch (Throwable tr)
        {
            tr.printStackTrace();
        }
    }

    /**
     * The listener and context are cleared before the ads are destroyed, so a Facebook load that
     * completes afterwards skips posting its success, and the helpers find no listener to call.
     */
    public void destoryAd()
    {
        this.adLisener = null;
        this.context = null;
        this.clearDu();
        this.clearFB();
    }

    /**
     * The raw Facebook or Du ad object is passed through FotoNativeInfo.infoFormNative to produce
     * the FotoNativeInfo the listener receives; a throw from that call or from the listener is
     * caught and printed.
     */
    private void loadSuccess (Object nativeAd  ,NativeType adType){
        try
        {
            if (adLisener != null)
            {
                adLisener.onLoaded(FotoNativeInfo.infoFormNative(nativeAd),adType);
            }

        }catch (Throwable tr)
        {
            tr.printStackTrace();
        }

    }

    /**
     * errcode is the network's own error code, passed through unchanged.
     */
    private void loadFailed ( int errcode , NativeType adType )
    {
        try
        {
            if (adLisener != null)
            {
                adLisener.onFailed(errcode,adType);
            }

        }catch (Throwable tr)
        {
            tr.printStackTrace();
        }

    }

    private void adClicked (NativeType adType ){
        try
        {
            if (adLisener != null)
                adLisener.onClicked(adType);

        }catch (Throwable tr)
        {
            tr.printStackTrace();
        }

    }

//----------------------------------fb Ad----------------------------------

    private void clearFB()
    {
        try
        {
            if (fbAd != null)
            {
                // The old listener is replaced by one that only logs errors, so a late callback
                // from the ad being destroyed no longer reaches loadFailed, loadSuccess or
                // adClicked.
                fbAd.setAdListener( new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        try {
                            StaticFlurryEvent.logFabricEvent(KErrCodeTag, KErrCodeFB , ""+adError.getErrorCode());

                        }catch (Throwable tr)
                        {
                            tr.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                });
                fbAd.unregisterView();
                fbAd.destroy();
                fbAd = null;
            }

        } catch (Throwable tr)
        {
            tr.printStackTrace();

        }
    }

    private void loadFbAd(String adid)
    {

        try
        {

            // Destroying the previous ad first keeps at most one Facebook ad per wrapper and stops
            // its callbacks from reaching the listener.
            this.clearFB();
            fbAd = new NativeAd(this.context, adid);

            fbAd.setAdListener(new AdListener() {

                @Override
                public void onAdClicked(Ad ad) {
                    try
                    {
                        adClicked(NativeType.FACEBOOK);


                    }catch (Throwable tr)
                    {
                        tr.printStackTrace();
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try
                    {
                        // The load has answered on the loader thread, so its looper can quit.
                        Looper.myLooper().quit();
                        if (context != null)
                        {
                            // Posting to the main looper makes onLoaded run on the main thread,
                            // after the loader's looper has already been told to quit.
                            new Handler(context.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try
                                    {
                                        loadSuccess(fbAd , NativeType.FACEBOOK);
                                    }catch (Throwable tr)
                                    {
                                        tr.printStackTrace();
                                    }
                                }
                            });
                        }

                    }catch (Throwable tr)
                    {
                        tr.printStackTrace();
                    }

                }

                @Override
                public void onError(Ad ad, final AdError adError) {

                    try {
                        // Quitting first ends Looper.loop on the loader thread, so that thread
                        // finishes whether the load succeeds or fails.
                        Looper.myLooper().quit();
                        try {
                            // The error code is sent as text, for example a code of 7 is sent as
                            // "7".
                            StaticFlurryEvent.logFabricEvent(KErrCodeTag, KErrCodeFB , ""+adError.getErrorCode());

                        }catch (Throwable tr)
                        {
                            tr.printStackTrace();
                        }


                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The error code is read inside the posted task, on the main
                                    // thread, from the final adError the listener captured.
                                    loadFailed(adError.getErrorCode() , NativeType.FACEBOOK);
                                } catch (Throwable tr) {
                                    tr.printStackTrace();
                                }
                            }
                        });

                    }catch (Exception e)
                    {

                        Crashlytics.logException(e);
                    }
                }
            });


            // load on a background thread that runs its own looper
            final NativeAd loadingAd = fbAd;
            // The thread loads the instance captured in loadingAd, so a later clearFB or reload
            // that changes fbAd does not change which ad this thread loads.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Looper.prepare lets code on this thread create a Handler. Looper.loop
                        // then blocks until the load's answer quits the looper, which keeps the
                        // thread alive for that callback.
                        Looper.prepare();
                        loadingAd.loadAd();
                        Looper.loop();
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            }).start();

        } catch (Throwable tr)
        {
            tr.printStackTrace();
        }

    }


//----------------------------------duAD----------------------------------
    private void clearDu()
    {

        try
        {
            if (duAd != null)
            {
                // Unregistering and destroying the old Du ad before nulling the field keeps only
                // one Du ad alive per wrapper.
                duAd.unregisterView();
                duAd.destory();
                duAd = null;
            }
        } catch (Throwable tr)
        {
            tr.printStackTrace();
        }
    }

    private void loadDuAd(String adid)
    {
        try
        {
            Log.v("FotoNativeAd","-------load Du Ad-------");
            clearDu();

            // The Du placement id must be a decimal integer string; for example "abc" makes
            // Integer.valueOf throw, the outer catch prints it, no Du load starts and the listener
            // hears nothing.
            duAd = new DuNativeAd(context , Integer.valueOf(adid));

            duAd.setMobulaAdListener(new com.duapps.ad.DuAdListener() {
                @Override
                public void onError(DuNativeAd duNativeAd, com.duapps.ad.AdError adError) {
                    try
                    {
                        try {
                            StaticFlurryEvent.logFabricEvent(KErrCodeTag, KErrCodeDu , ""+adError.getErrorCode());

                        }catch (Throwable tr)
                        {
                            tr.printStackTrace();
                        }

                        // Unlike the Facebook path, the failure is forwarded directly on the
                        // thread the Du listener runs on, without posting to the main looper.
                        loadFailed(adError.getErrorCode(), NativeType.BAIDU);

                    }catch (Throwable tr)
                    {
                        tr.printStackTrace();
                    }

                }

                @Override
                public void onAdLoaded(DuNativeAd duNativeAd) {
                    try
                    {
                        loadSuccess(duNativeAd,NativeType.BAIDU);
                    }catch (Throwable tr)
                    {
                        tr.printStackTrace();
                    }

                }

                @Override
                public void onClick(DuNativeAd duNativeAd) {
                    try
                    {
                        adClicked(NativeType.BAIDU);
                    }catch (Throwable tr)
                    {
                        tr.printStackTrace();
                    }
                }
            });

            // The listener is attached before load, so no result can arrive before it is in place.
            duAd.load();

        } catch (Throwable tr)
        {
            tr.printStackTrace();
        }
    }





}
