/*
 * Runs the app's full-screen home screen: it starts the Google Mobile Ads and Appnext SDKs, shows
 * a banner row with an Appnext fallback, preloads two interstitials and auto-advances a slider.
 * onCreate wires everything in order: ads, then the storage permission request, then the slider
 * timer, and last the buttons in initViews. The slider runs on a Timer thread that posts each step
 * to a main-thread Handler. The timer keeps going until onDestroy cancels it. The gallery button
 * asks for read permission with request code 3, and onRequestPermissionsResult opens the image
 * grid once that is granted. The creations button shows whichever interstitial is ready before it
 * navigates.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.Ixbevia.Cherry.AnimalPhotoEditor.R;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClosed;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AdEventListener;
import unnamed.AdLoadError;
import unnamed.AdapterState;
import unnamed.FullScreenContentCallback;
import unnamed.FullScreenInterstitialAd;
import unnamed.InterstitialLoadCallback;
import unnamed.SliderAdapter;

public class ANIMAL_MainActivity extends AppCompatActivity {

    public LinearLayout btn_gallery, btn_mycreation;

    public ViewPager viewPager;
    public Timer timer;
    public final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    /**
     * Interval between slide advances. With the 500 ms first delay, slides change at about 0.5 s,
     * 3.5 s, 6.5 s and so on.
     */
    public final long PERIOD_MS = 3000;
    /**
     * Index of the next slide to show. The Update runnable resets it to 0 once it reaches the
     * slide count.
     */
    public int currentPage = 0;
    /**
     * Filled by the load callback in loadInterstitialAd. It is null until an ad loads, after a
     * failed load, and after the ad is dismissed, so it is shown at most once per load.
     */
    public FullScreenInterstitialAd mInterstitialAd;
    public TextView t1, t2, t3;
    public BannerView banner;
    public AdView adView;
    public RelativeLayout linerdata;
    public OnAdClosed onAdClosedCallback;
    public Interstitial interstitial;

    /**
     * Static, so it is held by the class rather than by any single instance of this activity.
     */
    public static Bitmap previewBitmap;
    public boolean right = false;

    public boolean doubleBackToExitPressedOnce = false;

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // The first press only shows a toast and sets the flag. Nothing in this class clears the
        // flag, so every press after the first exits.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        doubleBackToExitPressedOnce = true;
    }

    public final void initViews() {
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);

        // The font file must be present in assets, or createFromAsset throws at startup.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "animal_GOTHIC.TTF");
        t1.setTypeface(typeface);
        t2.setTypeface(typeface);
        t3.setTypeface(typeface);

        btn_gallery = findViewById(R.id.gallery);
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {

                // Below API 23, permissions are granted at install and the grid opens at once.
                // Otherwise a missing read permission is requested with code 3, and the grid opens
                // later from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openImageGrid();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImageGrid();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                }


            }
        });

        btn_mycreation = findViewById(R.id.btn_mycreation);
        btn_mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Order of preference: the Google interstitial, then the Appnext one if it has
                // loaded, then navigating directly. For either ad, the close callback is what
                // opens the creations screen.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(ANIMAL_MainActivity.this);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Clearing the reference means a second tap skips this ad, because
                            // nothing reloads it here.
                            mInterstitialAd = null;
                            startActivity(new Intent(ANIMAL_MainActivity.this.getApplicationContext(), ANIMAL_MyCreationActivity.class));

                        }
                    });
                } else if (interstitial.isAdLoaded()) {
                    interstitial.showAd();
                    interstitial.setOnAdClosedCallback(new OnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(ANIMAL_MainActivity.this.getApplicationContext(), ANIMAL_MyCreationActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(ANIMAL_MainActivity.this.getApplicationContext(), ANIMAL_MyCreationActivity.class));
                }
            }
        });

        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the store app through a market: URI first. If no activity handles it,
                // startActivity throws ActivityNotFoundException and the web page opens instead.
                Uri marketUri = Uri.parse("market://details?id=" + view.getContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                // Opens the store as a separate document task kept out of history, so going back
                // returns here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + view.getContext().getPackageName())));
                }
            }
        });
    }

    public final void ensureStoragePermission() {
        // Requests read and write together with code 1 when either one is missing. This runs on
        // any API level above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !hasStoragePermissions()) {
            requestStoragePermissions();
        }
    }

    public final boolean hasStoragePermissions() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns true only when both permissions are granted. One missing permission is enough to
        // trigger a request.
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means there is no connection. The result decides whether the
        // banner row is shown and an ad request is sent at all.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Loading is asynchronous. The result reaches mInterstitialAd through the callback, so the
     * creations button may find it still null right after launch.
     */
    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        FullScreenInterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(AdLoadError loadAdError) {
                        Log.i("TAG123", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(FullScreenInterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG123", "onAdLoaded");

                    }
                });

    }

    /**
     * Uses request code 1. onActivityResult only calls super, so whatever the grid returns is not
     * used here.
     */
    public void openImageGrid() {
        startActivityForResult(new Intent(this, ANIMAL_ImageGrid.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.animal_activity_main);

        // Once the SDK is ready, logs each mediation adapter's description and latency.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterState> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterState status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(),
                            status.getLatency()));
                }

            }
        });
        // Appnext is initialised before the Appnext Interstitial and BannerView below are used.
        Appnext.init(this);

        linerdata = findViewById(R.id.linerdata);
        banner = findViewById(R.id.banner);
        adView = findViewById(R.id.adView);

        // When offline, the banner row and the Google ad view are hidden and no request is sent.
        // When online, a failed load switches to the Appnext banner through the listener below.
        if (isNetworkAvailable()) {
            linerdata.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } else {
            linerdata.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        loadInterstitialAd();


        // A close handler that shows a toast and opens the creations screen. The creations button
        // attaches its own handler instead.
        onAdClosedCallback = new OnAdClosed() {
            @Override
            public void onAdClosed() {

                Toast.makeText(ANIMAL_MainActivity.this, "onAdClosed", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ANIMAL_MainActivity.this.getApplicationContext(), ANIMAL_MyCreationActivity.class));

            }
        };
        // Preloaded now so that isAdLoaded can already be true when the creations button is
        // tapped.
        interstitial = new Interstitial(this, getString(R.string.placement_id_appnext));
        interstitial.loadAd();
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
                // Fallback path: the Google ad view is hidden and the Appnext banner is shown and
                // loaded in the same spot.
                adView.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                banner.loadAd(new BannerAdRequest());
            }

            @Override
            public void onAdLoaded() {
                Log.println(Log.ASSERT, "onadloaded", "onadloded");
            }
        });
        ensureStoragePermission();
        viewPager = findViewById(R.id.viewPage);
        SliderAdapter viewPagerAdapter = new SliderAdapter(this);
        viewPager.setAdapter(viewPagerAdapter);
        // Created on the main thread in onCreate, so posted runnables run on the UI thread, where
        // the ViewPager may be changed.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // The wrap check runs before the post-increment. For example, with 3 slides the
                // pager shows 0, 1, 2, then currentPage is 3, resets to 0, and slide 0 shows
                // again.
                if (currentPage == SliderAdapter.slides.length) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer();
        // This will create a new Thread
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        // The text views and buttons are bound last, after the ads and slider are set up.
        initViews();
    }


    @Override
    public void onDestroy() {
        // The ad view is released before super.onDestroy, following the lifecycle calls in onPause
        // and onResume.
        if (adView != null) {
            adView.destroy();
        }
        // The slide timer's thread would otherwise go on posting to this destroyed activity.
        timer.cancel();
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // Code 1 comes from requestStoragePermissions, which asks for read and write. Both
            // results must be granted to count as granted. The outcome is only reported by a
            // toast.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission Granted.", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The gallery button asked for read access; once granted, the grid opens.
            openImageGrid();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the banner that onPause paused.
        if (adView != null) {
            adView.resume();
        }

    }

}
