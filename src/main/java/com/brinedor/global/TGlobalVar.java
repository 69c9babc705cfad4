package com.brinedor.global;

import java.util.HashMap;

/**
 * The app's one shared object. Its ids map ships with the app: the ad ids by the keys that the
 * screens ask for.
 */
public class TGlobalVar
{
    private static TGlobalVar sInstance = null;

    private HashMap<String, String> idsMap = new HashMap<String, String>();

    private TGlobalVar()
    {
        // Facebook placement id of the home screen's native ad, in AbroadNativeInit's placeholder form.
        idsMap.put("MAIN_INTESTIAL_AD_ID", "xxxxxxxx_xxxxxxxx");
    }

    public static synchronized TGlobalVar instance()
    {
        if (sInstance == null)
        {
            sInstance = new TGlobalVar();
        }
        return sInstance;
    }

    /**
     * The id stored under key, or "" when there is none.
     */
    public String getAdIdFromIdsMap(String key)
    {
        String id = idsMap.get(key);
        return id != null ? id : "";
    }
}
