/*
 * Plays one stored video and offers three actions on it through a floating button menu, with
 * banner and interstitial ads around them. The launching intent gives the file path ("pt") and a
 * type ("type") of 0, 1 or 2. The type picks both the StoragePaths folder and the target package
 * for direct sending. onClick shares the saved copy, sends the original to the type's package, or
 * saves it through FileDownloader, and reloads the banner after each. onBackPressed shows an
 * interstitial on every other exit using the shared AppConfig.notified flag, and a custom
 * MediaController hides the button menu while the playback controls are visible.
 */
package com.velnetra.whmedia.save;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.VideoAdLoader;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class videoview extends AppCompatActivity implements View.OnClickListener {

    public VideoView videoView;
    public String videoPath;
    /**
     * Bound in onCreate to fab_b3, fab_b1 and fab_b2; all three route to onClick, which chooses
     * the action by view id.
     */
    public FloatingActionButton saveFab, shareFab, whatsappFab;
    /**
     * Boxed, so a null AppConfig.adsEnabled can be seen; onCreate turns null into false before it
     * is unboxed.
     */
    public Boolean autoPlay;
    public FloatingActionsMenu fabMenu;

    public FrameLayout adContainer;
    public AdView bannerAd;

    /**
     * Set from the "type" extra; 1 and 2 pick other folders and packages, and 0 picks the default
     * ones.
     */
    public int videoType;
    public static final int DEFAULT_TYPE = 0; // 0 represents default type

    public com.facebook.ads.InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialListener;

    /**
     * Checked first by onBackPressed and loadInterstitialAd; this class only reads it.
     */
    public InterstitialAd admobInterstitialAd;
    public InterstitialAdLoadCallback admobInterstitialCallback;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fab_b1:

                // Type 1 maps to gwaPicsPath, 2 to waBusinessPicsPath, and every other value, 0
                // included, to whatsappPicsPath. The file name comes from
                // FileDownloader.currentItem, which must be set before this button is pressed.
                File saveDir = new File(videoType == 1 ? StoragePaths.gwaPicsPath : videoType == 2 ? StoragePaths.waBusinessPicsPath : StoragePaths.whatsappPicsPath);
                FileDownloader.targetFile = new File(saveDir + File.separator + FileDownloader.currentItem.name);

                // Only a copy that was already saved is shared; if it was not saved first, a toast
                // says so and nothing is sent.
                if (FileDownloader.targetFile.exists()) {
                    Uri savedUri = Uri.fromFile(FileDownloader.targetFile);
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(
                                        FileDownloader.context,
                                        FileDownloader.context.getPackageName() + ".fileprovider", FileDownloader.targetFile));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    if (shareIntent.resolveActivity(FileDownloader.context.getPackageManager()) != null) {
                        FileDownloader.context.startActivity(Intent.createChooser(shareIntent,"Share Video using"));
                    } else {
                        Toast.makeText(FileDownloader.context,"No application found to open this file.",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FileDownloader.context,"File not Download",Toast.LENGTH_LONG).show();
                }

                // The banner is reloaded after every button action, whether or not the share
                // worked.
                bannerAd.loadAd(new AdRequest.Builder().build());
                return;


            case R.id.fab_b2:

                // Sends the original file at videoPath rather than the saved copy, limited to the
                // package string for the type. A type outside 0 to 2 sets no package, so any
                // matching app may take it. The two branches differ only in how the stream URI is
                // built.
                int shareType = videoType;
                File videoFile = new File(videoPath);
                Uri fileUri = Uri.fromFile(videoFile);
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("video/*");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    sendIntent.putExtra(Intent.EXTRA_STREAM,fileUri);
                    if (shareType == 0) {
                        sendIntent.setPackage("com.whatsapp");
                    } else if (shareType == 1) {
                        sendIntent.setPackage("com.gbwhatsapp");
                    } else if (shareType == 2) {
                        sendIntent.setPackage("com.whatsapp.w4b");
                    }
                    if (sendIntent.resolveActivity(getPackageManager()) == null) {
                        Toast.makeText(getApplicationContext(),"No application found to open this file.",Toast.LENGTH_LONG).show();
                    } else {
                        startActivity(sendIntent);
                    }
                } else {
                    sendIntent.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(getApplicationContext(),
                            getPackageName() + ".fileprovider",videoFile));
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (shareType == 0) {
                        sendIntent.setPackage("com.whatsapp");
                    } else if (shareType == 1) {
                        sendIntent.setPackage("com.gbwhatsapp");
                    } else if (shareType == 2) {
                        sendIntent.setPackage("com.whatsapp.w4b");
                    }
                    if (sendIntent.resolveActivity(getPackageManager()) == null) {
                        Toast.makeText(getApplicationContext(),"No application found to open this file.",Toast.LENGTH_LONG).show();
                    } else {
                        startActivity(sendIntent);
                    }
                }
                bannerAd.loadAd(new AdRequest.Builder().build());
                return;

            case R.id.fab_b3:

                // Types outside 0 to 2 save nothing but still reload the banner; an IOException
                // from downloadFile is only printed, and the banner is then not reloaded.
                try {
                    int saveType = videoType;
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
        }

    }


    /**
     * Requests an AdMob interstitial, with admobInterstitialCallback handling the result; it
     * returns at once when an ad is already held, so that ad is not replaced.
     */
    public final void loadInterstitialAd() {

        if (admobInterstitialAd != null) {
            return;
        }

        String id = getResources().getString(R.string.Video_download_interstitial_ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                getApplicationContext(),
                id,
                adRequest,
                admobInterstitialCallback);
    }

    @Override
    public void onBackPressed() {

        // With the flag false, an available ad is shown and the flag set true, and the next exit
        // just resets it to false without an ad. When no ad is ready the flag stays false, so the
        // next exit tries again.
        if (!AppConfig.notified) {

            if (admobInterstitialAd != null) {
                AppConfig.notified = true;
                admobInterstitialAd.show(this);
            } else {
                // Falls back to the Audience Network ad only when no AdMob ad is held, and only if
                // it has loaded and was not invalidated.
                if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                    AppConfig.notified = true;
                } else {
                    AppConfig.notified = false;
                }
            }
        } else {
            AppConfig.notified = false;
        }

       // The default back handling always runs, even right after an ad was shown.
       super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);

        // Both ad SDKs are initialized before any ad object is created; the AdMob completion
        // callback does nothing.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        getSupportActionBar().hide();


        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getResources().getString(R.string.download_videoview_interstial_ads_facebook));

        interstitialListener = new InterstitialAdListener() {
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

        admobInterstitialCallback = new VideoAdLoader(this);

        // An interstitial is only requested while AppConfig.notified is false, that is, when the
        // next back press would try to show one.
        if (!AppConfig.notified) {
            loadInterstitialAd();
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSharedPreferences("db1",MODE_PRIVATE);
        videoView = findViewById(R.id.vv);
        videoView.requestFocus();

        adContainer = findViewById(R.id.adsa12);
        bannerAd = new AdView(getApplicationContext());
        bannerAd.setAdUnitId(getResources().getString(R.string.videoview_banner_ads));
        adContainer.addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize;
        DisplayMetrics outMetrics = null;

        // API 30 and later read the display metrics from resources; older versions fill them from
        // the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outMetrics = getResources().getDisplayMetrics();
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
        }

        // The banner width in dp is pixels over density, truncated: 1080 px at density 2.75 gives
        // 392.7, stored as 392, which sizes an anchored adaptive banner for the current
        // orientation.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

        // AppConfig.adsEnabled, which the settings screen sets from pre_auto_play, decides whether
        // playback starts by itself; null counts as false.
        this.autoPlay = AppConfig.adsEnabled;
        if (autoPlay == null) {
            autoPlay = false;
        }


        fabMenu = findViewById(R.id.fab_imageview);
        fabMenu.setVisibility(View.VISIBLE);
        shareFab = findViewById(R.id.fab_b1);
        whatsappFab = findViewById(R.id.fab_b2);
        saveFab = findViewById(R.id.fab_b3);

        saveFab.setOnClickListener(this);
        whatsappFab.setOnClickListener(this);
        shareFab.setOnClickListener(this);

            // The launching intent must carry extras with a "pt" path, or these calls and new File
            // below fail with a NullPointerException; "type" falls back to DEFAULT_TYPE.
            Bundle bundle = getIntent().getExtras();
            String path = bundle.getString("pt");
            int type = bundle.getInt("type", DEFAULT_TYPE);
            videoType = type;

        videoPath = path;
        // From N on the file is passed as a Uri, before that as a path; both point the player at
        // the same file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            videoView.setVideoURI(uri);
        } else {
            videoView.setVideoPath(videoPath);
        }

        // Without autoplay the video waits for the user to press play on the controller.
        if (autoPlay) {
            videoView.start();
        }

        // Showing the controller hides the button menu and hiding it shows the menu again, so the
        // two never overlap.
        MediaController mediaController = new MediaController(this) {
            @Override
            public void hide() {
                fabMenu.setVisibility(View.VISIBLE);
                super.hide();
            }

            @Override
            public void show() {
                fabMenu.setVisibility(View.GONE);
                super.show();
            }

            @Override
            public void setOnApplyWindowInsetsListener(View.OnApplyWindowInsetsListener listener) {
                super.setOnApplyWindowInsetsListener(listener);
            }

        };

        Configuration configuration = getResources().getConfiguration();
        // Padding is in pixels and is added only in portrait.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mediaController.setPadding(10, 0, 10, 10);
        }

        videoView.setMediaController(mediaController);
        // Anchoring to the VideoView places the controller over the video.
        mediaController.setAnchorView(videoView);
    }

    /**
     * Pauses the banner and the video; onResume resumes only the banner, so playback stays paused
     * until the user starts it again.
     */
    @Override
    public void onPause() {

        if (bannerAd != null) {
            bannerAd.pause();
        }

        videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The up arrow runs the same interstitial logic as back; the case falls through to the super
     * call.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
}
