package com.brinedor.instavideo.activity.videoCrop;

import android.app.Activity;

/**
 * Opened from the home screen. Nothing in the app says what it shows: it has only its label.
 */
public class VideoSelectActivity extends Activity {
}
