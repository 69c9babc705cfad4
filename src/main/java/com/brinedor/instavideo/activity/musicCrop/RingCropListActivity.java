package com.brinedor.instavideo.activity.musicCrop;

import android.app.Activity;

/**
 * Opened from the home screen. Nothing in the app says what it shows: it has only its label.
 */
public class RingCropListActivity extends Activity {
}
