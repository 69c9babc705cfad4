// Stand-in for the Facebook Audience Network SDK (see Ad): a full-screen ad, shown once after it
// loads; no screen is drawn.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad
{
    public InterstitialAd(Context context, String placementId)
    {
        super(context, placementId);
    }

    public boolean isAdLoaded()
    {
        return loaded;
    }

    /**
     * True once for a loaded ad.
     */
    public boolean show()
    {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}
