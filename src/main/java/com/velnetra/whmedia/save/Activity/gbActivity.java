/*
 * Shows a tabbed screen with status images, status videos and downloads, created only after
 * storage write permission is confirmed, together with a width-adaptive banner, menu-tap analytics
 * and an in-app update query. onCreate sets up views, ads, analytics and the update check, then
 * stores permission state in an AppConfig and hands control to setupTabsOrRequestPermission. That
 * method builds the pager when the flag is true, or else requests the permission under code 1000.
 * onRequestPermissionsResult answers that request by building the tabs or closing the activity.
 * Menu items open a web page in a custom tab or start GameActivity after logging an event.
 */
package com.velnetra.whmedia.save.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnetra.whmedia.save.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.tasks.TaskExecutors;

import app.media.status.TabPagerAdapter;
import app.media.AppConfig;
import app.download.ui.DownloadFragment;
import app.download.ui.StatusImagesFragment;
import app.download.ui.StatusVideoFragment;
import app.ads2.GbResultHandler;
import app.media.FileDownloader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;

public class gbActivity extends AppCompatActivity {

    public Toolbar toolbar;

    public TabLayout tabLayout;

    public TabPagerAdapter pagerAdapter;

    public FirebaseAnalytics analytics;

    public FrameLayout bannerContainer;
    public AdView adView;

    /**
     * Update thresholds held as public fields. Nothing in this class reads them, but the activity
     * passes itself to GbResultHandler, which therefore has access to them.
     */
    public int immediateUpdatePriority = 5;
    public int immediateUpdateStalenessDays = 90;
    public int flexibleUpdateStalenessDays = 15;
    /**
     * Matched in onActivityResult to spot the update flow's result. Other codes go to super with
     * no logging.
     */
    public int updateRequestCode = 1999;

    /**
     * A static reference shared by all instances. Each onCreate replaces it, so later calls use
     * the most recently created pager.
     */
    public static ViewPager viewPager;
    /**
     * Holds the storage flag read by the tab setup and the permission callback. It is only
     * assigned in onCreate, so both rely on onCreate having run that far.
     */
    public AppConfig permissionState;

