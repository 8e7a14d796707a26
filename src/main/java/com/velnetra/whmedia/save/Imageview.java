/*
 * Shows one image, given by the "path" and "type" extras, with three buttons, and runs banner and
 * interstitial ads around it. The first button hands a storage path to FileDownloader.shareFile,
 * and the third hands one to FileDownloader.downloadFile; each path is chosen by mediaType. The
 * second button builds an ACTION_SEND chooser for the file, limited to the one app package that
 * mediaType picks. The banner reloads after each button action. On back navigation the static flag
 * AppConfig.premiumUnlocked decides whether a held interstitial is shown, and the flag flips on
 * each press so that shows alternate.
 */
package com.velnetra.whmedia.save;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.getbase.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import app.util.Strings;
import app.ads.ImageAdLoader;
import app.media.AppConfig;
import app.media.FileDownloader;
import app.storage.StoragePaths;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Registers itself as the click listener for the three floating buttons and sends each click by
 * view id.
 */
public class Imageview extends AppCompatActivity implements View.OnClickListener {
    public AdView bannerAd;
    public FloatingActionButton fabShare;
    public FloatingActionButton fabSave;
    public FloatingActionButton fabRepost;
    public FrameLayout adContainer;
    public String filePath;
    public ImageView imageView;
    /**
     * Must be 0, 1 or 2 to select a storage path or target package; any other value makes the
     * buttons skip their file step.
     */
    public int mediaType;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
    public InterstitialAdListener interstitialAdListener;
    public InterstitialAdLoadCallback admobInterstitialCallback;

    @Override
    public void onBackPressed() {
        // The flag acts as a toggle. When it is false and an ad is ready, the ad is shown and the
        // flag becomes true. When it is true, or no ad is ready, it becomes false. For example,
        // with an AdMob ad held, press one shows it and sets true, and press two sets false
        // without showing.
        if (!AppConfig.premiumUnlocked.booleanValue()) {
            // An AdMob interstitial takes priority; the Audience Network ad is tried only when the
            // AdMob field is null.
            if (this.admobInterstitialAd != null) {
                AppConfig.premiumUnlocked = Boolean.TRUE;
                this.admobInterstitialAd.show(this);

            } else if (this.interstitialAd.isAdLoaded() && !this.interstitialAd.isAdInvalidated()) {
                this.interstitialAd.show();
                AppConfig.premiumUnlocked = Boolean.TRUE;

            } else {
                // Clearing here means a press with no ad ready does not shift the alternation.
                AppConfig.premiumUnlocked = Boolean.FALSE;
            }
        } else {
            AppConfig.premiumUnlocked = Boolean.FALSE;
        }
        // Normal back handling runs after any ad call, so the activity still closes whether or not
        // an ad was shown.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_b1:
                // Type 0, 1 and 2 each map to their own StoragePaths field; other values share
                // nothing but still reload the banner.
                int type = mediaType;
                if (type == 0) {
                    FileDownloader.shareFile(StoragePaths.whatsappPicsPath);
                } else if (type == 1) {
                    FileDownloader.shareFile(StoragePaths.gwaPicsPath);
                } else if (type == 2) {
                    FileDownloader.shareFile(StoragePaths.waBusinessPicsPath);
                }
                // Every branch that finishes normally requests a fresh banner ad.
                bannerAd.loadAd(new AdRequest.Builder().build());
                return;
            case R.id.fab_b2:
                bannerAd.loadAd(new AdRequest.Builder().build());
                File file = new File(filePath);
                Uri uri = Uri.fromFile(file);
                Intent intent = Strings.newIntent(Intent.ACTION_SEND, "image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file));
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    int shareType = mediaType;
                    if (shareType == 0) {
                        // setPackage narrows the chooser to the single app chosen by mediaType;
                        // with another type no package is set and any handler may appear.
                        intent.setPackage("com.whatsapp");
                    } else if (shareType == 1) {
                        intent.setPackage("com.gbwhatsapp");
                    } else if (shareType == 2) {
                        intent.setPackage("com.whatsapp.w4b");
                    }
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    int shareType = mediaType;
                    if (shareType == 0) {
                        intent.setPackage("com.whatsapp");
                    } else if (shareType == 1) {
                        intent.setPackage("com.gbwhatsapp");
                    } else if (shareType == 2) {
                        intent.setPackage("com.whatsapp.w4b");
                    }
                }
                try {
                    startActivity(Intent.createChooser(intent, "Share Image using"));
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.fab_b3:
                try {
                    int saveType = mediaType;
                    if (saveType == 0) {
                        FileDownloader.downloadFile(StoragePaths.whatsappPicsPath);
                    } else if (saveType == 1) {
                        FileDownloader.downloadFile(StoragePaths.gwaPicsPath);
                    } else if (saveType == 2) {
                        FileDownloader.downloadFile(StoragePaths.waBusinessPicsPath);
                    }
                    bannerAd.loadAd(new AdRequest.Builder().build());
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        getSupportActionBar().hide();
        // Becomes false below API 30, where metrics come from the default display through
        // Strings.getDisplayMetrics instead of resources.
        boolean modernMetrics = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
        // ImageAdLoader receives this activity and serves as the AdMob load callback.
        admobInterstitialCallback = new ImageAdLoader(this);
        getApplicationContext();
        String placementId = getResources().getString(R.string.download_imageview_interstitial_ads_fb);
        interstitialAd = new InterstitialAd(this, placementId);
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // An AdMob interstitial is only requested when the flag is off and none is already held.
        if (!AppConfig.premiumUnlocked.booleanValue() && this.admobInterstitialAd == null) {
            com.google.android.gms.ads.interstitial.InterstitialAd.load(getApplicationContext(), getResources().getString(R.string.imageview_download_interstitial_ads), new AdRequest.Builder().build(), this.admobInterstitialCallback);
        }
        // The banner is created in code and added to the container view, so its ad unit and size
        // are set here rather than in the layout.
        adContainer = findViewById(R.id.adsa1);
        bannerAd = new AdView(getApplicationContext());
        bannerAd.setAdUnitId(getResources().getString(R.string.imageview_banner_ads));
        adContainer.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            modernMetrics = false;
        }
        DisplayMetrics displayMetrics = !modernMetrics ? Strings.getDisplayMetrics(getWindowManager().getDefaultDisplay()) : getResources().getDisplayMetrics();
        // Width in dp is pixels divided by density; for example 1080 px at density 2.625 gives 411
        // dp, which sizes the adaptive anchored banner.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
        imageView = findViewById(R.id.ds);
        fabShare = findViewById(R.id.fab_b1);
        fabRepost = findViewById(R.id.fab_b2);
        fabSave = findViewById(R.id.fab_b3);
        fabSave.setOnClickListener(this);
        fabRepost.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // A missing "type" extra defaults to 0, which selects the first path and package.
        mediaType = extras.getInt("type", 0);
        filePath = extras.getString("path");
        // API 24 and above load the image by file URI and return early; older versions decode a
        // bitmap, printing any exception and leaving the view empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageView.setImageURI(Uri.fromFile(new File(extras.getString("path"))));
            return;
        }
        try {
            imageView.setImageBitmap(BitmapFactory.decodeFile(extras.getString("path")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Both ads are released before super.onDestroy, and each is null-checked in case onCreate
        // did not finish.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Routing the up button through onBackPressed applies the same interstitial toggle as
            // the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // Pausing and resuming the banner along with the activity stops ad refresh while the
        // screen is hidden.
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
        super.onResume();
    }
}
