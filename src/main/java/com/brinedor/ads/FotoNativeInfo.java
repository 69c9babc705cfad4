package com.brinedor.ads;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;

/**
 * What a loaded native ad shows, and the ad itself, kept for registering its view.
 */
public class FotoNativeInfo
{
    public String title;
    public String text;
    public String callToAction;
    public Object nativeAd;

    /**
     * Reads a com.facebook.ads.NativeAd or a com.duapps.ad.DuNativeAd.
     */
    public static FotoNativeInfo infoFormNative(Object nativeAd)
    {
        FotoNativeInfo info = new FotoNativeInfo();
        info.nativeAd = nativeAd;
        if (nativeAd instanceof NativeAd)
        {
            NativeAd fbAd = (NativeAd) nativeAd;
            info.title = fbAd.getAdTitle();
            info.text = fbAd.getAdBody();
            info.callToAction = fbAd.getAdCallToAction();
        } else if (nativeAd instanceof DuNativeAd)
        {
            DuNativeAd duAd = (DuNativeAd) nativeAd;
            info.title = duAd.getTitle();
            info.text = duAd.getShortDesc();
            info.callToAction = duAd.getCallToAction();
        }
        return info;
    }
}