    /**
     * Builds the tabs when permissionState.storageGranted is set. Otherwise it asks again for storage
     * write permission, with the answer arriving in onRequestPermissionsResult under code 1000.
     */
    public final void setupTabsOrRequestPermission() {
        if (permissionState.storageGranted) {
            setupViewPager();
            tabLayout.setupWithViewPager(viewPager);
        } else {
            // Unreachable below API 23, because onCreate marks the flag true on those versions
            // before this method runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    permissionState.storageGranted = false;
                    // Returns immediately while the dialog is pending. The tabs appear later only
                    // if onRequestPermissionsResult sees a grant.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                }
            }
        }
    }

    /**
     * Builds a new adapter whose fragment and title lists grow in step: position 0 Images, 1
     * Videos, 2 Downloads. Adding to one list without the other would shift every title after it.
     */
    public final void setupViewPager() {
        DownloadFragment downloadFragment = new DownloadFragment();

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragmentList.add(new StatusImagesFragment());
        pagerAdapter.titleList.add("Images");
        pagerAdapter.fragmentList.add(new StatusVideoFragment());
        pagerAdapter.titleList.add("Videos");
        pagerAdapter.fragmentList.add(downloadFragment);
        pagerAdapter.titleList.add("Downloads");

        // A limit of 2 with three pages keeps all fragments retained: from the first page, the
        // other two both lie within the limit.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups that follow run without null checks, so this layout must define toolbar,
        // tab_layout, my_view_pager and home_banner_ads.
        this.setContentView(R.layout.newextralayout);

        toolbar = this.findViewById(R.id.toolbar);
        tabLayout = this.findViewById(R.id.tab_layout);

        viewPager = findViewById(R.id.my_view_pager);

        // Mobile ads SDK initialization
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        bannerContainer = findViewById(R.id.home_banner_ads);
        // The banner view is created in code from the application context and then inserted into
        // the container.
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getResources().getString(R.string.gb_home_banner_ads));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });
        bannerContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Banner sized to the screen width in dp
        DisplayMetrics displayMetrics;
        // API 30 and above take metrics from resources; earlier versions read the default display
        // into a new DisplayMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayMetrics = getResources().getDisplayMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        // Converts pixels to dp and truncates: 720 px at density 2.0 gives exactly 360 dp. The ad
        // size has to be set before loadAd.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        AudienceNetworkAds.initialize(this);

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        // In-app update check
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // GbResultHandler runs on the main thread once the update query succeeds. No failure
        // listener is attached, so a failed query produces no callback here.
        GbResultHandler updateResultHandler = new GbResultHandler(this, appUpdateManager);
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateResultHandler);

        // With the permission already held on API 23 and above, storageGranted keeps the default
        // from new AppConfig(). Below 23 it is forced true because install-time grant applies.
        permissionState = new AppConfig();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                permissionState.storageGranted = false;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            }
        } else {
            permissionState.storageGranted = true;
        }

        this.setSupportActionBar(toolbar);
        // This only works because setSupportActionBar ran just before; otherwise
        // getSupportActionBar has no toolbar to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Builds the tabs now if the flag is true; otherwise the helper runs the permission check
        // again.
        setupTabsOrRequestPermission();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items still fall through to super, whose result is returned.
        if (item.getItemId() == R.id.quiz) {
            logMenuClick("qureka", 1);
            String quizUrl = getResources().getString(R.string.quiz);
            try {
                androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder(null);
                builder.setShowTitle(true);
                builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary_Custom_TAB));
                builder.addDefaultShareMenuItem();
                androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();

                // Targets the installed "com.android.chrome" package if present; otherwise any app
                // able to open the URL may handle it.
                if (FileDownloader.isPackageInstalled("com.android.chrome", getApplicationContext()))
                    customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.intent.setData(Uri.parse(quizUrl));
                startActivity(customTabsIntent.intent, null);
            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(quizUrl)));
                } catch (ActivityNotFoundException e1) {
                    Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.games_menu) {
            logMenuClick("gamezop", 1);
            String gamesUrl = getResources().getString(R.string.games);
            Intent intent = new Intent(getApplicationContext(), GameActivity.class);
            intent.putExtra("gamesTG", gamesUrl);
            startActivity(intent);
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results under other codes are ignored. An empty grantResults array, sent when the
        // request is cancelled, triggers neither branch and leaves the screen without tabs.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionState.storageGranted = true;
                Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                setupTabsOrRequestPermission();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                permissionState.storageGranted = false;
                Toast.makeText(getApplicationContext(), "Permission is Required", Toast.LENGTH_SHORT).show();
                // Refusal ends the activity instead of showing a screen that needs storage.
                finish();
            }
        }
    }

    /**
     * Adds menu_source only for menuId 1 (home_option_menu) or 2 (home_nav_menu), with every call
     * here passing 1. The event is sent through analytics, which onCreate must have initialised.
     */
    public final void logMenuClick(String adsType, int menuId) {
        String menuPlacement;
        Bundle bundle = new Bundle();
        if (menuId == 1) {
            menuPlacement = "home_option_menu";
            bundle.putString("menu_source", menuPlacement);
        } else if (menuId == 2) {
            menuPlacement = "home_nav_menu";
            bundle.putString("menu_source", menuPlacement);
        }
        bundle.putString("adsType", adsType);
        analytics.logEvent("gb_whats_ads_menu_clicked", bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                Log.d("Error", "Update flow failed! Result code: " + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.newhomeoptionmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        tabLayout.destroyDrawingCache();
        viewPager.destroyDrawingCache();
        // The null check guards ad cleanup, done before super. The pause and resume hooks below
        // likewise touch the ad before calling super.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null)
            adView.resume();
        super.onResume();
    }
}
