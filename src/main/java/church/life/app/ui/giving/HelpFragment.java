/*
 * Shows the giving help web page inside a WebView and reports how long the first page takes to
 * load. onCreateView shows the host activity's loading indicator and records a start time before
 * calling loadUrl. The WebViewClient's onPageFinished then fires a timing event, hides the
 * indicator with the stored token and zeroes the start time, so only the first completed page is
 * measured. Both shouldOverrideUrlLoading variants send mailto: links to an email app and tel:
 * links to the dialer, and load every other URL in the same WebView.
 */
package church.life.app.ui.giving;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import church.life.app.R;
import church.life.app.ui.BaseActivity;
import church.life.app.ui.BaseFragment;
import church.life.util.TrackingEvent;

import java.util.Date;

/**
 * Shows the giving help page in a WebView. Mail and phone links are handed off to other apps.
 */
public class HelpFragment extends BaseFragment {
    private static final String TAG = "HelpFr";

    public HelpFragment() {
    }
    /**
     * Token returned by BaseActivity.showLoading; the same value must be passed to hideLoading to
     * dismiss that indicator.
     */
    private int mLoadingToken;

    /**
     * Use this factory method to create a new instance.
     * @return A new instance of fragment HelpFragment.
     */
    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();
        return fragment;
    }

    /**
     * Epoch milliseconds when the initial load began; zero means no measurement is pending.
     */
    private long mLoadingInitialPageStartTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_giving_help, container, false);

        // Only a BaseActivity host gets an indicator; with any other host the token stays 0 and
        // nothing is hidden later.
        if (getActivity() instanceof BaseActivity) {
            mLoadingToken = ((BaseActivity) getActivity()).showLoading(view);
        }

        WebView webView = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the first finished page is timed, e.g. start 1000 ms and finish 1850 ms
                // report 850; later in-page navigations see 0 and skip this block.
                if (mLoadingInitialPageStartTime != 0) {
                    long elapsed = (new Date()).getTime() - mLoadingInitialPageStartTime;
                    Log.v(TAG, String.format("onPageFinished: took %d for %s", elapsed, url));
                    TrackingEvent.newBuilder()
                            .withEventName("Giving Help Load Timing")
                            .withAttribute("value", elapsed)
                            .build().fire();

                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideLoading(mLoadingToken);
                    }

                    // Resetting here keeps later page loads from firing the event again or calling
                    // hideLoading a second time.
                    mLoadingInitialPageStartTime = 0;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.w(TAG, description);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                String message = "HTTP Error " + errorResponse.getStatusCode();
                Log.w(TAG, message + " on " + request.getUrl().toString());
            }

            @Override
            public void onReceivedSslError(WebView v, SslErrorHandler handler, SslError err) {
                Log.w(TAG, "onRSE:" + err.toString());
                // The default WebViewClient handling cancels the load, so pages with certificate
                // errors are not shown.
                super.onReceivedSslError(v, handler, err);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below means the WebView never navigates by itself, so ordinary
                // links load only through the explicit loadUrl call.
                try {
                    if (url.startsWith("mailto:")) {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } else if (url.startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } else {
                        view.loadUrl(url);
                    }
                } catch (ActivityNotFoundException e) {
                    // Thrown when no installed app handles the email or dial intent; the link is
                    // logged and ignored.
                    Log.w(TAG, "No activity for " + url, e);
                }
                return true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.w(TAG, "onRE:" + error.getDescription().toString());
            }

            // Newer platform versions call this request-based variant instead of the String one
            // above, so both must keep the same routing.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                try {
                    if (url.toString().startsWith("mailto:")) {
                        startActivity(new Intent(Intent.ACTION_SENDTO, url));
                    } else if (url.toString().startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_DIAL, url));
                    } else {
                        view.loadUrl(url.toString());
                    }
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No activity for " + url, e);
                }
                return true;
            }
        });

        // Set before loadUrl so the measured time covers the whole initial load.
        mLoadingInitialPageStartTime = (new Date()).getTime();
        webView.loadUrl("https://www.appsite.example/apphelp");

        TrackingEvent.newBuilder()
                .withEventName("Giving Help")
                .build().fire();

        setTitle(R.string.giving_help_title);

        return view;
    }
}
