package com.brinedor.instavideo.activity;

import android.app.Activity;

/**
 * Opened from the home screen. Nothing in the app says what it shows: it has only its label.
 */
public class SettingActivity extends Activity {
}
