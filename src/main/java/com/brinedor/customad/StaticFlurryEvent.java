package com.brinedor.customad;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class StaticFlurryEvent
{
    /**
     * Logs the Answers event named event with the one attribute key = value.
     */
    public static void logFabricEvent(String event, String key, String value)
    {
        Answers.getInstance().logCustom(new CustomEvent(event).putCustomAttribute(key, value));
    }
}
