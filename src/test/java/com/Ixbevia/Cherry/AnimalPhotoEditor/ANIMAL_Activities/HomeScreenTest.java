/*
 * Robolectric tests of the home screen ANIMAL_MainActivity: its fonts, ad SDK start-up and banner,
 * the slide timer, the gallery, My Creation and rate buttons, back handling and the storage
 * permission request. Each test builds the screen through startHome, which keeps it in main so
 * stopSlides can cancel its timer afterwards. The timer runs on a real background thread that
 * would otherwise outlive the test. The ad classes used here expose flags such as initialized and
 * loaded that the tests reset and read.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.Ixbevia.Cherry.AnimalPhotoEditor.R;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import unnamed.AdLoadError;
import unnamed.BitmapHolder;
import unnamed.FullScreenAd;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The application Robolectric made for this test; its shadow grants permissions and registers
     * which activities an intent resolves to.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ANIMAL_MainActivity main;

    private ANIMAL_MainActivity startHome() {
        // setup runs create, start, post-create, resume and makes the window visible.
        main = Robolectric.buildActivity(ANIMAL_MainActivity.class).setup().get();
        idle();
        // The storage request made at start goes out as an activity; the tests look past it.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static void idle() {
        // Runs every task queued on the main looper so far, such as posts from the timer thread or
        // ad callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopSlides() {
        if (main != null) {
            main.timer.cancel();
        }
    }

    @Test
    public void opensWithFontAdsBannerAndAdvancingSlides() throws Exception {
        // The flags are reset so the asserts below show that this start set them, not an earlier
        // test.
        MobileAds.initialized = false;
        Appnext.initialized = false;
        long start = System.currentTimeMillis();
        startHome();
        for (int id : new int[]{R.id.t1, R.id.t2, R.id.t3}) {
            // All three labels must use the asset font.
            assertEquals("animal_GOTHIC.TTF", shadowOf(main.<android.widget.TextView>findViewById(id).getTypeface()).getFontDescription().getFamilyName());
        }
        assertTrue(MobileAds.initialized);
        assertTrue(Appnext.initialized);
        // With a network present, the banner area is shown and the AdView is asked to load.
        assertEquals(View.VISIBLE, main.linerdata.getVisibility());
        assertTrue(main.adView.loaded);

        // The slide timer runs on its own thread in real time: 0 after DELAY_MS, then one step
        // every PERIOD_MS.
        List<Integer> shown = new ArrayList<>(Arrays.asList(main.viewPager.getCurrentItem()));
        // The loop ends once four distinct pages have been seen, or after DELAY_MS + 4 *
        // PERIOD_MS, which leaves one spare period.
        while (shown.size() < 4 && System.currentTimeMillis() - start < main.DELAY_MS + 4 * main.PERIOD_MS) {
            Thread.sleep(50);
            idle();
            // Only changes are recorded, so a page seen over several polls counts once.
            if (main.viewPager.getCurrentItem() != shown.get(shown.size() - 1)) {
                shown.add(main.viewPager.getCurrentItem());
            }
        }
        // The first page, then three advances: 1, 2, and a wrap back to 0.
        assertEquals(Arrays.asList(0, 1, 2, 0), shown);
        // The third advance comes at DELAY_MS + 3 * PERIOD_MS at the earliest; 200 ms of slack
        // covers the polling and timer jitter.
        assertTrue(System.currentTimeMillis() - start >= main.DELAY_MS + 3 * main.PERIOD_MS - 200);

        // A destroyed home screen's slide timer is cancelled, so it takes no more tasks.
        ANIMAL_MainActivity left = Robolectric.buildActivity(ANIMAL_MainActivity.class).setup().destroy().get();
        // java.util.Timer throws IllegalStateException when scheduling on a cancelled timer, which
        // proves destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> left.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void offlineHidesBannerArea() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        startHome();
        assertEquals(View.GONE, main.linerdata.getVisibility());
        assertEquals(View.GONE, main.adView.getVisibility());
        // loaded stays false because no ad request was made.
        assertFalse(main.adView.loaded);
    }

    @Test
    public void galleryOpensFramesWhenReadIsGrantedElseAsks() {
        startHome();
        main.btn_gallery.performClick();
        // Without read access the button asks with code 3, unlike the 1 used by the start-up
        // request, and starts nothing.
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.btn_gallery.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ANIMAL_ImageGrid.class.getName(), started.intent.getComponent().getClassName());
        // Once read access is granted, the frame grid opens with request code 1.
        assertEquals(1, started.requestCode);
    }

    @Test
    public void myCreationWaitsForEachInterstitialThenOpens() {
        startHome();
        // The full-screen interstitial first: My Creation opens only once it is dismissed.
        main.btn_mycreation.performClick();
        idle();
        // Nothing has started yet: the interstitial is showing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // idleFor moves the looper clock on by SHOW_MS, which runs the ad's dismissal and, from
        // it, the start of My Creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FullScreenAd.SHOW_MS));
        assertEquals(ANIMAL_MyCreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The used interstitial is dropped, so the next tap goes to the Appnext one.
        assertNull(main.mInterstitialAd);

        // Then the Appnext interstitial, which is used up once shown.
        main.btn_mycreation.performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FullScreenAd.SHOW_MS));
        assertEquals(ANIMAL_MyCreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With neither loaded it opens at once.
        main.btn_mycreation.performClick();
        // No idle is needed: with no ad loaded, the screen starts the activity within the click
        // itself.
        assertEquals(ANIMAL_MyCreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensMarketElseStorePage() {
        startHome();
        View rate = main.findViewById(R.id.btn_rate);
        rate.performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.Ixbevia.Cherry.AnimalPhotoEditor"), market.getData());

        // No app handles market:// here; a browser handles the store page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.Ixbevia.Cherry.AnimalPhotoEditor"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        rate.performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void backTwiceLeaves() {
        startHome();
        main.onBackPressed();
        // The first back only warns and keeps the screen open.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storagePermissionsAskedAtStartAndAnswered() {
        startHome();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // At start, both storage permissions are asked for together with code 1.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED: two grants give the granted toast,
        // and any denial gives the denied one.
        main.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, -1});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        // Empty arrays, as for a cancelled request, also count as denied.
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both permissions granted beforehand, no request is made; this screen is not kept in
        // main, so its timer is cancelled here.
        ANIMAL_MainActivity second = Robolectric.buildActivity(ANIMAL_MainActivity.class).setup().get();
        second.timer.cancel();
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void failedBannerFallsBackToAppnextOnEachScreen() {
        // The crop screen is built with a picture already in BitmapHolder, as it is when opened
        // from the editor.
        BitmapHolder.bitmap = android.graphics.Bitmap.createBitmap(50, 50, android.graphics.Bitmap.Config.ARGB_8888);
        List<Activity> screens = Arrays.asList(startHome(),
                Robolectric.buildActivity(ANIMAL_FreeCropActivity.class).setup().get(),
                Robolectric.buildActivity(ANIMAL_MyCreationActivity.class).setup().get());
        for (Activity screen : screens) {
            AdView adView = screen.findViewById(R.id.adView);
            BannerView banner = screen.findViewById(R.id.banner);
            // The listener the screen set on its AdView hears the failure.
            adView.adListener.onAdFailedToLoad(new AdLoadError("No fill"));
            idle();
            // The failure hides the AdView and shows and loads the Appnext banner in its place.
            assertEquals(View.GONE, adView.getVisibility());
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertTrue(banner.loaded);
        }
    }
}
