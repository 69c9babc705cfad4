// Stand-in for the Facebook Audience Network SDK, which no registry here serves and whose ad
// server can't be reached: a load answers from this device's network state alone.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * One ad of a placement. loadAd answers through a Handler on the calling thread's Looper: an error
 * when no network is connected, else a loaded test ad.
 */
public abstract class Ad
{
    protected Context context;
    protected String placementId;
    protected AdListener adListener = null;
    protected boolean loaded = false;

    protected Ad(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener)
    {
        this.adListener = listener;
    }

    public void loadAd()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.myLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                loaded = online;
                if (adListener == null)
                {
                    return;
                }
                if (online)
                {
                    adListener.onAdLoaded(Ad.this);
                } else
                {
                    adListener.onError(Ad.this, new AdError(AdError.NETWORK_ERROR_CODE));
                }
            }
        });
    }

    public void destroy()
    {
        adListener = null;
        loaded = false;
    }
}
