/*
 * Sets activity_main as the content view on creation and does nothing more; all home-screen
 * behaviour comes from what that layout inflates.
 */
package com.brinedor.instavideo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brinedor.video.mp3.converter.R;

/**
 * The launcher screen: its layout holds the HomeFragment.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
