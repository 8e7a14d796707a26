package app.media.status;

import d.m.b.c0;
import d.m.b.h0;
import d.m.b.m;

import java.util.ArrayList;

/**
 * Holds two lists; the page count comes from fragments only, and titles is never checked against
 * it.
 */
public class TabPagerAdapter extends h0 {
    public final ArrayList<m> fragments;
    public final ArrayList<String> titles;

    public TabPagerAdapter(c0 c0) {
        super(c0, 1);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public int c() {
        return fragments.size();
    }

}
