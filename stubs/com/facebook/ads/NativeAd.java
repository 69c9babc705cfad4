// Stand-in for the Facebook Audience Network SDK (see Ad): a native ad whose loaded text names its
// placement id.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd extends Ad
{
    private View registeredView = null;

    public NativeAd(Context context, String placementId)
    {
        super(context, placementId);
    }

    public String getAdTitle()
    {
        return loaded ? "Facebook test ad" : null;
    }

    public String getAdBody()
    {
        return loaded ? "Test ad of placement " + placementId : null;
    }

    public String getAdCallToAction()
    {
        return loaded ? "Open" : null;
    }

    /**
     * A click on the view is reported to the listener as onAdClicked.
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
                    adListener.onAdClicked(NativeAd.this);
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
}
