/*
 * Returns the package name that the given context reports, unchanged.
 */
package com.brinedor.instavideo.application;

import android.content.Context;

public class Constants {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
