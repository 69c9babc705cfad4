// Stand-in for the DuAd SDK (see base/DuAdNetwork): a native ad of a pid. load answers through a
// Handler on the calling thread's Looper: a test ad that names the pid when DuAdNetwork.init was
// given that pid, else a no-fill error.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.base.DuAdNetwork;

public class DuNativeAd
{
    private int pid;
    private DuAdListener adListener = null;
    private boolean loaded = false;
    private View registeredView = null;

    public DuNativeAd(Context context, int pid)
    {
        this.pid = pid;
    }

    public void setMobulaAdListener(DuAdListener listener)
    {
        this.adListener = listener;
    }

    public void load()
    {
        new Handler(Looper.myLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                loaded = DuAdNetwork.nativePids.contains(pid);
                if (adListener == null)
                {
                    return;
                }
                if (loaded)
                {
                    adListener.onAdLoaded(DuNativeAd.this);
                } else
                {
                    adListener.onError(DuNativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE));
                }
            }
        });
    }

    public String getTitle()
    {
        return loaded ? "DuAd test ad" : null;
    }

    public String getShortDesc()
    {
        return loaded ? "Test ad of pid " + pid : null;
    }

    public String getCallToAction()
    {
        return loaded ? "Open" : null;
    }

    /**
     * A click on the view is reported to the listener as onClick.
     */
    public void registerViewForInteraction(View view)
    {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (adListener != null)
                {
                    adListener.onClick(DuNativeAd.this);
                }
            }
        });
    }

    public void unregisterView()
    {
        if (registeredView != null)
        {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    public void destory()
    {
        adListener = null;
        loaded = false;
    }
}
