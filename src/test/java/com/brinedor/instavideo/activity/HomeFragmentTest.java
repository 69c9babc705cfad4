/*
 * Robolectric tests of the home screen that MainActivity shows: its seven labelled entries and ad
 * container, what each entry opens, and the storage-permission flow in front of four of them. Each
 * test builds a fresh, resumed MainActivity. Started intents are read through ShadowActivity,
 * whose getNextStartedActivity returns the next one and removes it. Answers events are checked
 * through their log lines.
 */
package com.brinedor.instavideo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.instavideo.activity.musicCrop.RingCropListActivity;
import com.brinedor.instavideo.activity.musicCrop.SelectMusicActivity;
import com.brinedor.instavideo.activity.videoCrop.VideoSelectActivity;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.music.MusicListActivity;
import com.brinedor.video.mp3.converter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Consumes the next started intent and returns its target class name; if nothing was started,
     * the call throws and the test fails.
     */
    private String startedScreen() {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void appStartsOnTheHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof InstaVideoApplication);
        // entries and words are parallel arrays: entry i must read words[i] and be visible.
        int[] entries = {R.id.img_setting, R.id.edit_video, R.id.music_list, R.id.music_select,
                R.id.ring_edit, R.id.mp3_download, R.id.video_show};
        String[] words = {"Settings", "Video to Mp3", "Audio List", "Audio Crop", "Ring Edit",
                "MP3 Download", "Video Show"};
        for (int i = 0; i < entries.length; i++) {
            TextView entry = (TextView) activity.findViewById(entries[i]);
            assertEquals(words[i], entry.getText().toString());
            assertTrue(entry.isShown());
        }
        assertTrue(activity.findViewById(R.id.adViewContainer) instanceof ViewGroup);
    }

    @Test
    public void settingsOpensSettingActivity() {
        click(R.id.img_setting);
        assertEquals(SettingActivity.class.getName(), startedScreen());
    }

    @Test
    public void storageEntriesAskForStorageThenOpenTheirScreens() {
        // The three arrays are parallel by index: the entry, the screen it opens, and the name in
        // its Answers event.
        int[] entries = {R.id.edit_video, R.id.music_list, R.id.music_select, R.id.ring_edit};
        Class<?>[] screens = {VideoSelectActivity.class, MusicListActivity.class,
                SelectMusicActivity.class, RingCropListActivity.class};
        String[] events = {"Video to Mp3", "Audio List", "Audio Crop", "Ring Edit"};

        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            // No screen of the app starts, at most the system's permission request.
            Intent started = shadow.getNextStartedActivity();
            assertTrue(started == null || started.getComponent() == null);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Without storage granted, each click requests permissions with code i + 1, so the
            // four entries use codes 1 to 4 in order.
            assertEquals(i + 1, request.requestCode);
            // WRITE_SETTINGS is asked for along with the two storage permissions, yet granting
            // only READ and WRITE below is enough to open the screens.
            assertArrayEquals(new String[]{READ, WRITE, Manifest.permission.WRITE_SETTINGS},
                    request.requestedPermissions);
        }

        shadowOf(activity.getApplication()).grantPermissions(READ, WRITE);
        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            assertEquals(screens[i].getName(), startedScreen());
            List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("Answers");
            // The event name is the fixed prefix, an arrow and the entry's name, logged with no
            // attributes, so the braces are empty.
            assertEquals("主页 -> " + events[i] + " {}", logged.get(logged.size() - 1).msg);
        }
    }

    @Test
    public void rationaleShowsThePermissionDialog() {
        // Once WRITE needs a rationale, the click shows the permission dialog instead of
        // requesting.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);

        click(R.id.edit_video);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        assertEquals(activity.getString(R.string.permission_dialog), message.getText().toString());
        // The negative button closes the dialog and opens the app's details page in system
        // settings, addressed by a package: URI of the app's own package.
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadow.getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.brinedor.video.mp3.converter", settings.getDataString());

        click(R.id.edit_video);
        dialog = ShadowDialog.getLatestDialog();
        // The positive button only closes the dialog: no screen opens and no permission request is
        // made.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadow.getNextStartedActivity());
        assertNull(shadow.getLastRequestedPermission());
    }

    @Test
    public void downloadAndShowEntriesOpenTheirLinks() {
        // Both entries start an ACTION_VIEW intent on a fixed web address rather than on a screen
        // of the app.
        click(R.id.mp3_download);
        Intent download = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://ad.apps.fm/YOUR_MP3_DOWNLOAD_LINK_ID", download.getDataString());

        click(R.id.video_show);
        Intent show = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, show.getAction());
        assertEquals("https://ad.apps.fm/YOUR_VIDEO_SHOW_LINK_ID", show.getDataString());
    }
}
