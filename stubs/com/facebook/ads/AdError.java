// Stand-in for the Facebook Audience Network SDK (see Ad): the error of a failed load.
package com.facebook.ads;

public class AdError
{
    public static final int NETWORK_ERROR_CODE = 1000;

    private int errorCode;

    public AdError(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
