package app.ads2;

import app.media.AppConfig;

public class GameAdCallback extends e.d.b.b.a.l {
    public final GameAdLoader loader;

    public GameAdCallback(GameAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a() {
        AppConfig.rateShown = false;
    }

    /**
     * Dropping the held ad lets the next timer run request a fresh one.
     */
    @Override
    public void c() {
        loader.activity.rewardedAd = null;
        AppConfig.rateShown = true;
    }
}
