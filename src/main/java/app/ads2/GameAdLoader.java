package app.ads2;

import com.velnetra.whmedia.save.Activity.GameActivity;

import e.d.b.b.a.m;

public class GameAdLoader extends e.d.b.b.a.a0.b {
    public final GameActivity activity;

    public GameAdLoader(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object o) {
        e.d.b.b.a.a0.a ad = (e.d.b.b.a.a0.a) o;
        // While this is non-null, InterstitialAdTask makes no new request.
        activity.rewardedAd = ad;
        activity.rewardedAd.b(new GameAdCallback(this));
    }

    @Override
    public void a(m error) {
        // Cleared so the next timer run requests again, alongside this fallback load.
        activity.rewardedAd = null;
        // Fall back to the Facebook interstitial when the ad fails to load
        activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(activity.interstitialListener).build());
    }
}
