// Stand-in for the Answers analytics of Crashlytics, which no registry here serves: each event,
// its name and attributes, goes to android.util.Log under the tag Answers.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers
{
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance()
    {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event)
    {
        Log.i("Answers", event.toString());
    }
}
