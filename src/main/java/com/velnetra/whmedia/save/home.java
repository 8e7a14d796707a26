/*
 * Runs the main screen: a three-tab ViewPager of image, video and download fragments, which is
 * built only once storage write permission is held, with a navigation drawer and an options menu
 * that open other activities, web pages and game or quiz screens. onCreate first routes any launch
 * extras to another screen, then loads banner, interstitial and native ads, starts an in-app
 * update check and builds a promotional dialog. Back presses cycle through interstitial, exit
 * dialog and default back on the static AppConfig.interstitialShown flag. resumeCount is shared by
 * onResume, showExitDialog and onActivityResult, and the promotional dialog appears only when it
 * reaches exactly 2.
 */
package com.velnetra.whmedia.save;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnetra.whmedia.save.Activity.GameActivity;
import com.velnetra.whmedia.save.Activity.SettingsActivity;
import com.velnetra.whmedia.save.Activity.busActivity;
import com.velnetra.whmedia.save.Activity.gbActivity;
import com.velnetra.whmedia.save.Activity.info;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.common.internal.Preconditions;
import e.d.b.b.d.l;
import e.d.b.b.g.a.aq;
import e.d.b.b.g.a.ar;
import e.d.b.b.g.a.bq;
import e.d.b.b.g.a.d50;
import e.d.b.b.g.a.ho;
import e.d.b.b.g.a.km;
import e.d.b.b.g.a.ln;
import e.d.b.b.g.a.nq;
import e.d.b.b.g.a.on;
import e.d.b.b.g.a.oq;
import e.d.b.b.g.a.pn;
import e.d.b.b.g.a.qn;
import e.d.b.b.g.a.rm;
import e.d.b.b.g.a.wt;
import e.d.b.b.g.a.x10;
import com.google.android.play.core.tasks.TaskExecutors;

import app.ads.AppUpdateSuccessListener;
import app.ads.BusAdLoader;
import app.ads.GbAdLoader;
import app.ads.HomeAdLoader;
import app.ads.HomeCancelListener;
import app.ads.HomeDialogClickListener;
import app.ads.HomeDialogShowListener;
import app.ads.HomeDismissListener;
import app.ads.HomeGamesClickListener;
import app.launch.ProgressDialogHelper;
import app.media.status.TabPagerAdapter;
import app.ads3.NativeAdLoader;
import app.media.FileDownloader;
import app.media.AppConfig;
import app.status.fragment.DownloadAllFragment;
import app.status.fragment.StatusFragment;
import app.status.fragment.VideosFragment;

import java.util.ArrayList;
import java.util.Random;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;

