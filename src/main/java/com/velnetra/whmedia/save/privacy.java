/*
 * Shows a fixed web page in a WebView with an adaptive banner ad below it and an up button in the
 * action bar. Back first steps through the page history, and onDestroy releases the banner and the
 * WebView.
 */
package com.velnetra.whmedia.save;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class privacy extends AppCompatActivity {

    public WebView webView;
    public AdView bannerAd;
    public FrameLayout bannerContainer;

    @Override
    public void onBackPressed() {
        // Back walks the page history first and only falls through to the dispatcher once the WebView has
        // nothing left to go back to.
        if (webView.canGoBack()){
            webView.goBack();

        }else {
            getOnBackPressedDispatcher().onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // The WebView is looked up first because onBackPressed and onDestroy use it without a null
        // check.
        webView = findViewById(R.id.privacy);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        bannerContainer = findViewById(R.id.privacy_banner);
        bannerAd = new AdView(getApplicationContext());
        bannerAd.setAdUnitId(getResources().getString(R.string.privacy_banner_ads));
        bannerContainer.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner width is worked out as in the home screen: widthPixels divided by density,
        // truncated to whole dp.
        DisplayMetrics displayMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                getResources().getDisplayMetrics() : app.util.Strings.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
        getSupportActionBar().setTitle("privacy Policy");
        // Shows the up arrow, whose item id android.R.id.home is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A plain WebViewClient keeps clicked links loading inside this view rather than handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDisplayZoomControls(false);
        // Pinch zoom is on while the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://developer-blog.example/2020/02/whatsapp-status-downloader.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handed to the back dispatcher, and the base class still receives the
        // item.
        if (item.getItemId() == android.R.id.home){
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        if (bannerAd != null){
            bannerAd.destroy();
        }
        // Passing true also clears the disk cache. The view is destroyed before super.onDestroy
        // runs.
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

}
