/*
 * Shows ten drawable images in a horizontal list, and tapping one fades it into a preview. Home
 * opens ANIMAL_EditActivity with the chosen index in the "position" extra, then finishes. A tap
 * writes the static selectedPosition, which the Home listener reads when clicked. onCreate resets
 * that value to 0 before initViews wires the listeners. Back only closes the screen without
 * opening the editor.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_View.ANIMAL_HorizontalListView;
import com.Ixbevia.Cherry.AnimalPhotoEditor.R;
import com.bumptech.glide.Glide;

public class ANIMAL_ImageGrid extends AppCompatActivity {

    /**
     * Static, so it outlives this instance. onCreate sets it back to 0, which means Home sends
     * position 0 if nothing was tapped on this visit.
     */
    public static int selectedPosition;
    public Context context = this;
    public ANIMAL_HorizontalListView gridView;
    public ImageView previewImage,ic_back_home;

    /**
     * Array order defines the index of each image, and that index is what Home sends as
     * "position".
     */
    public static int[] imageIds = {
            R.drawable.animal_f1,
            R.drawable.animal_f2,
            R.drawable.animal_f3,
            R.drawable.animal_f4,
            R.drawable.animal_f5,
            R.drawable.animal_f6,
            R.drawable.animal_f7,
            R.drawable.animal_f8,
            R.drawable.animal_f9,
            R.drawable.animal_f10,
    };

    public final void initViews() {
        gridView = findViewById(R.id.grid_view);
        ic_back_home = findViewById(R.id.ic_back);
        // The adapter gets this same array, so list positions match indices into imageIds.
        ImageAdapter imageAdapter = new ImageAdapter(getApplicationContext(), imageIds);
        gridView.setAdapter(imageAdapter);

        previewImage = findViewById(R.id.pre_img);
        ImageView mbtnHome = findViewById(R.id.home);
        mbtnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ANIMAL_ImageGrid.this, ANIMAL_EditActivity.class);
                // Reads the static value at click time, so the last tap on this visit wins.
                i.putExtra("position", selectedPosition);
                startActivity(i);
                overridePendingTransition(R.anim.animal_left_to_right, R.anim.animal_right_to_left);
                finish();
            }
        });

        ic_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // Stored before the animation runs, so pressing Home right after a tap already
                // sends the new index.
                selectedPosition = position;
                Animation fade = AnimationUtils.loadAnimation(ANIMAL_ImageGrid.this, R.anim.animal_fade_in);
                // All three callbacks set the same image, so the preview switches as soon as the
                // fade starts, whichever callbacks fire.
                fade.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {
                        previewImage.setImageResource(imageIds[position]);

                    }

                    public void onAnimationRepeat(Animation animation) {
                        previewImage.setImageResource(imageIds[position]);

                    }

                    public void onAnimationEnd(Animation animation) {
                        previewImage.setImageResource(imageIds[position]);


                    }
                });
                previewImage.startAnimation(fade);


            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.animal_activity_image_grid);
        selectedPosition = 0;
        initViews();

    }

    /**
     * Builds one row per entry in imageIds. getItem returns null and getItemId returns 0, so click
     * handling relies only on position. A new row is inflated on each getView call.
     */
    public class ImageAdapter extends BaseAdapter {
        public Context context;
        public int[] imageIds;
        public LayoutInflater inflater;

        public ImageAdapter(Context context, int[] imageIds) {
            this.context = context;
            this.imageIds = imageIds;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View grid = inflater.inflate(R.layout.animal_adaptercustom, null);
            ImageView imageView = grid.findViewById(R.id.android_gridview_image);

            // Glide loads the drawable resource into the row's image view asynchronously.
            Glide.with(context).load(imageIds[position]).into(imageView);

            return grid;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
