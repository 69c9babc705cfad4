// Stand-in for the DuAd SDK (see base/DuAdNetwork): what a native ad reports.
package com.duapps.ad;

public interface DuAdListener
{
    void onError(DuNativeAd duNativeAd, AdError adError);

    void onAdLoaded(DuNativeAd duNativeAd);

    void onClick(DuNativeAd duNativeAd);
}
