package com.velnetra.whmedia.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.velnetra.whmedia.save.Activity.info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoAndPrivacyTest {

    private static final String PAGE = "https://site.example/news/1";

    private info screen;
    private WebView page;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(info.class, new Intent().putExtra("infotag", PAGE)).setup().get();
        page = screen.findViewById(R.id.info);
    }

    @Test
    public void infoLoadsThePageItWasOpenedWith() {
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        View spinner = screen.findViewById(R.id.progressbar_info);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void infoShareSendsTheAppNameAndStoreLink() {
        shadowOf(screen).clickMenuItem(R.id.share);

        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Status Saver", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Try this app :https://play.google.com/store/apps/details?id=com.velnetra.whmedia.save",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoRefreshReloadsThePage() {
        shadowOf(screen).clickMenuItem(R.id.refresh);

        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void infoBackStepsBackThroughThePagesThenLeavesWithNoAd() {
        shadowOf(page).pushEntryToHistory(PAGE);
        shadowOf(page).pushEntryToHistory("https://site.example/news/2");

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.adState.exitAdShown);
    }

    @Test
    public void infoUpLeavesWhateverThePageHistory_andAnExitAfterAShownAdClearsTheToggle() {
        shadowOf(page).pushEntryToHistory(PAGE);
        shadowOf(page).pushEntryToHistory("https://site.example/news/2");
        screen.adState.exitAdShown = true;

        shadowOf(screen).clickMenuItem(android.R.id.home);
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(page).getGoBackInvocations());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.adState.exitAdShown);
    }

    @Test
    public void privacyLoadsItsPageAndBackOrUpCloseIt() {
        privacy policy = TestSupport.start(privacy.class);
        WebView policyPage = policy.findViewById(R.id.privacy);
        assertEquals("https://developer-blog.example/2020/02/whatsapp-status-downloader.html",
                shadowOf(policyPage).getLastLoadedUrl());

        shadowOf(policyPage).pushEntryToHistory("https://developer-blog.example/2020/02/whatsapp-status-downloader.html");
        shadowOf(policyPage).pushEntryToHistory("https://developer-blog.example/about");
        policy.onBackPressed();
        assertFalse(policy.isFinishing());
        assertEquals(1, shadowOf(policyPage).getGoBackInvocations());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());

        privacy again = TestSupport.start(privacy.class);
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }
}