public class home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Replaced with a new instance each time showExitDialog has a ready native ad to place.
     */
    public NativeAdLoader nativeAdLoader;
    /**
     * Static, so it holds the pager of the most recently created instance; setupViewPager and
     * onDestroy both go through it.
     */
    public static ViewPager pager;
    public TabPagerAdapter pagerAdapter;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public Bundle extras;
    public NavigationView navigationView;
    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Holds the instance flag storageGranted that gates tab setup; interstitialShown and
     * enabledByDefault, read elsewhere here, are static on AppConfig.
     */
    public AppConfig permissionState;
    /**
     * While non-null, loadInterstitialAd makes no new request, and onBackPressed shows this ad on
     * the first press of a cycle.
     */
    public InterstitialAd interstitialAd;
    public InterstitialAd gbInterstitialAd;
    public AdView bannerAd;
    public FrameLayout bannerContainer;
    public InterstitialAd busInterstitialAd;
    /**
     * The three callbacks are built in onCreate with this activity; homeAdCallback is passed to
     * loadInterstitialAd, and the other two to the drawer's GB and Business loads.
     */
    public InterstitialAdLoadCallback gbAdCallback;
    public InterstitialAdLoadCallback busAdCallback;
    public InterstitialAdLoadCallback homeAdCallback;
    public FirebaseAnalytics analytics;
    /**
     * Filled from the launch extras in onCreate and used only by its routing switch.
     */
    public String sourceData = null;
    public String linkData = null;
    public int immediateUpdatePriority = 5;
    public int immediateUpdateStalenessDays = 90;
    public int flexibleUpdateStalenessDays = 15;
    /**
     * Matched in onActivityResult to recognise the result of the update flow.
     */
    public int updateRequestCode = 1999;
    /**
     * Built once in onCreate and shown from onResume when resumeCount reaches 2 outside landscape.
     */
    public Dialog gamezopDialog;
    public NativeAd nativeAd;
    /**
     * Incremented by onResume and showExitDialog and reset to 0 after the update flow. For
     * example, first resume gives 1, an exit dialog gives 2, and the next resume gives 3, so the
     * promotional dialog is skipped on that run.
     */
    public int resumeCount = 0;
    public boolean quizOffered = false;
    /**
     * Boxed but initialised to false, so the unboxing read in showExitDialog cannot see null.
     * onAdLoaded sets it true and loadNativeExitAd clears it while a request is in flight.
     */
    public Boolean nativeAdReady = false;


    /**
     * Requests at most one interstitial at a time; the result goes to homeAdCallback, which
     * onCreate must build before the first call.
     */
    public final void loadInterstitialAd(){
        if (interstitialAd !=null){
            return;
        }
        String adUnitID = getResources().getString(R.string.home_back_interstitial_ads);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load an ad.
        InterstitialAd.load(getApplicationContext(),adUnitID, adRequest, homeAdCallback);
    }

    /**
     * Opens url in a custom tab with a title, toolbar colour and share item, and falls back to
     * openUrl when no activity can handle the intent.
     */
    public final void openCustomTab(String url) {
        try {
            //Build a new custom tab intent
            androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder(null);
            builder.setShowTitle(true);
            builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary_Custom_TAB));
            builder.addDefaultShareMenuItem();
            androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
            //If Chrome is installed, direct it to chrome
            if (FileDownloader.isPackageInstalled("com.android.chrome", getApplicationContext())) {
                customTabsIntent.intent.setPackage("com.android.chrome"); }
            //Pass the url you want to open and launch the custom tab
            customTabsIntent.intent.setData(Uri.parse(url));
            // The null options bundle launches with default activity options.
            startActivity(customTabsIntent.intent, null);
        } catch (
                ActivityNotFoundException exception) {
            //Catch the exception thrown when there's no app installed to throw the intent at.
            //Open the link with a plain VIEW intent instead
            openUrl(url);
            exception.printStackTrace();
        }
    }
    /**
     * Builds and starts a native ad request for the exit dialog. Each builder step sits in its own
     * try, so a RemoteException at one step is logged and the later steps still run. The only
     * state it leaves behind is nativeAdReady: onAdLoaded sets it true, and a request still in
     * flight clears it. Any other exception is caught by the outer block, which leaves the flag as
     * it was.
     */
    public final void loadNativeExitAd() {
        try{
            AdLoader adLoader;
            String adUnitId = getResources().getString(R.string.home_exit_native_ads);
            Preconditions.checkNotNull(this,"context cannot be null");
            // Build the loader for the native ad shown in the exit dialog
            on clientFactory =qn.f.b;
            x10 adapterCreator = new x10();
            pn<ho> builderFactory = new ln(clientFactory,this,adUnitId,adapterCreator);
            ho loaderBuilder = builderFactory.d(this, false);
            NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {

            };
            try {
                loaderBuilder.g3(new d50(nativeAdListener));
            } catch (RemoteException e) {
                l.R3("Failed to add google native ad listener", e);
            }
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            try {
                loaderBuilder.s3(new wt(4, false, -1, false, 1, new ar(videoOptions), false, 0));
            } catch (RemoteException e) {
                l.R3("Failed to specify native ad options", e);
            }
            AdListener adListener = new AdListener() {
                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdLoaded() {
                    // Qualified with home.this because the anonymous AdListener has no field of
                    // that name.
                    home.this.nativeAdReady = true;
                }
            };
            try {
                loaderBuilder.q1(new km(adListener));
            } catch (RemoteException e) {
                l.R3("Failed to set AdListener.", e);
            }
            // If building throws, a second AdLoader is made in the catch, so adLoader is assigned
            // before the load step either way.
            try {
                adLoader = new AdLoader(this, loaderBuilder.b(), rm.a);
            } catch (RemoteException e) {
                l.B3("Failed to build AdLoader.", e);
                adLoader = new AdLoader(this, new nq(new oq()), rm.a);
            }
            aq requestBuilder = new aq();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            bq adRequest = new bq(requestBuilder);
            try {
                adLoader.c.a0(adLoader.a.a(adLoader.b, adRequest));
            } catch (RemoteException e) {
                l.B3("Failed to load ad.", e);
            }
            // Defaults to false, so a failing check leaves nativeAdReady unchanged.
            boolean isLoading = false;
            try {
                isLoading = adLoader.c.e();
            } catch (RemoteException e) {
                l.R3("Failed to check if ad is loading.", e);
            }
            // While the new request is still loading, the flag is cleared so showExitDialog skips
            // the ad block until the listener's onAdLoaded() sets it true again.
            if (isLoading) {
                nativeAdReady = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

     /**
      * Builds the tabs when storageGranted is set, and otherwise requests permission on API 23 and
      * above if it is still missing. If the flag is false but the permission is already granted,
      * neither inner step runs and no tabs are built.
      */
     public final void initTabsOrRequestPermission() {
        if (permissionState.storageGranted) {
            setupViewPager();
            tabLayout.setupWithViewPager(pager);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionState.storageGranted =false;
                // Request code 1000 is the one onRequestPermissionsResult answers.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            }
        }
    }

    /**
     * Adding fragments to ViewPager
     *
     */
    public final void setupViewPager() {
        // fragmentList and titleList are parallel lists, so entry i of titleList labels fragment
        // i. Any new tab must be added to both in the same position.
        DownloadAllFragment downloadFragment = new DownloadAllFragment();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragmentList.add(new StatusFragment());
        pagerAdapter.titleList.add("Images");
        pagerAdapter.fragmentList.add(new VideosFragment());
        pagerAdapter.titleList.add("Videos");
        pagerAdapter.fragmentList.add(downloadFragment);
        pagerAdapter.titleList.add("Downloads");
        // A limit of 2 with three pages keeps all three fragments alive from any page; from page
        // 0, pages 1 and 2 stay attached.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer branch is checked first and takes the press on its own. After that, back
        // presses cycle on the static AppConfig.interstitialShown flag. If an ad is held, the
        // first press sets the flag and passes the ad to show(this). If none is held, the press shows
        // the exit dialog and starts a load. The press after that clears the flag, then shows the
        // exit dialog in portrait or takes the default back action otherwise.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (!AppConfig.interstitialShown && interstitialAd !=null){
            AppConfig.interstitialShown = true;
            interstitialAd.show(this);
        }else if (!AppConfig.interstitialShown && interstitialAd ==null) {
            showExitDialog();
            // The ad is null in this branch, so the call always issues a new request for the next
            // cycle's first press.
            loadInterstitialAd();
        } else {
            AppConfig.interstitialShown= false;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                showExitDialog();
            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer_layout);
        // The key is read exactly as "souce_data", so any sender must use that spelling.
        extras = getIntent().getExtras();
        if (extras!=null){
            try { sourceData = extras.getString("souce_data",null); }catch (NullPointerException e){ e.printStackTrace(); }
            try { linkData = extras.getString("link",null); }catch (NullPointerException e){ e.printStackTrace(); }
        }
        // The chosen screen is started before the rest of onCreate runs, so this activity is still
        // built and sits underneath it. Link-based cases do nothing when linkData is null, "info"
        // and "proWV" share one branch, and unknown values start nothing.
        if (sourceData!=null) {
            switch (sourceData) {
                case "homeBus":
                    startActivity(new Intent(getApplicationContext(), busActivity.class));
                    break;
                case "homeGB":
                    startActivity(new Intent(getApplicationContext(), gbActivity.class));
                    break;
                case "proGA":
                    if (linkData != null) {
                        Intent intent = new Intent(getApplicationContext(), GameActivity.class);
                        intent.putExtra("gamesTG", linkData);
                        startActivity(intent);
                    }
                    break;
                case "proBR":
                    if (linkData != null)openUrl(linkData);
                    break;
                case "proCT":
                    if (linkData != null)openCustomTab(linkData);
                    break;
                case "info":
                case "proWV":
                    if (linkData != null) {
                        Intent intent = new Intent(getApplicationContext(), info.class);
                        intent.putExtra("infotag", linkData);
                        startActivity(intent);
                    }
                    break;
            }
        }
        toolbar = findViewById(R.id.toolbar);
        // init the tablayout
        tabLayout = findViewById(R.id.tab_layout);
        // init the viewpager
        pager = findViewById(R.id.my_view_pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // The completion callback is empty, and the ad loads below are issued without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        bannerContainer = findViewById(R.id.home_banner_ads);
        bannerAd = new AdView(getApplicationContext());
        bannerAd.setAdUnitId(getResources().getString(R.string.simple_home_banner_ads));
        // The banner is added to its container before its size is set and it is loaded.
        bannerContainer.addView(bannerAd);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        };
        bannerAd.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        // On API 30 and above the resource metrics are used; older versions read the default
        // display through app.util.Strings.
        DisplayMetrics displayMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                getResources().getDisplayMetrics() : app.util.Strings.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // Width in dp is widthPixels divided by density, truncated; for example, 1080 px at
        // density 2.75 gives 392.7, so 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
        // These must be assigned before loadInterstitialAd runs, which passes homeAdCallback to
        // the load and would otherwise pass null.
        gbAdCallback = new GbAdLoader(this);
        busAdCallback = new BusAdLoader(this);
        homeAdCallback = new HomeAdLoader(this);
        loadInterstitialAd();
        loadNativeExitAd();
        AudienceNetworkAds.initialize(this);
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());// get the Analytics instance
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        // Returns a task that delivers the app update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // The listener runs on the main thread and receives both this activity and the manager.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD,new AppUpdateSuccessListener(this,appUpdateManager));
        // nextInt(1000) yields 0..999, half of them even, so quizOffered is true on about half
        // of launches.
        int roll = new Random().nextInt(1000);
        if (roll % 2 ==0){
            quizOffered = true;
        }else {
            quizOffered = false;
        }
        gamezopDialog = new Dialog(this);
        gamezopDialog.setContentView(R.layout.custom_dailog);
        // The window layout is set after setContentView, giving a full-width dialog that wraps its
        // content height.
        gamezopDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        gamezopDialog.setCancelable(true);
        gamezopDialog.setOnShowListener(new HomeDialogShowListener(this) );
        Button dialogButton = gamezopDialog.findViewById(R.id.btn_play);
        Button dialogBtnCancel = gamezopDialog.findViewById(R.id.btn_cancel);
        ImageView dialogImage = gamezopDialog.findViewById(R.id.btn_main_image);
        ImageView dismissButton = gamezopDialog.findViewById(R.id.btn_dismiss);
        TextView dialogText = gamezopDialog.findViewById(R.id.dialog_text);
        // Only when quizOffered is false does the dialog get the games image, button text and
        // message; otherwise the layout's own content stays.
        if (!quizOffered){
            dialogImage.setImageResource(R.drawable.gamezop_img);
            dialogButton.setText("Play Games");
            dialogText.setText(getString(R.string.gamezop_text));

        }
        // Each of the four listeners receives this activity.
        dialogBtnCancel.setOnClickListener(new HomeCancelListener(this) );
        dialogButton.setOnClickListener(new HomeDialogClickListener(this) );
        dialogImage.setOnClickListener(new HomeGamesClickListener(this) );
        dismissButton.setOnClickListener(new HomeDismissListener(this) );
        // initializing the permission state
        permissionState = new AppConfig();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionState.storageGranted = false;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            }
        } else {
            permissionState.storageGranted = true;
        }
        // set the toolbar as the action bar
        setSupportActionBar(toolbar);
        // now call the init method
        initTabsOrRequestPermission();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button; syncState below matches
        // its icon to the current drawer state.
        drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // set the toggle to drawer so that the menu and activity sync.
        drawer.addDrawerListener(drawerToggle);
        drawer.setClickable(true);
        // sync the toggle indicator with the drawer state
        drawerToggle.syncState();
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_home);
        navigationView.setEnabled(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // An empty grantResults, as a cancelled request gives, matches neither branch and
            // leaves the screen as it is. A grant re-runs initTabsOrRequestPermission, which now
            // takes the storageGranted branch; a denial finishes the activity.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionState.storageGranted = true;
                Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                initTabsOrRequestPermission();
            }else if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                permissionState.storageGranted = false;
                Toast.makeText(getApplicationContext(), "Permission is Required", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    /**
     * Uses the same "gamesTG" extra key as the "proGA" launch case in onCreate.
     */
    public final void openGames(String url) {
        Intent intent = new Intent(getApplicationContext(), GameActivity.class);
        intent.putExtra("gamesTG",url);
        startActivity(intent);
    }

    /**
     * Opens url with a plain ACTION_VIEW intent and shows a short toast when no app can handle it.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * menuSource 1 tags the event as coming from the options menu and 2 from the drawer; any other
     * value logs the event without menu_source.
     */
    public final void logMenuClick(String adsType ,int menuSource) {
        Bundle bundle = new Bundle();
        if (menuSource ==1){
            bundle.putString("menu_source","home_option_menu");
        }else if (menuSource == 2){
            bundle.putString("menu_source","home_nav_menu");
        }
        bundle.putString("adsType",adsType);
        analytics.logEvent("home_ads_menu_clicked",bundle);
    }
    /**
     * Counts toward resumeCount, so showing it can make the count pass 2 before the next onResume.
     * The native ad is placed only when nativeAdReady is true; otherwise the layout's placeholder
     * keeps its own content.
     */
    public final void showExitDialog() {
        resumeCount++;
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the dialog builder takes the view.
        View view = inflater.inflate(R.layout.exite_dailog,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (nativeAdReady) {
            FrameLayout frameLayout = view.findViewById(R.id.fl_adplaceholder);
            NativeAdView adView = (NativeAdView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.new_anoother_unifiensd_native_ads,null);
            nativeAdLoader = new NativeAdLoader(getApplicationContext());
            nativeAdLoader.load(nativeAd,adView);
            // Cleared first so the placeholder holds just the one new ad view.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
        builder.setView(view);
        builder.setNeutralButton("Play Quiz", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens a fixed quiz page and starts a fresh native ad request for the next
                // dialog.
                openCustomTab("http://305.win.qureka.com/");
                loadNativeExitAd();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The static flag flips on every "No", so a reload happens on every second press:
                // with false it loads and becomes true, and on the next press with true it only
                // becomes false.
                if (!AppConfig.enabledByDefault) {
                    loadNativeExitAd();
                }
                AppConfig.enabledByDefault = !AppConfig.enabledByDefault;
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands the press to the back dispatcher instead of running this class's back
                // cycle again.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resetting resumeCount means the onResume that follows the update flow counts from 1, so
        // the promotional dialog waits for a second resume after it.
        if (requestCode == updateRequestCode) {
            resumeCount =0;
            if (resultCode!= RESULT_OK){
                Log.d("Error","Update flow failed! Result code: "+resultCode);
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
        // The banner and native ad are released before the base class tears down the activity.
        if (bannerAd !=null){
            bannerAd.destroy();
        }
        if (nativeAd !=null){
            nativeAd.destroy();
        }
        tabLayout.destroyDrawingCache();
        pager.destroyDrawingCache();
        super.onDestroy();
    }

    /**
     * Both GB and Business load the same ad unit but pass different callbacks. The games and quiz
     * entries log the click with menu source 2. The method always returns true and then closes the
     * drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The GB and Business screens open behind an interstitial: the progress dialog shows
        // until their ad loaders or close listeners start the screen and dismiss it.
        if (item.getItemId() == R.id.nav_gb) {
            ProgressDialogHelper.getInstance().showProgress(this);
            InterstitialAd.load(getApplicationContext(), getResources().getString(R.string.home_back_interstitial_ads), new AdRequest.Builder().build(), gbAdCallback);
        } else if (item.getItemId() == R.id.nav_bus) {
            ProgressDialogHelper.getInstance().showProgress(this);
            InterstitialAd.load(getApplicationContext(), getResources().getString(R.string.home_back_interstitial_ads), new AdRequest.Builder().build(), busAdCallback);
        } else if (item.getItemId() == R.id.nav_games) {
            logMenuClick("gamezop", 2);
            openGames(getResources().getString(R.string.games));
        } else if (item.getItemId() == R.id.nav_quiz) {
            logMenuClick("qureka", 2);
            openCustomTab(getResources().getString(R.string.quiz));
        } else if (item.getItemId() == R.id.nav_settings) {
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
        } else if (item.getItemId() == R.id.nav_privacy) {
            startActivity(new Intent(getApplicationContext(), privacy.class));
        }
        // nav_home only closes the drawer, as every item does.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() ==R.id.quiz){
            logMenuClick("qureka",1);
            openCustomTab(getResources().getString(R.string.quiz));
        }else if (item.getItemId() ==R.id.games_menu){
            logMenuClick("gamezop",1);
            openGames(getResources().getString(R.string.games));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pauses the banner before the base class pauses.
        if (bannerAd !=null){
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (bannerAd !=null){
            bannerAd.resume();
        }
        resumeCount++;
        if (resumeCount ==2) {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                gamezopDialog.show();
            }
        }
        super.onResume();
    }

}
