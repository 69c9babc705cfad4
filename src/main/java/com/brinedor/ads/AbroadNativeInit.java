/*
 * Sets up the DuAd native ad SDK and an image cache when the app starts. initSDK first calls
 * initDuAdSDK, which picks a JSON placement config by the app's package name. Only for a
 * recognized package does it pass that config to DuAdNetwork.init and set the public static
 * isBaiduInit flag. initSDK then sets up ADImageCache. Each step catches and prints its own
 * failures, so neither stops the other or reaches the caller. A DuAd failure also resets
 * isBaiduInit to false and reports the exception to Crashlytics.
 */
package com.brinedor.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.duapps.ad.base.DuAdNetwork;
import com.brinedor.adcache.ADImageCache;

import java.util.ArrayList;

public class AbroadNativeInit
{
    public AbroadNativeInit()
    {

    }

    public boolean HandleResult(int requestCode, int resultCode, Intent data, Activity activity)
    {
        // Consumes no activity result: every call reports false, whatever its arguments.
        return false;
    }


    /**
     * Written only by initDuAdSDK. It is true once DuAdNetwork.init returns, false if any step of
     * that init throws, and stays false when the package name matches none of the listed apps.
     */
    public static boolean isBaiduInit = false;


    /**
     * Only the context is used here; the classes list is not read.
     */
    public static void initSDK(Context context, ArrayList<Class<? extends Activity>> classes)
    {
        // Runs before the image cache, and has its own catch, so a DuAd failure still lets the
        // cache be set up.
        initDuAdSDK(context);

        try
        {
            ADImageCache.initInstance(context);

        } catch (Throwable tr)
        {
            tr.printStackTrace();
        }

    }


    private static void initDuAdSDK(Context context)
    {

        try
        {

            Log.e("AbroadNativeInit", "initDuAdSDK: ");
            String jsonSource = null;
            boolean needInitBaiDU = false;
            // Package names are compared case-insensitively. Six are recognized, and the last four
            // share one identical config. Any other package leaves jsonSource null and
            // needInitBaiDU false, so the SDK is not initialized.
            if (context.getPackageName().equalsIgnoreCase("com.brinedor.videoeditor"))
            {
                jsonSource = "{\"native\": [{\"pid\": \"11011\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]},{\"pid\": \"10990\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]},{\"pid\": \"11114\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]}, {\"pid\": \"11115\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]},{\"pid\": \"11119\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]}]}";
                needInitBaiDU = true;


            } else if (context.getPackageName().equalsIgnoreCase("mp3.video.converter.tubemate.youtube.music.download"))
            {
                jsonSource = "{\"native\": [{\"pid\": \"10749\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]}]}";
                needInitBaiDU = true;
            } else if (context.getPackageName().equalsIgnoreCase("mp3.converter.video.tubemate.youtube.soundcloud.music.download"))
            {
                jsonSource = "{\"native\": [{\"pid\": \"11325\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]}]}";
                needInitBaiDU = true;
            } else if (context.getPackageName().equalsIgnoreCase("com.brinedor.mp3.converter"))
            {
                jsonSource = "{\"native\": [{\"pid\": \"11325\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]}]}";
                needInitBaiDU = true;

            } else if (context.getPackageName().equalsIgnoreCase("com.video.mp3.converter.brinedor"))
            {
                jsonSource = "{\"native\": [{\"pid\": \"11325\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]}]}";
                needInitBaiDU = true;

            } else if (context.getPackageName().equalsIgnoreCase("com.brinedor.video.mp3.converter"))
            {
                jsonSource = "{\"native\": [{\"pid\": \"11325\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]}]}";
                needInitBaiDU = true;

            }


            // This flag keeps init from being called with a null config for an unrecognized
            // package.
            if (needInitBaiDU)
            {
                DuAdNetwork.init(context, jsonSource);

                isBaiduInit = true;
            }

        } catch (Throwable tr)
        {
            // A throw from DuAdNetwork.init lands here, so the flag cannot stay true after a
            // failed init.
            isBaiduInit = false;
            tr.printStackTrace();
            Crashlytics.logException(tr);
        }

    }


}
