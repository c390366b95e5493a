/*
 * Robolectric tests that follow a picture through the app: choosing a frame in ANIMAL_ImageGrid,
 * tracing a cut-out in ANIMAL_FreeCropActivity, composing and saving in ANIMAL_EditActivity, and
 * listing the saved files in ANIMAL_MyCreationActivity. Native graphics mode gives bitmaps real
 * pixels so colours can be checked, and the fixed 360x640 dp mdpi screen makes touch coordinates
 * equal pixels. Screens pass pictures through the static BitmapHolder and the path list in
 * SavedImages, so each test puts what it needs there before building a screen.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ixbevia.Cherry.AnimalPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import unnamed.BitmapHolder;
import unnamed.FreeCropView;
import unnamed.SavedImages;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PictureWorkflowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same Pictures subfolder, named after the app, that savePicture writes to and My Creation
     * reads.
     */
    private final File creations = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Animal Photo Editor");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Glide decodes on its own threads, so the main looper is idled until the picture arrives.
    private static void awaitDrawable(ImageView view) throws InterruptedException {
        // Up to 100 tries 50 ms apart, about five seconds, before the assert fails.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(view.getDrawable());
    }

    private static File writePicture(File file, int color) throws Exception {
        // The parent folder is made first, so pictures can be written into the creations folder
        // before any save has made it.
        file.getParentFile().mkdirs();
        // A 200x200 picture in one colour, so any pixel of it can be checked against that colour.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void touch(View view, int action, int x, int y) {
        // Down time, event time and meta state are all 0; only the action and position matter to
        // the views here.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void pinch(View view, int action, int span) {
        // Two pointers with ids 0 and 1: the first at (0, 0) and the second at (span, 0), so the
        // distance between the fingers equals span.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = span;
        // A pointer count of 2 with both pointers' coordinates; for a pointer-down, the action
        // passed in already carries pointer index 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // Traces the square (100,100)-(200,200) in 16 points and lets go away from the start.
    private static void traceSquare(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, 100 + 25 * i, 100);
            touch(view, MotionEvent.ACTION_MOVE, 200, 100 + 25 * i);
            touch(view, MotionEvent.ACTION_MOVE, 200 - 25 * i, 200);
        }
        // The last move and the release, at (100, 150) and (100, 120), stop short of the start, so
        // the outline is closed on release rather than on the way.
        touch(view, MotionEvent.ACTION_MOVE, 100, 150);
        touch(view, MotionEvent.ACTION_UP, 100, 120);
    }

    private ANIMAL_FreeCropActivity startCrop(int color) {
        // The picture is placed before the screen is built, since the crop screen takes its source
        // from the holder.
        BitmapHolder.bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        BitmapHolder.bitmap.eraseColor(color);
        return Robolectric.buildActivity(ANIMAL_FreeCropActivity.class).setup().get();
    }

    @Test
    public void framePickerPreviewsTappedFrameAndOpensEditorWithIt() throws Exception {
        ANIMAL_ImageGrid grid = Robolectric.buildActivity(ANIMAL_ImageGrid.class).setup().get();
        // The grid holds 10 frames.
        assertEquals(10, grid.gridView.getAdapter().getCount());
        awaitDrawable((ImageView) grid.gridView.getChildAt(0).findViewById(R.id.android_gridview_image));

        // Position 4 is the fifth frame, animal_f5; 600 ms of looper time lets the preview's
        // delayed work run.
        grid.gridView.performItemClick(grid.gridView.getChildAt(0), 4, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(4, ANIMAL_ImageGrid.selectedPosition);
        assertEquals(R.drawable.animal_f5, shadowOf(grid.previewImage.getDrawable()).getCreatedFromResId());

        // The home button opens the editor with the selected position and finishes the grid.
        grid.findViewById(R.id.home).performClick();
        Intent edit = shadowOf(grid).getNextStartedActivity();
        assertEquals(ANIMAL_EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(4, edit.getIntExtra("position", -1));
        assertTrue(grid.isFinishing());

        ANIMAL_ImageGrid other = Robolectric.buildActivity(ANIMAL_ImageGrid.class).setup().get();
        other.ic_back_home.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void freeCropTracesOutlineAndReturnsTrimmedCutOut() {
        ANIMAL_FreeCropActivity crop = startCrop(Color.BLUE);
        // The 200 px source is scaled up for this screen, to more than 300 px wide.
        assertTrue(crop.sourceBitmap.getWidth() > 300);
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 120, 100);
        // The magnifier shows while a finger draws and is hidden on release.
        assertEquals(View.VISIBLE, ANIMAL_FreeCropActivity.magnifierLayout.getVisibility());
        traceSquare(crop.cropView);
        assertEquals(View.GONE, ANIMAL_FreeCropActivity.magnifierLayout.getVisibility());
        // Released past 12 points away from the start, so the outline is closed with the start.
        assertEquals(false, crop.cropView.drawing);
        // A closed outline ends with a repeat of its first point.
        assertEquals(FreeCropView.points.get(0), FreeCropView.points.get(FreeCropView.points.size() - 1));

        crop.doneButton.performClick();
        // The cut is made in posted work, which 100 ms of looper time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cut = BitmapHolder.bitmap;
        // Trimmed to the traced square and its soft edge, well inside the scaled image.
        assertTrue(cut.getWidth() < crop.sourceBitmap.getWidth() && cut.getHeight() < crop.sourceBitmap.getHeight());
        // OR-ing in 0xFF000000 forces alpha to full, so only the colour channels are compared.
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2) | 0xFF000000);
        // The corner lies outside the outline, so it is transparent.
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
    }

    @Test
    public void freeCropAsksForOutlineAndHandlesItsControls() {
        ANIMAL_FreeCropActivity crop = startCrop(Color.RED);
        // Done with no outline shows a snackbar and sets no result.
        crop.doneButton.performClick();
        idle();
        TextView snack = crop.findViewById(R.id.snackbar_text);
        assertEquals("Please Crop it", snack.getText().toString());
        assertEquals(Color.WHITE, snack.getCurrentTextColor());
        assertNull(shadowOf(crop).getResultIntent());

        // Coming back within 2 px of the start after 10 points closes the outline at once.
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 100, 100);
        for (int i = 1; i <= 10; i++) {
            // Ten zigzag moves 10 px apart in x, from (110, 110) to (200, 100).
            touch(crop.cropView, MotionEvent.ACTION_MOVE, 100 + 10 * i, 100 + (i % 2) * 10);
        }
        // (101, 99) is within 2 px of the start (100, 100) after 10 points, which closes the
        // outline before any release.
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 101, 99);
        assertEquals(false, crop.cropView.drawing);
        // Now two fingers spreading apart zoom in, once the spread has begun a scale.
        pinch(crop.cropView, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200);
        pinch(crop.cropView, MotionEvent.ACTION_MOVE, 300);
        pinch(crop.cropView, MotionEvent.ACTION_MOVE, 400);
        assertTrue(crop.cropView.zoom > 1);

        // Reset empties the points and turns drawing on again.
        crop.resetButton.performClick();
        assertEquals(0, FreeCropView.points.size());
        assertEquals(true, crop.cropView.drawing);

        crop.closeLayout.performClick();
        assertEquals(View.GONE, crop.closeLayout.getVisibility());
        crop.backButton.performClick();
        assertTrue(crop.isFinishing());

        // An outline left open is cut along its own points, not from the image's corner.
        crop = startCrop(Color.RED);
        // An outline left open with three points: (150, 100), (250, 100) and (250, 200).
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 150, 100);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 250, 100);
        touch(crop.cropView, MotionEvent.ACTION_UP, 250, 200);
        crop.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap cut = BitmapHolder.bitmap;
        // The traced 100 px and its soft edge; a path from (0, 0) would reach past 250.
        assertTrue(cut.getWidth() < 250 && cut.getHeight() < 250);
    }

    @Test
    public void myCreationListsSavedPicturesNewestFirst() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With no saved pictures, the placeholder image is shown and the grid is hidden.
        ANIMAL_MyCreationActivity empty = Robolectric.buildActivity(ANIMAL_MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.novideoimg.getVisibility());
        assertEquals(View.GONE, empty.lstList.getVisibility());

        writePicture(new File(creations, "IMG_1000.png"), Color.GREEN);
        writePicture(new File(creations, "IMG_2000.png"), Color.YELLOW);
        // A file that is not an image must not be listed.
        new File(creations, "notes.txt").createNewFile();
        ANIMAL_MyCreationActivity list = Robolectric.buildActivity(ANIMAL_MyCreationActivity.class).setup().get();
        // Exactly two entries after a pause and resume show that resuming reloads without
        // duplicates and skips notes.txt.
        list.onPause();
        list.onResume();
        // Newest first: IMG_2000.png comes before IMG_1000.png.
        assertEquals(Arrays.asList(new File(creations, "IMG_2000.png").getPath(), new File(creations, "IMG_1000.png").getPath()), SavedImages.files);
        assertEquals(View.GONE, list.novideoimg.getVisibility());
        assertEquals(View.VISIBLE, list.lstList.getVisibility());
        idle();
        awaitDrawable((ImageView) list.lstList.getChildAt(0));
    }

    // Delivers the answer to the last permission request the way Android does.
    private static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Names and results in the extras the platform uses for a permission reply.
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // The reply is dispatched as the platform dispatches it, so it reaches
        // onRequestPermissionsResult with the request's own code.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void myCreationAsksForReadOnceAndLoadsWhenGranted() throws Exception {
        writePicture(new File(creations, "IMG_1000.png"), Color.GREEN);
        SavedImages.files.clear();
        ActivityController<ANIMAL_MyCreationActivity> screen = Robolectric.buildActivity(ANIMAL_MyCreationActivity.class).setup();
        ANIMAL_MyCreationActivity creation = screen.get();
        ShadowActivity.PermissionsRequest request = shadowOf(creation).getLastRequestedPermission();
        // My Creation asks for read access with code 5 and loads nothing until it is granted.
        assertEquals(5, request.requestCode);
        assertEquals(0, SavedImages.files.size());

        // A cancelled request (no results) or a denial is not asked again, nor when the closing
        // dialog resumes the screen.
        shadowOf(creation).clearNextStartedActivities();
        creation.onRequestPermissionsResult(5, new String[0], new int[0]);
        answer(creation, -1);
        // Pausing and resuming the screen as a closing dialog would.
        screen.pause().resume();
        assertNull(shadowOf(creation).getNextStartedActivityForResult());

        // A grant loads the folder, which holds the one picture written above.
        answer(creation, 0);
        assertEquals(1, SavedImages.files.size());
    }

    @Test
    public void photoIsPickedCroppedPutOnFrameSavedAndListed() throws Exception {
        // Position 2 must show the third frame, animal_f3.
        Intent toEdit = new Intent(app, ANIMAL_EditActivity.class).putExtra("position", 2);
        ANIMAL_EditActivity edit = Robolectric.buildActivity(ANIMAL_EditActivity.class, toEdit).setup().get();
        assertEquals(R.drawable.animal_f3, shadowOf(edit.frameImage.getDrawable()).getCreatedFromResId());

        edit.findViewById(R.id.pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File photo = writePicture(new File(app.getCacheDir(), "photo.png"), Color.BLUE);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The picked content URI is backed by the stream of the file just written.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        // receiveResult calls onActivityResult with the request code the pick intent was started
        // with.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult toCrop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ANIMAL_FreeCropActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        // The decoded photo, 200 px wide, is in the holder by the time the crop screen is started.
        assertEquals(200, BitmapHolder.bitmap.getWidth());

        ANIMAL_FreeCropActivity crop = Robolectric.buildActivity(ANIMAL_FreeCropActivity.class, toCrop.intent).setup().get();
        traceSquare(crop.cropView);
        crop.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The crop screen's code and data are passed back, which runs the CROP_PHOTO branch.
        shadowOf(edit).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(BitmapHolder.bitmap, ((android.graphics.drawable.BitmapDrawable) edit.cutoutImage.getDrawable()).getBitmap());

        edit.findViewById(R.id.save).performClick();
        // Exactly one file in the folder: the one just saved.
        File[] saved = creations.listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved"));
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // This pixel near the corner comes from the frame, not the cut-out.
        assertEquals(Color.rgb(0xFD, 0xD8, 0x35), picture.getPixel(2, 2));
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // The middle of the picture is mostly blue, coming from the cut-out of the blue photo.
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 50);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ANIMAL_MyCreationActivity creation = Robolectric.buildActivity(ANIMAL_MyCreationActivity.class).setup().get();
        // My Creation lists exactly the saved file's path.
        assertEquals(Arrays.asList(saved[0].getPath()), SavedImages.files);
    }
}
