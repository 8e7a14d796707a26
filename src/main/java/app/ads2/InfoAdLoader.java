package app.ads2;

import com.velnetra.whmedia.save.Activity.info;

import e.d.b.b.a.m;

public class InfoAdLoader extends e.d.b.b.a.a0.b {
    public final info activity;

    public InfoAdLoader(info activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object o) {
        // Cast without a check; any other type throws ClassCastException.
        e.d.b.b.a.a0.a ad = (e.d.b.b.a.a0.a) o;
        activity.appOpenAd = ad;
        activity.appOpenAd.b(new InfoAdCallback(this));
    }

    @Override
    public void a(m error) {
        // On failure appOpenAd stays null, and no retry is made here.
        activity.appOpenAd = null;
    }
}
