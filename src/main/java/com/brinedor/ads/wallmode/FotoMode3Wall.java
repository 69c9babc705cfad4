package com.brinedor.ads.wallmode;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.video.mp3.converter.R;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;

import org.json.JSONArray;

import java.util.Arrays;

/**
 * A native ad view. It asks the networks of its id JSON one after another, in
 * FotoNativeAd.NativeType order, through one FotoNativeAd, and shows the first ad that loads.
 */
public class FotoMode3Wall extends FrameLayout
{
    public interface FotoNativeBaseWallLisenter
    {
        void adLoaded(FotoMode3Wall v);
        void adFailed();
        void adDelayLoad();
    }

    private FotoNativeAd nativeAd = null;
    private FotoNativeInfo nativeInfo = null;
    private JSONArray adIds = null;
    private FotoNativeBaseWallLisenter lisenter = null;

    public FotoMode3Wall(Context context)
    {
        super(context);
    }

    /**
     * The ids as a JSON array, one per FotoNativeAd.NativeType in its order.
     */
    public static String getAdJsonString(String facebookId, String duId, String admobId)
    {
        return new JSONArray(Arrays.asList(facebookId, duId, admobId)).toString();
    }

    /**
     * With delayLoad, asks nothing now and calls adDelayLoad.
     */
    public void loadAd(Context context, FotoNativeBaseWallLisenter alis, String idJson, boolean delayLoad)
    {
        this.lisenter = alis;
        if (delayLoad)
        {
            lisenter.adDelayLoad();
            return;
        }

        try
        {
            adIds = new JSONArray(idJson);
        } catch (Throwable tr)
        {
            tr.printStackTrace();
            adIds = new JSONArray();
        }

        nativeAd = new FotoNativeAd(context);
        nativeAd.setAdLisener(new FotoNativeAd.FotoNativeAdLisener()
        {
            @Override
            public void onLoaded(FotoNativeInfo info, FotoNativeAd.NativeType adType)
            {
                nativeInfo = info;
                lisenter.adLoaded(FotoMode3Wall.this);
            }

            @Override
            public void onFailed(int errcode, FotoNativeAd.NativeType adType)
            {
                loadFrom(adType.ordinal() + 1);
            }

            @Override
            public void onClicked(FotoNativeAd.NativeType adType)
            {
            }
        });
        loadFrom(0);
    }

    /**
     * Asks the first network from index on that has an id and a loader (ADMOB has none); adFailed
     * when none is left.
     */
    private void loadFrom(int index)
    {
        FotoNativeAd.NativeType[] types = FotoNativeAd.NativeType.values();
        for (int i = index; i < types.length; i++)
        {
            String adid = adIds.optString(i, "");
            if (adid.length() > 0 && types[i] != FotoNativeAd.NativeType.ADMOB)
            {
                nativeAd.loadAd(adid, types[i]);
                return;
            }
        }
        lisenter.adFailed();
    }

    /**
     * Builds the content from the loaded ad: its title, text and call-to-action button.
     */
    public void reloadView(Activity activity, int mode)
    {
        removeAllViews();
        ViewGroup content = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.foto_mode3_wall, this, false);
        ((TextView) content.findViewById(R.id.ad_title)).setText(nativeInfo.title);
        ((TextView) content.findViewById(R.id.ad_text)).setText(nativeInfo.text);
        ((TextView) content.findViewById(R.id.ad_call_to_action)).setText(nativeInfo.callToAction);
        addView(content);
    }

    /**
     * Hands this view to the loaded ad, which counts the impression and reports its clicks.
     */
    public void registerImpression(Activity activity, ViewGroup container)
    {
        if (nativeInfo.nativeAd instanceof NativeAd)
        {
            ((NativeAd) nativeInfo.nativeAd).registerViewForInteraction(this);
        } else if (nativeInfo.nativeAd instanceof DuNativeAd)
        {
            ((DuNativeAd) nativeInfo.nativeAd).registerViewForInteraction(this);
        }
    }

    public void destroyAdWall()
    {
        if (nativeAd != null)
        {
            nativeAd.destoryAd();
            nativeAd = null;
        }
        nativeInfo = null;
    }
}
