/*
 * Shows the images saved in the app's folder under public Pictures as a grid, newest-first, with a
 * placeholder image when there are none. Each onResume rebuilds the list: it checks read
 * permission and fills the shared SavedImages.files list, then sorts it and attaches a new
 * adapter. A denied permission request sets permissionDenied, so later resumes skip asking. The
 * banner row works as on the home screen: the Google ad is shown when online, and the Appnext
 * banner takes its place if that ad fails.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_Activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.Ixbevia.Cherry.AnimalPhotoEditor.R;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Collections;

import unnamed.AdEventListener;
import unnamed.AdLoadError;
import unnamed.CreationGridAdapter;
import unnamed.SavedImages;

public class ANIMAL_MyCreationActivity extends AppCompatActivity {


    public CreationGridAdapter adapter;
    public ImageView novideoimg;
    public GridView lstList;
    public AdView adView;
    public RelativeLayout linerdata;
    public BannerView banner;
    /**
     * Set when the storage request is denied, so a resume after the dialog closes does not ask
     * again and again.
     */
    public boolean permissionDenied = false;

    /**
     * Chooses between the placeholder and the grid from the size of the shared list. It is called
     * right after checkPermissionAndLoad, so while a permission request is pending it reflects
     * whatever the list held before.
     */
    public void updateEmptyView() {
        if (SavedImages.files.size() > 0) {
            this.novideoimg.setVisibility(View.GONE);
            this.lstList.setVisibility(View.VISIBLE);
            return;
        }
        this.novideoimg.setVisibility(View.VISIBLE);
        this.lstList.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Just closes this screen, with none of the home screen's double-press step.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.animal_activity_my_creation);

        linerdata = findViewById(R.id.linerdata);
        banner = findViewById(R.id.banner);
        adView = findViewById(R.id.adView);

        // When offline, no ad request is sent and the banner row is hidden.
        if (isNetworkAvailable()) {
            linerdata.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } else {
            linerdata.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }


        adView.setAdListener(new AdEventListener() {
            @Override
            public void onAdClicked() {
                Log.println(Log.ASSERT, "onAdClicked", "onAdClicked");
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
            public void onAdFailedToLoad(AdLoadError loadAdError) {
                Log.println(Log.ASSERT, "onAdFailedToLoad", "onAdFailedToLoad" + loadAdError.toString() + "/ /" + loadAdError.getMessage());
                // On a failed load, the Google ad view is replaced by the Appnext banner in the
                // same row.
                adView.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                banner.loadAd(new BannerAdRequest());
            }

            @Override
            public void onAdLoaded() {
                Log.println(Log.ASSERT, "onadloaded", "onadloded");
            }
        });

    }

    @Override
    public void onDestroy() {
        // Releases the ad view before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 5 is handled here. On a grant the images are loaded. A denial, or a
        // cancelled request with no results, is remembered so this screen does not ask again.
        if (requestCode != 5) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadCreations();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionDenied = true;
        }

    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();

        // Runs on every resume, so the grid is reloaded when the user returns from another screen
        // or from the permission dialog.
        setupList();
    }

    public final void setupList() {
        // The views are looked up again on each call because setupList runs on every resume.
        this.novideoimg = findViewById(R.id.novideoimg);
        this.lstList = findViewById(R.id.lstList);
        checkPermissionAndLoad();
        updateEmptyView();
        // Sorting in natural order and then reversing gives descending order. For example, a, b, c
        // becomes c, b, a. The elements must be mutually comparable for the sort to succeed.
        Collections.sort(SavedImages.files);
        Collections.reverse(SavedImages.files);
        // A new adapter is built on each resume over the same shared list.
        this.adapter = new CreationGridAdapter(this, SavedImages.files);
        this.lstList.setAdapter(this.adapter);

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means there is no connection, and the banner row is hidden.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public final void checkPermissionAndLoad() {
        // Below API 23 the files load directly. Otherwise READ_EXTERNAL_STORAGE is checked and, if
        // missing and not yet denied on this screen, requested with code 5.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadCreations();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadCreations();
        } else if (!permissionDenied) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }

    }

    public final void loadCreations() {
        // Clearing first keeps repeated resumes from adding the same files again.
        SavedImages.files.clear();
        // Logs the folder path being scanned.
        Log.e("#$pt", String.valueOf(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name))));
        // The folder is a subfolder of public Pictures named after the app's name string.
        SavedImages.loadFrom(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name)));

    }
}
