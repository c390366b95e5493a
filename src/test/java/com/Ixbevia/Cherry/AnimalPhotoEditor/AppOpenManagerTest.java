/*
 * Runs the app's AppOpenManager through the real process lifecycle under Robolectric, on a fake
 * main-looper clock. It starts the image grid and expects an ad to be loaded at once. It then
 * sends the app to the background and back, and expects a toast, the static isShowingAd flag while
 * showing, and a fresh ad once the first is used. Last, it makes a show fail and expects a reload.
 * The lifecycle provider must be set up before the activity is built, and ProcessLifecycleOwner
 * outlives the test, so the finally block resets it.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_Activities.ANIMAL_ImageGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AdError;
import unnamed.AppOpenAd;
import unnamed.FullScreenAd;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /**
     * Runs every main-looper task that falls due within ms of fake time, moving the clock forward;
     * delayed posts such as the process ON_STOP or an ad's close only fire through this.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void loadsAtFirstStartShowsWhenAppReturnsThenReplacesIt() {
        // The Application is the one the manifest names, so its appOpenManager is the observer
        // that the process lifecycle drives.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppOpenManager manager = app.appOpenManager;
        // The host's part: Android creates the manifest's provider, Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        ActivityController<ANIMAL_ImageGrid> screen = Robolectric.buildActivity(ANIMAL_ImageGrid.class).setup();
        try {
            // Nothing to show at the first start, so an ad is loaded instead.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertNotNull(manager.appOpenAd);

            // The app goes to the background (ON_STOP comes 700 ms after the last stop) and back.
            screen.pause().stop();
            // 800 ms is past the 700 ms delay, so ON_STOP is sent before the restart; without it
            // the return is not a new start and no show is expected.
            idleFor(800);
            screen.restart().resume();
            assertEquals("will show ad", ShadowToast.getTextOfLatestToast());
            AppOpenAd shown = manager.appOpenAd;
            // idleFor(0) runs the tasks already queued without moving the clock, so the show has
            // happened before the flag is read.
            idleFor(0);
            assertTrue(AppOpenManager.isShowingAd);

            // After FullScreenAd.SHOW_MS of fake time, the flag must be clear and a different
            // AppOpenAd object must be held in place of the used one.
            idleFor(FullScreenAd.SHOW_MS);
            assertFalse(AppOpenManager.isShowingAd);
            assertNotNull(manager.appOpenAd);
            assertNotSame(shown, manager.appOpenAd);

            // At the next return an ad that fails to show is dropped and another one loaded.
            screen.pause().stop();
            idleFor(800);
            screen.restart().resume();
            shown = manager.appOpenAd;
            // This relies on the callback already being set on the ad by the time the app returns;
            // if it were null, this line would throw.
            shown.fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError());
            idleFor(0);
            assertNotNull(manager.appOpenAd);
            assertNotSame(shown, manager.appOpenAd);
        } finally {
            // ProcessLifecycleOwner is one for the whole test run: leave it stopped and unwatched.
            screen.pause().stop().destroy();
            // Lets the delayed ON_STOP go out before the observer is removed, and still runs when
            // an assertion above has failed.
            idleFor(800);
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        }
    }
}
