/*
 * Finds the launcher activity from the manifest's launch intent instead of naming it, so it
 * follows whatever the manifest declares. It renders with native graphics on a 360dp-wide xhdpi
 * screen, which at 2x density is 720 px wide.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, run by `mvn -q test -Dtest=StartApp`. It does only the host's part, as Android
 * would: Robolectric has created the manifest's Application; this sets up the lifecycle provider
 * (Robolectric creates no providers), starts the launcher activity, draws its screen into
 * target/home.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is done before the activity starts so that the process lifecycle sees that activity
        // start and resume.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and the
        // next line then throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work that the activity posted while starting, so the screen has settled before
        // it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it covers the whole window and not
        // just the content view.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream fails if target/ does not exist; under Maven it does.
        // Try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so Android ignores the quality value of 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " is showing; its screen is in target/home.png");
        printTexts(screen);
    }

    /**
     * Walks the tree depth first in child order and prints each TextView that isShown; buttons and
     * edit fields are TextViews too. A view hidden directly or through any ancestor is skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
