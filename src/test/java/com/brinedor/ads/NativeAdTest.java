/*
 * Robolectric tests of the native ad path: SDK setup at app start, how FotoNativeAd loads, fails
 * and reports clicks per network, and the home screen falling from the Facebook ad to the DuAd
 * one. Each test records the callbacks as strings in events, so one assertEquals on
 * events.toString() checks both which callbacks came and in what order. Facebook loads answer off
 * the main thread, so those tests poll with waitFor. A single idle of the main looper is enough to
 * deliver a BAIDU result. Clearing the active network info makes loads fail.
 */
package com.brinedor.ads;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.adcache.ADImageCache;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.ads.wallmode.FotoNativeAd;
import com.brinedor.ads.wallmode.FotoNativeAd.NativeType;
import com.brinedor.instavideo.activity.HomeFragment;
import com.brinedor.instavideo.activity.MainActivity;
import com.brinedor.video.mp3.converter.R;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.DuAdNetwork;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest
{
    private static final String FB_ID = "xxxxxxxx_xxxxxxxx";

    private Application app = RuntimeEnvironment.getApplication();

    /** What a FotoNativeAd reported, in order. */
    private List<String> events = new ArrayList<String>();
    /**
     * The last info that onLoaded delivered; tests cast its nativeAd to the network's SDK class to
     * register views on it.
     */
    private FotoNativeInfo loaded = null;

    /**
     * Each call makes a fresh FotoNativeAd, but all of them share events and loaded, so a test
     * that uses two sees their callbacks interleaved in one list.
     */
    private FotoNativeAd recordedAd()
    {
        FotoNativeAd ad = new FotoNativeAd(app);
        ad.setAdLisener(new FotoNativeAd.FotoNativeAdLisener()
        {
            @Override
            public void onLoaded(FotoNativeInfo nativeInfo, NativeType adType)
            {
                loaded = nativeInfo;
                events.add("loaded " + adType);
            }

            @Override
            public void onFailed(int errcode, NativeType adType)
            {
                events.add("failed " + adType + " " + errcode);
            }

            @Override
            public void onClicked(NativeType adType)
            {
                events.add("clicked " + adType);
            }
        });
        return ad;
    }

    /** Facebook ads answer on a loader thread; their result then waits on the main looper. */
    private static void waitFor(Callable<Boolean> done) throws Exception
    {
        // Gives up after 1000 rounds of 10 ms sleeps, at least ten seconds, and the final assert
        // then fails on whatever done returns.
        for (int i = 0; i < 1000 && !done.call(); i++)
        {
            Thread.sleep(10);
            // Idling after each sleep runs whatever the loader thread posted in the meantime, so
            // the callback fires on the main thread where the test reads its results.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private void goOffline()
    {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Live threads that run a FotoNativeAd Facebook loader. */
    private static long fbLoaderThreads()
    {
        // Matches frames of any nested class of FotoNativeAd, whose names start with its name and
        // a dollar sign, and counts each thread once however many such frames it holds.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(FotoNativeAd.class.getName() + "$"))).count();
    }

    private static String adTitle(ViewGroup container)
    {
        // Reads the title inside the container's first child, the wall that the home screen added.
        return ((TextView) container.getChildAt(0).findViewById(R.id.ad_title)).getText().toString();
    }

    @Test
    public void startingTheAppStartsDuAdAndTheImageCache() throws Exception
    {
        // Clearing the cached instance by reflection and resetting isBaiduInit lets app.onCreate
        // run both setups as it would on a first start.
        Field cache = ADImageCache.class.getDeclaredField("sInstance");
        cache.setAccessible(true);
        cache.set(null, null);
        AbroadNativeInit.isBaiduInit = false;

        app.onCreate();
        assertTrue(AbroadNativeInit.isBaiduInit);
        assertTrue(new File(app.getCacheDir(), "ADImageCache").isDirectory());
        // A BAIDU load that succeeds right after onCreate shows that onCreate set up the DuAd SDK.
        recordedAd().loadAd("11325", NativeType.BAIDU);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded BAIDU]", events.toString());

        // The second initSDK gets a context that reports another package name and is expected to
        // skip the DuAd setup. The cache stays the same object because initInstance keeps an
        // existing instance.
        Object shared = cache.get(null);
        AbroadNativeInit.isBaiduInit = false;
        AbroadNativeInit.initSDK(new ContextWrapper(app)
        {
            @Override
            public String getPackageName()
            {
                return "com.example.other";
            }
        }, null);
        assertFalse(AbroadNativeInit.isBaiduInit);
        assertSame(shared, cache.get(null));
    }

    @Test
    public void homeScreenShowsTheFirstNativeAdThatLoads() throws Exception
    {
        // Online, the first id, the Facebook one, must fill the container, and the wall must carry
        // the click listener that registration adds.
        final ViewGroup online = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.adViewContainer);
        waitFor(() -> online.getChildCount() == 1);
        assertEquals("Facebook test ad", adTitle(online));
        assertTrue(online.getChildAt(0).hasOnClickListeners());

        // Offline, the Facebook request fails, so the wall moves on to the next type that has an
        // id and shows the DuAd ad.
        goOffline();
        final ViewGroup offline = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.adViewContainer);
        waitFor(() -> offline.getChildCount() == 1);
        assertEquals("DuAd test ad", adTitle(offline));
        assertEquals("Test ad of pid 11325", ((TextView) offline.findViewById(R.id.ad_text)).getText().toString());

        // Re-initialising DuAd with no native placements makes its request fail too, so both
        // networks fail; the home screen is expected to log this and add nothing.
        DuAdNetwork.init(app, "{\"native\": []}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final ViewGroup failed = controller.get().findViewById(R.id.adViewContainer);
        waitFor(() -> ShadowLog.getLogsForTag("HomeFragment").stream().anyMatch(log -> log.msg.equals("ad load failed")));
        assertEquals(0, failed.getChildCount());

        // Running app.onCreate again restores the SDK setup made at app start, and pause then
        // resume makes the home screen request anew, which now fills the container.
        app.onCreate();
        controller.pause().resume();
        waitFor(() -> failed.getChildCount() == 1);
    }

    @Test
    public void aShownAdIsKeptFor20Seconds() throws Exception
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        waitFor(() -> home.curFbView != null);
        final FotoMode3Wall shown = home.curFbView;

        // This resume comes within 20 s of the last request, so it must not start a new request.
        controller.pause().resume();
        // A new request would destroy the shown ad's wall, which unregisters its view at once.
        assertTrue(shown.hasOnClickListeners());

        Field preRequestTime = HomeFragment.class.getDeclaredField("preRequestTime");
        preRequestTime.setAccessible(true);
        // Moving preRequestTime back by 20001 ms, just over 20 s, makes the next resume request
        // again.
        preRequestTime.setLong(home, preRequestTime.getLong(home) - 20001);
        controller.pause().resume();
        // The new ad's wall replaces curFbView, and the old wall loses its click listeners once it
        // is destroyed.
        waitFor(() -> home.curFbView != shown);
        assertFalse(shown.hasOnClickListeners());
    }

    @Test
    public void emptyIdsBadDuIdsAndDestroyedAdsGiveNoCallback() throws Exception
    {
        FotoNativeAd ad = recordedAd();
        // An empty id, a DuAd id that is not a number, and a valid BAIDU load cancelled by
        // destoryAd before the looper runs must each give no callback at all.
        ad.loadAd("", NativeType.FACEBOOK);
        ad.loadAd("not a number", NativeType.BAIDU);
        ad.loadAd("11325", NativeType.BAIDU);
        ad.destoryAd();
        // The 100 ms sleep and the idle give any stray callback, whether from a thread or from the
        // looper, the chance to arrive before the check.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", events.toString());
    }

    @Test
    public void clicksOnARegisteredViewReachTheListenerWithTheNetwork() throws Exception
    {
        FotoNativeAd ad = recordedAd();
        // The same FotoNativeAd serves both loads; a click on a view registered with each SDK ad
        // must reach onClicked tagged with that ad's network.
        ad.loadAd(FB_ID, NativeType.FACEBOOK);
        waitFor(() -> loaded != null);
        View fbView = new View(app);
        ((NativeAd) loaded.nativeAd).registerViewForInteraction(fbView);
        fbView.performClick();

        ad.loadAd("11325", NativeType.BAIDU);
        shadowOf(Looper.getMainLooper()).idle();
        View duView = new View(app);
        ((DuNativeAd) loaded.nativeAd).registerViewForInteraction(duView);
        duView.performClick();
        assertEquals("[loaded FACEBOOK, clicked FACEBOOK, loaded BAIDU, clicked BAIDU]", events.toString());
    }

    @Test
    public void aFacebookLoaderThreadEndsOnceItsLoadAnswers() throws Exception
    {
        // The first load answers online and the second offline, so waitFor checks that a loader
        // thread ends after a success and after a failure alike.
        recordedAd().loadAd(FB_ID, NativeType.FACEBOOK);
        waitFor(() -> events.size() == 1);
        goOffline();
        recordedAd().loadAd(FB_ID, NativeType.FACEBOOK);
        waitFor(() -> events.size() == 2 && fbLoaderThreads() == 0);
    }

    @Test
    public void failuresAreLoggedWithTheirNetworkAndCode() throws Exception
    {
        // Offline, the Facebook load fails with code 1000, and the BAIDU id 12345 fails with 1001
        // after one idle.
        goOffline();
        FotoNativeAd ad = recordedAd();
        ad.loadAd(FB_ID, NativeType.FACEBOOK);
        waitFor(() -> events.size() == 1);
        ad.loadAd("12345", NativeType.BAIDU);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed FACEBOOK 1000, failed BAIDU 1001]", events.toString());

        // Each failure also goes to Answers: the message is the event name followed by its one
        // attribute in braces, the Facebook failure first.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("Answers");
        assertEquals("NativeErrCode {FBErrCode=1000}", logged.get(0).msg);
        assertEquals("NativeErrCode {DUErrCode=1001}", logged.get(1).msg);
    }
}
