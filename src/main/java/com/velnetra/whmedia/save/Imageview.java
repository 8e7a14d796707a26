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

import e.d.b.b.a.f_2;
import e.d.b.b.a.g_2;
import e.d.b.b.a.i;
import e.d.b.b.a.k;
import e.d.b.b.a.o;

import java.io.File;
import java.io.IOException;

public class Imageview extends AppCompatActivity implements View.OnClickListener {
    public i bannerAd;
    public FloatingActionButton fabCopy;
    public FloatingActionButton fabSave;
    public FloatingActionButton fabShare;
    public FrameLayout adContainer;
    public String filePath;
    public ImageView imageView;
    public int mediaType;
    public InterstitialAd interstitialAd;
    public e.d.b.b.a.a0.a rewardedAd;
    public InterstitialAdListener interstitialAdListener;
    public e.d.b.b.a.a0.b rewardedAdCallback;

    @Override
    public void onBackPressed() {
        if (!AppConfig.premiumUnlocked.booleanValue()) {
            e.d.b.b.a.a0.a ad = this.rewardedAd;
            if (ad != null) {
                AppConfig.premiumUnlocked = Boolean.TRUE;
                ad.d(this);

            } else if (this.interstitialAd.isAdLoaded() && !this.interstitialAd.isAdInvalidated()) {
                this.interstitialAd.show();
                AppConfig.premiumUnlocked = Boolean.TRUE;

            } else {
                AppConfig.premiumUnlocked = Boolean.FALSE;
            }
        } else {
            AppConfig.premiumUnlocked = Boolean.FALSE;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_b1:
                int type = mediaType;
                if (type == 0) {
                    FileDownloader.shareFile(StoragePaths.whatsappPicsPath);
                } else if (type == 1) {
                    FileDownloader.shareFile(StoragePaths.gwaPicsPath);
                } else if (type == 2) {
                    FileDownloader.shareFile(StoragePaths.waBusinessPicsPath);
                }
                // Every action reloads the banner with a fresh, empty request.
                k banner = bannerAd;
                f_2.a builder = new f_2.a();
                banner.b(new f_2(builder));
                return;
            case R.id.fab_b2:
                k banner2 = bannerAd;
                f_2.a builder2 = new f_2.a();
                banner2.b(new f_2(builder2));
                File file = new File(filePath);
                Uri uri = Uri.fromFile(file);
                Intent intent = Strings.newIntent("android.intent.action.SEND", "image/*");
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file));
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app read the
                    // content URI.
                    intent.addFlags(1);
                    int shareType = mediaType;
                    if (shareType == 0) {
                        intent.setPackage("com.whatsapp");
                    } else if (shareType == 1) {
                        intent.setPackage("com.gbwhatsapp");
                    } else if (shareType == 2) {
                        intent.setPackage("com.whatsapp.w4b");
                    }
                } else {
                    intent.putExtra("android.intent.extra.STREAM", uri);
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
                    // Toast duration 1 is LENGTH_LONG.
                    Toast.makeText(getApplicationContext(), "No application found to open this file.", 1).show();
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
                    k banner3 = bannerAd;
                    f_2.a builder3 = new f_2.a();
                    banner3.b(new f_2(builder3));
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imageview);
        getSupportActionBar().hide();
        boolean modernMetrics = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AudienceNetworkAds.initialize(this);
        o.n(this, new e.d.b.b.a.y.c_2() {
            @Override
            public void a(e.d.b.b.a.y.b status) {

            }
        });
        rewardedAdCallback = new ImageAdLoader(this);
        getApplicationContext();
        Object lock = AppConfig.enabledByDefault;
        String s = getResources().getString(R.string.download_imageview_interstitial_ads_fb);
        interstitialAd = new InterstitialAd(this, s);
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
        // A rewarded ad is only requested when the flag is off and none is already held.
        if (!AppConfig.premiumUnlocked.booleanValue() && this.rewardedAd == null) {
            e.d.b.b.a.a0.a.a(getApplicationContext(), getResources().getString(R.string.imageview_download_interstitial_ads), new f_2(new f_2.a()), this.rewardedAdCallback);
        }
        adContainer = (FrameLayout) findViewById(R.id.adsa1);
        bannerAd = new i(getApplicationContext());
        bannerAd.setAdUnitId(getResources().getString(R.string.imageview_banner_ads));
        adContainer.addView(bannerAd);
        f_2 adRequest = new f_2(new f_2.a());
        // Below API 30, metrics come from the default display via the helper. From API 30 on,
        // resource metrics are used.
        if (Build.VERSION.SDK_INT < 30) {
            modernMetrics = false;
        }
        DisplayMetrics displayMetrics = !modernMetrics ? Strings.getDisplayMetrics(getWindowManager().getDefaultDisplay()) : getResources().getDisplayMetrics();
        // Adaptive banner width is given in dp: for example, 1080 px at density 2.625 gives 411
        // dp.
        g_2 adSize = g_2.a(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        bannerAd.setAdSize(adSize);
        bannerAd.b(adRequest);
        imageView = (ImageView) findViewById(R.id.ds);
        fabCopy = (FloatingActionButton) findViewById(R.id.fab_b1);
        fabShare = (FloatingActionButton) findViewById(R.id.fab_b2);
        fabSave = (FloatingActionButton) findViewById(R.id.fab_b3);
        fabSave.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabCopy.setOnClickListener(this);
        // The launching intent must carry extras. 'type' defaults to 0, and 'path' is expected to
        // be a file path.
        Bundle extras = getIntent().getExtras();
        mediaType = extras.getInt("type", 0);
        filePath = extras.getString("path");
        if (Build.VERSION.SDK_INT >= 24) {
            imageView.setImageURI(Uri.fromFile(new File(extras.getString("path"))));
            return;
        }
        try {
            // Below API 24, the bitmap is decoded directly. Decode errors are logged, and the view
            // is left unchanged.
            imageView.setImageBitmap(BitmapFactory.decodeFile(extras.getString("path")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Ads are released before super.onDestroy. Each is null-checked because onCreate may not
        // have reached their creation.
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.destroy();
        }
        k banner = this.bannerAd;
        if (banner != null) {
            banner.a();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // The banner is paused and resumed along with the activity lifecycle.
        k banner = this.bannerAd;
        if (banner != null) {
            banner.c();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        k banner = this.bannerAd;
        if (banner != null) {
            banner.d();
        }
        super.onResume();
    }
}
