// Stand-in for the Crashlytics crash reporter, which no registry here serves: a reported
// throwable goes to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics
{
    public static void logException(Throwable throwable)
    {
        Log.e("Crashlytics", "logException", throwable);
    }
}
