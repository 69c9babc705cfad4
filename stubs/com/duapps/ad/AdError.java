// Stand-in for the DuAd SDK (see base/DuAdNetwork): the error of a failed load.
package com.duapps.ad;

public class AdError
{
    public static final int NO_FILL_ERROR_CODE = 1001;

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
