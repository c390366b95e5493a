/*
 * Lets the user pick a photo, cut it out on the crop screen and lay the cut-out over the frame
 * chosen by the "position" extra, then saves what the layout shows as a PNG. Control goes from the
 * pick button to an ACTION_PICK result, then the photo is decoded into BitmapHolder,
 * ANIMAL_FreeCropActivity runs, and its CROP_PHOTO result puts the holder's bitmap into
 * cutoutImage. BitmapHolder is the only shared state. The photo must be in it before the crop
 * screen starts, and the crop screen must leave its cut-out there before it returns RESULT_OK.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ixbevia.Cherry.AnimalPhotoEditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.BitmapHolder;

/**
 * Puts a cut-out of the user's photo on the frame chosen in ANIMAL_ImageGrid and saves the result
 * into the folder that ANIMAL_MyCreationActivity lists.
 */
public class ANIMAL_EditActivity extends AppCompatActivity {

    /**
     * Request codes that tell the two results apart in onActivityResult; they only need to differ
     * from each other.
     */
    public static final int PICK_PHOTO = 1;
    public static final int CROP_PHOTO = 2;

    public FrameLayout frameLayout;
    public ImageView frameImage, cutoutImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_activity_edit);
        frameLayout = findViewById(R.id.frame_layout);
        frameImage = findViewById(R.id.frame_image);
        cutoutImage = findViewById(R.id.cutout_image);
        // A missing extra gives 0, the first frame; any other value must be a valid index into
        // imageIds, or the array access throws.
        frameImage.setImageResource(ANIMAL_ImageGrid.imageIds[getIntent().getIntExtra("position", 0)]);

        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePicture();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or crop returns here and leaves the frame and the shown cut-out as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PICK_PHOTO) {
            // The crop screen reads the picture from the holder and hands its cut-out back there.
            try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
                // The photo is decoded before the crop screen is started, so that screen finds it
                // in the holder when it is created.
                BitmapHolder.bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(new Intent(this, ANIMAL_FreeCropActivity.class), CROP_PHOTO);
        } else if (requestCode == CROP_PHOTO) {
            // By now the crop screen has replaced the picked photo in the holder with its trimmed
            // cut-out.
            cutoutImage.setImageBitmap(BitmapHolder.bitmap);
        }
    }

    /**
     * Writes the frame with the cut-out on it, as shown, into Pictures/<app_name>. The name holds
     * the time, so newer pictures sort after older ones.
     */
    public void savePicture() {
        // Sized from the layout's measured size, so this only works after layout; a width or
        // height of 0 makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the children in layout order, so the saved picture matches what is on
        // screen.
        frameLayout.draw(new Canvas(picture));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        // mkdirs returns false when the folder already exists; the result is not checked, and a
        // real failure shows up as an IOException when the file is opened.
        folder.mkdirs();
        // Saves at milliseconds 1000 and 2000 give IMG_1000.png and IMG_2000.png; with the same
        // number of digits, the larger time sorts later.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
