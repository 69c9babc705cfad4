package com.brinedor.instavideo.application;

import android.app.Activity;
import android.app.Application;

import com.brinedor.ads.AbroadNativeInit;

import java.util.ArrayList;

/**
 * The app's start: brings up the native ad SDK and the ad image cache before any screen.
 */
public class InstaVideoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AbroadNativeInit.initSDK(this, new ArrayList<Class<? extends Activity>>());
    }
}
