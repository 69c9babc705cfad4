// Stand-in for the Answers analytics of Crashlytics (see Answers): an event, a name and attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent
{
    private String name;
    private Map<String, String> attributes = new LinkedHashMap<String, String>();

    public CustomEvent(String name)
    {
        this.name = name;
    }

    public CustomEvent putCustomAttribute(String key, String value)
    {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString()
    {
        return name + " " + attributes;
    }
}
