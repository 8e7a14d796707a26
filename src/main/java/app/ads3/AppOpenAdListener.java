package app.ads3;

import com.velnetra.whmedia.save.ads.AppOpenManager;

import e.d.b.b.a.l;

public class AppOpenAdListener extends l {

    public final AppOpenManager appOpenManager;

    public AppOpenAdListener(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    /**
     * Clears the ad and the showing flag before loadAd, so a new one can load and show.
     */
    @Override
    public void a() {
        // Set the app-open ad to null to indicate that the ad has been dismissed.
        appOpenManager.appOpenAd = null;
        appOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void b(e.d.b.b.a.a adError) {
    }

    @Override
    public void c() {
        // Reset to false only in a().
        appOpenManager.isShowingAd = true;
    }
}
