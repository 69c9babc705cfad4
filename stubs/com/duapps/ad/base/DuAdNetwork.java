// Stand-in for the DuAd (DU Ad Platform) SDK, which no registry here serves and whose ad server
// can't be reached: it keeps the native pids of the config that starts it.
package com.duapps.ad.base;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class DuAdNetwork
{
    /**
     * The "native" pids of the last config given to init.
     */
    public static final Set<Integer> nativePids = new HashSet<Integer>();

    /**
     * Reads {"native": [{"pid": "...", ...}, ...]}; malformed JSON throws.
     */
    public static void init(Context context, String json) throws JSONException
    {
        JSONArray natives = new JSONObject(json).getJSONArray("native");
        nativePids.clear();
        for (int i = 0; i < natives.length(); i++)
        {
            nativePids.add(natives.getJSONObject(i).getInt("pid"));
        }
    }
}
