/*
 * Lets the user trace a free-form outline over an image and cuts out the traced region with a
 * feathered edge. onCreate reads the bitmap from BitmapHolder.bitmap, scales it in 10% steps to
 * fit the screen, and places a FreeCropView over it in cropLayout. The traced outline lives in the
 * static FreeCropView.points list, which both cropImage and captureCroppedBitmap read. On Done,
 * the source is masked with that outline. A moment later the result is trimmed to its opaque
 * pixels, stored back in BitmapHolder.bitmap, and the activity finishes with RESULT_OK. A banner
 * ad loads only when a network is up, and a second banner view takes over if the first fails.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ixbevia.Cherry.AnimalPhotoEditor.R;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClosed;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AdEventListener;
import unnamed.AdLoadError;
import unnamed.BitmapHolder;
import unnamed.FreeCropView;

public class ANIMAL_FreeCropActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Static, so these keep pointing at the views of the last instance that ran initViews.
     */
    public static ImageView strokeImage;
    public static RelativeLayout magnifierLayout;
    public static CircleImageView magnifyImage;

    public Bitmap sourceBitmap;
    public int cropState = 0;
    public float lastX = 0, lastY = 0;
    public RelativeLayout cropLayout;
    public RelativeLayout linerDataLayout;
    public ImageView doneButton, resetButton,backButton;
    public ImageView imageView;
    public ProgressDialog progressDialog;
    public FreeCropView cropView;
    public RelativeLayout closeLayout;
    public RelativeLayout rootLayout;
    public BannerView bannerView;
    public AdView adView;
    public OnAdClosed onAdClosedListener;

    /**
     * These start as the source bitmap's size and end as the scaled size that onCreate chooses.
     */
    public int imageWidth, imageHeight;
    /**
     * Screen size in pixels; cropImage draws its preview onto a bitmap of exactly this size.
     */
    public int screenWidth, screenHeight;
    /**
     * Chooses the drawMagnifier case: 1 draws a filled dot, and 2 draws a ring with a crosshair.
     */
    public int magnifierMode = 1;
    public float zoomScale = 1.0f;
    public int density;
    public float densityScaledSize;
    /**
     * Diameter in pixels of the mode 1 dot before it is doubled on smaller screens.
     */
    public float magnifierBaseSize = 70.0f;


    @SuppressLint("WrongConstant")
    public final void initViews() {
        magnifyImage = findViewById(R.id.imageMag1);
        magnifierLayout = findViewById(R.id.relMag1);
        strokeImage = findViewById(R.id.imageStroke1);
        // Density is truncated to an int, so a density of 2.75 becomes 2 and densityScaledSize
        // becomes 132.
        density = (int) getResources().getDisplayMetrics().density;
        densityScaledSize = density * 66;
        // Must follow the lookup of strokeImage, because drawMagnifier sets its bitmap.
        drawMagnifier((int) magnifierBaseSize,
                magnifierMode);

        cropLayout = findViewById(R.id.crop_it);

        doneButton = findViewById(R.id.iv_done);
        resetButton = findViewById(R.id.iv_reset);
        backButton = findViewById(R.id.back);
        doneButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        closeLayout = findViewById(R.id.closeView);
        closeLayout.setOnClickListener(this);
        imageView = findViewById(R.id.our_image);
        rootLayout = findViewById(R.id.rootRelative);
        // The root stays hidden until Done makes it visible.
        rootLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Finds the bounding box of every pixel with nonzero alpha by calling getPixel width × height
     * times, then copies that box out. For example, if the only opaque pixels are at (3,5) and
     * (7,9), the result is the 5×5 block starting at (3,5).
     */
    public Bitmap cropBitmapToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The start values are inverted so the first opaque pixel sets all four edges; with no
        // opaque pixel, right stays -1 and the check below fails.
        int top = height;
        int bottom = -1;
        int left = width;
        int right = -1;

        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The alpha byte is the top byte of the ARGB int, and the mask drops sign
                // extension from the shift.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 0xFF;
                if (alpha > 0) { // Check if pixel is not transparent
                    if (x < left)
                        left = x;
                    if (x > right)
                        right = x;
                    if (y < top)
                        top = y;
                    if (y > bottom)
                        bottom = y;
                }
            }
        }

        if (right >= left && bottom >= top) {
            return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        } else {
            return null; // Image is entirely transparent
        }
    }

    /**
     * Builds the marker bitmap and puts it on strokeImage. Mode 1 is a translucent red disc that
     * is scaled 2× below large screens, so 70 becomes 140. Mode 2 is a fixed 70×70 ring of radius
     * 33 with a crosshair through 35,35. Any other mode leaves dstBmp null, which clears the
     * image.
     */
    public void drawMagnifier(int mCircleDiameter,
                       int mode) {

        Bitmap dstBmp = null;
        switch (mode) {
            case 1: {
                dstBmp = Bitmap.createBitmap(mCircleDiameter,
                        mCircleDiameter, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(dstBmp);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.argb(200, 255, 0, 0));
                // Integer division, so an odd diameter such as 71 gives a centre and radius of 35.
                canvas.drawCircle(
                        mCircleDiameter / 2, mCircleDiameter / 2,
                        mCircleDiameter / 2, paint);
                // Large and xlarge layouts keep the disc at its base size.
                if (!isLargeScreen(getApplicationContext())) {
                    Matrix m = new Matrix();
                    m.postScale(2, 2);

                    dstBmp = Bitmap.createBitmap(dstBmp, 0, 0,
                            dstBmp.getWidth(), dstBmp.getHeight(), m,
                            true);
                }
                break;
            }
            case 2: {
                dstBmp = Bitmap.createBitmap(70, 70,
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(dstBmp);
                Paint paint = new Paint();
                paint.setColor(Color.argb(200, 255, 0, 0));

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setAntiAlias(true);
                canvas.drawCircle(35, 35, 33, paint);

                paint.setStrokeWidth(1f);
                canvas.drawLine(0, 35, 70, 35, paint);
                canvas.drawLine(35, 0, 35, 70, paint);

            }
            break;
        }
        strokeImage.setImageBitmap(dstBmp);
        Log.e("#stk", String.valueOf(dstBmp));
        strokeImage.invalidate();
    }

    /**
     * Renders the traced path as a blurred mask over a bitmap the size of the given view, then
     * draws sourceBitmap through SRC_IN so that only pixels under the mask remain. The result is
     * trimmed by cropBitmapToContent and is null if nothing stays opaque. The view must already
     * have a nonzero size, because createBitmap rejects a zero width or height.
     */
    public Bitmap captureCroppedBitmap(View rootLayout) {

        // Create a bitmap with the dimensions of the root view
        Bitmap bitmap = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Create a paint object to draw the cropped image
        Paint paint = new Paint();
        // With a 40 px blur, the mask fades out over the outline instead of ending sharply.
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL)); // Adjust radius as needed
        paint.setAntiAlias(true);

        // Create a path to represent the cropped shape
        Path path = new Path();
        for (int i = 0; i < FreeCropView.points.size(); i++) {
            // The outline starts at its first point, not at the path's default origin (0, 0).
            if (i == 0)
                path.moveTo(FreeCropView.points.get(i).x,
                        FreeCropView.points.get(i).y);
            else
                path.lineTo(FreeCropView.points.get(i).x,
                        FreeCropView.points.get(i).y);
        }

        // Draw the cropped shape onto the bitmap
        canvas.drawPath(path, paint);

        // Apply PorterDuff mode to mask the area outside the cropped shape

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw the original bitmap with the mask applied
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        // Crop the bitmap to the content area
        return cropBitmapToContent(bitmap);
    }

    /**
     * A null active network counts as unavailable; a connecting network counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public boolean isLargeScreen(Context c) {
        // Large and xlarge both count.
        return (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Builds the same blurred path mask as captureCroppedBitmap, but on a screen-sized bitmap with
     * the source's config, and shows it as a preview. isInside chooses SRC_IN, which keeps the
     * area inside the outline, or SRC_OUT, which keeps the area outside it. The points line up
     * with a bitmap drawn at 0,0 because setupCropView sizes the crop area to the bitmap.
     */
    public void cropImage(boolean isInside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, sourceBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL)); // Adjust radius as needed
        paint.setAntiAlias(true);
        Path path = new Path();
        for (int i = 0; i < FreeCropView.points.size(); i++)
            if (i == 0)
                path.moveTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
            else
                path.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
        System.out.println("points" + FreeCropView.points.size());
        canvas.drawPath(path, paint);
        if (isInside)
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
        else
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Shows a dialog, then posts the capture to the main thread after 100 ms, so this click
     * handler returns and the dialog appears first. The delayed task stores the trimmed result for
     * the caller, sets RESULT_OK, finishes, and clears and rebuilds the crop view.
     */
    public void saveAndFinish() {
        progressDialog = ProgressDialog.show(ANIMAL_FreeCropActivity.this,
                "Please Wait",
                "Image is saving");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BitmapHolder.bitmap = captureCroppedBitmap(rootLayout);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                imageView.setImageBitmap(null);
                setupCropView();
                progressDialog.dismiss();
            }

        }, 100);


    }

    /**
     * Sizes cropLayout to exactly the scaled bitmap so that crop view coordinates match bitmap
     * pixels. It is called from onCreate, from reset and after a save.
     */
    public void setupCropView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout
                .getLayoutParams();
        params.height = sourceBitmap.getHeight();
        params.width = sourceBitmap.getWidth();
        cropLayout.setLayoutParams(params);

        // The view of an earlier setup goes, so a reset leaves one crop view.
        cropLayout.removeView(cropView);
        cropView = new FreeCropView(this, sourceBitmap);
        cropLayout.addView(cropView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                // The root becomes visible even when the check below stops the crop.
                rootLayout.setVisibility(View.VISIBLE);
                // With no traced points there is nothing to mask.
                if (FreeCropView.points.size() == 0) {
                    Snackbar snackBar = Snackbar.make(rootLayout,
                            "Please Crop it", Snackbar.LENGTH_SHORT);
                    View snackbarView = snackBar.getView();
                    TextView textView = snackbarView
                            .findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackBar.show();
                    return;
                }

                // The result chooses SRC_IN when true or SRC_OUT when false inside cropImage.
                boolean isInside = FreeCropView.canClose();
                // The braces only group the two calls: cropImage's preview comes first, then the
                // delayed save.
                System.out.println("boolean_value" + isInside); {
                    cropImage(isInside);
                    this.saveAndFinish();
                }
                break;

            case R.id.iv_reset:
                imageView.setImageBitmap(null);
                setupCropView();
                break;

            case R.id.closeView:
                closeLayout.setVisibility(View.GONE);
                return;
            case R.id.back:
                onBackPressed();
                break;

        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_activity_free_crop);
        linerDataLayout = findViewById(R.id.linerdata);
        bannerView = findViewById(R.id.banner);
        adView = findViewById(R.id.adView);
        // The ad area is shown and an ad is requested only with a network; otherwise both are
        // hidden.
        if (isNetworkAvailable()) {
            linerDataLayout.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            linerDataLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        // Does the same work as the end of saveAndFinish's delayed task: result, finish, clearing
        // and rebuilding the crop view, and dismissing the dialog.
        onAdClosedListener = new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Toast.makeText(ANIMAL_FreeCropActivity.this, "onAdClosed", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                imageView.setImageBitmap(null);
                setupCropView();
                progressDialog.dismiss();

            }
        };

        // A failed load hides adView and shows and loads bannerView in its place; the other
        // callbacks only log.
        adView.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.println(Log.ASSERT, "onadloaded", "onadloded");
            }
            @Override
            public void onAdFailedToLoad(AdLoadError loadAdError) {
                Log.println(Log.ASSERT, "onAdFailedToLoad", "onAdFailedToLoad" + loadAdError.toString()+"/ /"+loadAdError.getMessage());
                adView.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.loadAd(new BannerAdRequest());
            }

            @Override
            public void onAdClosed() {
                Log.println(Log.ASSERT, "onAdClosed", "onAdClosed");
            }

            @Override
            public void onAdOpened() {
                Log.println(Log.ASSERT, "onAdOpened", "onAdOpened");
            }
            @Override
            public void onAdClicked() {
                Log.println(Log.ASSERT, "onAdClicked", "onAdClicked");
            }
        });

        // initViews must run first, because setupCropView below needs cropLayout as well as the
        // scaled sourceBitmap.
        initViews();
        int width, height;
        // The caller must set BitmapHolder.bitmap before this activity starts; a null value throws
        // at getWidth.
        sourceBitmap = BitmapHolder.bitmap;
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Leaves a margin of one truncated density unit in width and 60 dp in height; at density 3
        // on a 1080×1920 screen, the limits are 1077×1740.
        width = screenWidth - (int) getResources().getDisplayMetrics().density;
        height = screenHeight - (int) (60 * getResources().getDisplayMetrics().density);
        // Enlarges by 1.1 per step until the width reaches width − 20 or the height reaches its
        // limit. With the limits above, a 500×400 image takes 8 steps to 1069×854, because
        // truncation to int at each step drifts the ratio slightly.
        if (imageWidth < width && imageHeight < height) {
            while (imageWidth < width - 20 && imageHeight < height) {
                imageWidth = (int) (imageWidth * 1.1);
                imageHeight = (int) (imageHeight * 1.1);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
        } else {
            // Shrinks by 0.9 per step until both sides fit. With the limits above, a 3000×2000
            // image takes 10 steps to 1044×695. This branch also runs when only one side is over
            // its limit.
            while (imageWidth > width || imageHeight > height) {
                imageWidth = (int) (imageWidth * 0.9);
                imageHeight = (int) (imageHeight * 0.9);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
        }
        setupCropView();
    }

    @Override
    public void onDestroy() {
        // The ad view's destroy, resume and pause follow the activity lifecycle.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

}
