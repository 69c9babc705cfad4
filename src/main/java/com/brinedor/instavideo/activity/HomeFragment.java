/*
 * Home screen fragment that turns taps on its buttons into screen launches, after a storage
 * permission check, or into two outside web links. It also keeps one native ad in a container
 * view. onResume calls showNativeAd, the load callbacks record a success time and a retry flag,
 * and applyAdView swaps the new ad view into the container and registers its impression. onResume
 * reads the fields isReloadAd and preRequestTime, which the ad callbacks set, to space out
 * reloads. When the system asks for a rationale, a denied permission leads to a dialog that opens
 * the app's settings page.
 */
package com.brinedor.instavideo.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.global.TGlobalVar;
import com.brinedor.instavideo.activity.musicCrop.RingCropListActivity;
import com.brinedor.instavideo.activity.musicCrop.SelectMusicActivity;
import com.brinedor.instavideo.activity.videoCrop.VideoSelectActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.music.MusicListActivity;
import com.brinedor.instavideo.ui.CustomStyleDialog;
import com.brinedor.instavideo.ui.SAutoBgButton;
import com.brinedor.video.mp3.converter.R;

/**
 * Set as the click listener of every button in init, so onClick dispatches by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "HomeFragment";

    /**
     * Parent into which applyAdView adds each loaded ad view.
     */
    private ViewGroup mAdContainer = null;

    private SAutoBgButton mSetting = null;

    private View editVideo = null;

    private View musicList = null;

    private View musicSelect = null;

    private View ringEdit = null;

    private View mp3Download = null;

    private View videoShow = null;

    private static final int SEPERATE_VIDEO = 1024;

    private static final int PICK_VIDEO_REQUEST = 1025;

    private static final int SEPERATE_FILTER_VIDEO = 1026;

    /**
     * The ad view currently shown in mAdContainer; applyAdView replaces it.
     */
    public FotoMode3Wall curFbView = null;

    /**
     * Loader for the latest ad request; each showNativeAd call destroys and recreates it, and
     * registAdView registers an impression only while it is non-null.
     */
    private FotoMode3Wall nativeWall = null;

    /**
     * Request codes passed to requestPermissions so the result can be matched to the button that
     * asked: video, audio list, audio crop, ring edit.
     */
    private static final int PERMISSION_REQUEST_VIDEO = 1;

    private static final int PERMISSION_REQUEST_MUSIC = 2;

    private static final int PERMISSION_REQUEST_SELECT = 3;

    private static final int PERMISSION_REQUEST_RINGEDIT = 4;

    /**
     * Time in milliseconds of the last successful ad load; onResume checks it against the
     * 20-second reload interval.
     */
    private long preRequestTime = 0L;

    /**
     * True until an ad loads, and set back to true on failure or delay, so onResume reloads at
     * once instead of waiting out the interval.
     */
    private boolean isReloadAd = true;

    public HomeFragment() {
        // Required empty public constructor
    }



    /**
     * Inflates the home layout and wires its buttons before returning it; init runs here because
     * it needs the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.activity_home, container, false);

        init(view);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Four storage-dependent buttons share one pattern: below API 18 they open directly;
        // otherwise read and write storage must both be granted already, or a request is made with
        // that button's own code.
        switch (v.getId()) {
            case R.id.img_setting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                // Settings slides in from the bottom while the home screen holds still.
                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
                break;
            case R.id.edit_video:
                if (!needsPermissionCheck()){
                    onShowVideoList();
                }else {
                    //主动获取手机存储读写权限
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                            &&ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                        onShowVideoList();
                    }else {
                        // This branch only asks for access; it opens nothing.
                        requestReadPermission(PERMISSION_REQUEST_VIDEO);
                    }
                }
                break;
            case R.id.ring_edit:
                if (!needsPermissionCheck()){
                    onShowRingEdit();
                }else {
                    //主动获取手机存储读写权限
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                            &&ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                        onShowRingEdit();
                    }else {
                        requestReadPermission(PERMISSION_REQUEST_RINGEDIT);
                    }
                }
                break;
            case R.id.music_select:
                if (!needsPermissionCheck()){
                    onShowMusicSelect();
                }else {
                    //主动获取手机存储读写权限
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                            &&ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                        onShowMusicSelect();
                    }else {
                        requestReadPermission(PERMISSION_REQUEST_SELECT);
                    }
                }

                break;
            case R.id.music_list:
                if (!needsPermissionCheck()){
                    onShowMusicList();
                }else {
                    //主动获取手机存储读写权限
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                            &&ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                        onShowMusicList();
                    }else {
                        requestReadPermission(PERMISSION_REQUEST_MUSIC);
                    }
                }
                break;
            case R.id.mp3_download:
                // These two open web pages and need no storage access.
                goMp3Download();
                break;
            case R.id.video_show:
                goVideoShow();
                break;
        }
    }

    /**
     * JELLY_BEAN_MR2 is API 18, so on API 17 and below the buttons skip the permission check and
     * open directly.
     */
    public boolean needsPermissionCheck(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public void onShowVideoList() {
        // Logs a named analytics event before navigating, so every tap that reaches here is
        // counted.
        Answers.getInstance().logCustom(new CustomEvent("主页 -> Video to Mp3"));
        Intent videoIntent = new Intent(getActivity(), VideoSelectActivity.class);
        startActivity(videoIntent);
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.hold);
    }

    public void onShowMusicList(){
        Answers.getInstance().logCustom(new CustomEvent("主页 -> Audio List"));
        Intent listIntent = new Intent(getActivity(), MusicListActivity.class);
        startActivity(listIntent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    public void onShowMusicSelect(){
        Answers.getInstance().logCustom(new CustomEvent("主页 -> Audio Crop"));
        Intent listIntent = new Intent(getActivity(), SelectMusicActivity.class);
        startActivity(listIntent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    public void onShowRingEdit(){
        Answers.getInstance().logCustom(new CustomEvent("主页 -> Ring Edit"));
        Intent listIntent = new Intent(getActivity(), RingCropListActivity.class);
        startActivity(listIntent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    public void goMp3Download() {
        Answers.getInstance().logCustom(new CustomEvent("主页 -> 跳转画中画"));

        try {
            // ACTION_VIEW lets the system pick an app for the link; if none can handle it,
            // ActivityNotFoundException is caught and only logged, so the tap does nothing instead
            // of crashing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ad.apps.fm/YOUR_MP3_DOWNLOAD_LINK_ID"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as goMp3Download with a different event name and link.
     */
    public void goVideoShow() {
        Answers.getInstance().logCustom(new CustomEvent("主页 -> 跳转KUVI"));

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ad.apps.fm/YOUR_VIDEO_SHOW_LINK_ID"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads when no ad has loaded yet or the last attempt failed; otherwise reloads only
        // after more than 20 seconds. Example: success at 10,000 ms and resume at 25,000 ms gives
        // 15,000, so no reload; resume at 31,000 ms gives 21,000, so it reloads.
        if (isReloadAd) {
            showNativeAd();
        } else {
            long time = System.currentTimeMillis();
            if (time - preRequestTime > 20 * 1000) {
                showNativeAd();

            }
        }
    }

    /**
     * Each view found here gets this fragment as its listener; the ids must match the cases in
     * onClick.
     */
    private void init(View view) {
        mSetting = (SAutoBgButton) view.findViewById(R.id.img_setting);
        mSetting.setOnClickListener(this);

        editVideo = view.findViewById(R.id.edit_video);
        editVideo.setOnClickListener(this);

        musicList = view.findViewById(R.id.music_list);
        musicList.setOnClickListener(this);

        musicSelect = view.findViewById(R.id.music_select);
        musicSelect.setOnClickListener(this);

        ringEdit = view.findViewById(R.id.ring_edit);
        ringEdit.setOnClickListener(this);

        mp3Download = view.findViewById(R.id.mp3_download);
        mp3Download.setOnClickListener(this);

        videoShow = view.findViewById(R.id.video_show);
        videoShow.setOnClickListener(this);

        mAdContainer = (ViewGroup) view.findViewById(R.id.adViewContainer);
    }

    private void showNativeAd() {

        // The previous loader is destroyed before a new one is made, so only one loader is held at
        // a time.
        if (nativeWall != null) {
            nativeWall.destroyAdWall();
            nativeWall = null;
        }

        nativeWall = new FotoMode3Wall(getActivity());
        if (nativeWall != null) {
            // The ad unit id is looked up by key in the global id map and wrapped, with the other
            // fixed arguments, into the JSON string that loadAd receives.
            String sid = TGlobalVar.instance().getAdIdFromIdsMap("MAIN_INTESTIAL_AD_ID");
            String idJsonString = FotoMode3Wall.getAdJsonString(sid, "11325", "");

            nativeWall.loadAd(getActivity(), new FotoMode3Wall.FotoNativeBaseWallLisenter() {
                @Override
                public void adLoaded(FotoMode3Wall v) {
                    if (v != null) {
                        try {
                            Log.e(TAG, "load success");
                            // Clearing the flag and stamping the time here starts the 20-second
                            // wait that onResume checks.
                            isReloadAd = false;
                            preRequestTime = System.currentTimeMillis();
                            applyAdView(v);

                        } catch (Throwable e) {
                            // Any error while showing the ad is caught and logged, so a bad ad
                            // view does not crash the fragment.
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void adFailed() {
                    Log.e(TAG, "ad load failed");
                    // Failure and delay both set the flag, so the next onResume retries whatever
                    // time has passed.
                    isReloadAd = true;
                }

                @Override
                public void adDelayLoad() {
                    Log.e(TAG, "ad load delay");
                    isReloadAd = true;
                }
            }, idJsonString, false);
        }
    }

    public void applyAdView(FotoMode3Wall adView) {

        if (adView != null) {

            // The old view is detached from its parent before the new one is added; curFbView is
            // cleared only when it had a parent, and is overwritten just below either way.
            if (curFbView != null) {
                if (curFbView.getParent() != null) {
                    ((ViewGroup) curFbView.getParent()).removeView(curFbView);
                    curFbView = null;
                }

            }

            // The new view gets the activity through reloadView, then becomes curFbView and is
            // added to the container; its impression is registered only after it is attached.
            adView.reloadView(getActivity(), 1);
            curFbView = adView;
            mAdContainer.addView(curFbView);
            registAdView();
        }
    }

    public void registAdView() {

        // Registers the impression against the container only when both a shown view and its
        // loader exist.
        if (curFbView != null && nativeWall != null) {
            curFbView.registerImpression(getActivity(), mAdContainer);
        }
    }

    //------申请读写权限----//
    private void requestReadPermission(int recode) {
        // shouldShowRequestPermissionRationale returns true after an earlier denial of write
        // access, and then a dialog pointing to app settings is shown instead of the system
        // prompt; otherwise the permissions are requested with the caller's code.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            popDialog(recode);
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_SETTINGS},recode);
        }
    }

    private void popDialog(final int recode) {
        CustomStyleDialog.Builder builder = new CustomStyleDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(R.string.permission_dialog);
        builder.setMessageGravity(Gravity.CENTER);

        // Set the OK button and listener
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes first, then this package's app details screen opens so the
                // user can grant storage access by hand; a failure to open it is only logged.
                dialog.cancel();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", Constants.getPackageName(getContext()),null));
                    startActivity(intent);
                }catch (Exception e){e.printStackTrace();}

            }
        });

        // else don't change the settings
        builder.setPositiveButton(com.brinedor.fotophotoselector.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        CustomStyleDialog mdialog = builder.create();
        // Touches outside do not dismiss it; one of the buttons closes it.
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();
    }

}
