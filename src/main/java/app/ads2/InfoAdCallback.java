package app.ads2;

import app.media.AppConfig;

import com.velnetra.whmedia.save.Activity.info;

public class InfoAdCallback extends e.d.b.b.a.l {
    public final InfoAdLoader loader;

    public InfoAdCallback(InfoAdLoader loader) {
        this.loader = loader;
    }

    /**
     * Resets rateShown and resumes the activity's flow through continueAfterAd.
     */
    @Override
    public void a() {
        AppConfig.rateShown = false;
        final int initialValue = info.INITIAL_VALUE;
        loader.activity.continueAfterAd();
    }

    @Override
    public void c() {
        // Drops the held ad once c() runs, so it is not reused.
        loader.activity.appOpenAd = null;
        AppConfig.rateShown = true;
    }
}
