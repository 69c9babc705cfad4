package com.brinedor.adcache;

import android.content.Context;

import java.io.File;

/**
 * The one shared cache of ad images, kept in a folder under the app's cache dir.
 */
public class ADImageCache
{
    private static ADImageCache sInstance = null;

    private File cacheDir;

    private ADImageCache(Context context)
    {
        cacheDir = new File(context.getCacheDir(), "ADImageCache");
        cacheDir.mkdirs();
    }

    /**
     * Creates the cache on the first call; a later call keeps it.
     */
    public static synchronized void initInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new ADImageCache(context.getApplicationContext());
        }
    }
}
