/*
 * Decides where each link in GameActivity's WebView goes, and hides the activity's progress bar
 * when a page finishes. A link containing any of three configured strings goes to
 * GameActivity.openExternalLink. Other http or https links whose host is one of four configured
 * domains, or a subdomain of one, load in the WebView. A link that cannot be parsed is dropped,
 * and every other link is opened externally.
 */
package app.ads2;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnetra.whmedia.save.Activity.GameActivity;
import com.velnetra.whmedia.save.R;

import java.net.MalformedURLException;
import java.net.URL;

public class GameWebViewClient extends WebViewClient {

    public final GameActivity activity;

    public GameWebViewClient(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The check matches anywhere in the URL string, not only in the host.
        if (!url.contains(view.getContext().getResources().getString(R.string.upi_url)) &&
                !url.contains(view.getContext().getResources().getString(R.string.mail_to_url)) &&
                !url.contains(view.getContext().getResources().getString(R.string.whatsapp_url))) {
            String host, protocol;
            try {
                URL sURL = new URL(url);
                host = sURL.getHost();
                protocol = sURL.getProtocol();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Returning true without loading anything drops a URL that java.net.URL cannot
                // parse, so it neither loads nor opens externally.
                return true;
            }
            if (protocol.equals(view.getContext().getResources().getString(R.string.scheme_http)) || protocol.equals(view.getContext().getResources().getString(R.string.scheme_https))) {
                if (isHostOrSubdomain(host, view.getContext().getResources().getString(R.string.Gamezop_host_name)) ||
                        isHostOrSubdomain(host, view.getContext().getResources().getString(R.string.Paytm_transaction_url)) ||
                        isHostOrSubdomain(host, view.getContext().getResources().getString(R.string.Hdfcbank_url)) ||
                        isHostOrSubdomain(host, view.getContext().getResources().getString(R.string.main_site_url))
                )
                {
                    // Every path returns true, so the WebView never navigates on its own; pages
                    // load only through this explicit loadUrl.
                    view.loadUrl(url);
                    return true;
                }
            }
        }

        GameActivity.openExternalLink(activity, view, url);
        return true;
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        if (host == null || domain == null || domain.isEmpty()) {
            return false;
        }
        String lowerHost = host.toLowerCase(java.util.Locale.ROOT);
        String lowerDomain = domain.toLowerCase(java.util.Locale.ROOT);
        // The dot prefix makes a.example.com match example.com, while badexample.com does not.
        // Folding case with Locale.ROOT keeps the result independent of the device locale.
        return lowerHost.equals(lowerDomain) || lowerHost.endsWith("." + lowerDomain);
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(webView, url);
    }
}
