/*
 * Loads a PayPal giving page in a WebView and watches its navigation for checkout and cancel
 * callbacks, passing the result to the completion lambda set by newInstance. When amount, campus
 * and fund are all given, the page URL is first fetched from GivingApiClient on a main-thread
 * coroutine scope; otherwise a URL that was passed in is loaded directly. onCreateView sets up the
 * WebView and shows a loading indicator whose token later hides it. onStart triggers load(), and
 * onStop cancels any fetch still running.
 */
package church.life.app.ui.giving

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.annotation.RequiresApi

import church.life.app.BuildConfig
import church.life.app.R
import church.life.app.ui.BaseFragment
import church.life.app.util.AppMessagesUtil
import church.life.lccommon.network.giving.GivingApiClient

import java.util.Date

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class PayPalWebFragment : BaseFragment() {

    companion object {
        private const val TAG = "GivingPayPalWebF"

        @JvmStatic
        fun newInstance(amount: String?, campus: String?, fund: String?, completion: (String?) -> Unit): PayPalWebFragment {
            val f = PayPalWebFragment()
            f.amount = amount
            f.campus = campus
            f.fund = fund
            f.completion = completion
            return f
        }

        @JvmStatic
        fun newInstance(url: String?, completion: (String?) -> Unit): PayPalWebFragment {
            val f = PayPalWebFragment()
            f.url = url
            f.completion = completion
            return f
        }

    }

    private val scope = MainScope()
    private var amount: String? = null
    private var campus: String? = null
    private var fund: String? = null
    private var url: String? = null
    /**
     * Called with the checkout token, or with null when the cancel callback path is seen.
     */
    internal var completion: ((String?) -> Unit)? = null
    /**
     * Token returned by showLoadingImmediate. hideLoading needs it to remove that indicator, both
     * when a page finishes and on pause.
     */
    internal var mLoadingToken: Int = 0

    /**
     * On success the returned URL is loaded into the WebView. On failure the error message is
     * shown in a long toast, or an empty toast if there is no message. The coroutine runs on
     * scope, so onStop cancels it.
     */
    fun load(amount: String, campus: String, fund: String) = scope.launch {
        val client = GivingApiClient()
        val result = client.getDonationPayPalUrl(amount, campus, fund)
        result.getOrNull()?.let {
            load(it.url)
        } ?: result.errorOrNull()?.let {
            Toast.makeText(activity,it.localizedMessage ?: "", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Does nothing if the view is not created yet. onStart runs after onCreateView, so the WebView
     * exists when load() is called from there.
     */
    fun load(url: String) {
        view?.findViewById<WebView>(R.id.webview)?.let { webView ->
            webView.loadUrl(url)
        }
    }

    fun load() {
        // Copying the fields to locals lets the null checks smart-cast them. The three values take
        // priority over url when all are set. If any is missing, url is used, and if url is null
        // too, nothing loads.
        val amount = amount
        val campus = campus
        val fund = fund
        if (amount != null && campus != null && fund != null)
            load(amount, campus, fund)
        else
            url?.let { load(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_giving_web, container, false)


        // The indicator appears before any page load begins and stays until onPageFinished or
        // onPause hides it.
        mLoadingToken = AppMessagesUtil.showLoadingImmediate(activity, view)

        (view.findViewById<View>(R.id.webview) as WebView).let { webView ->
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            // This is captured once, so every onPageFinished logs the time since the view was
            // created, not since that page began.
            val startTime = Date().time
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    val endTime = Date().time
                    val interval = endTime - startTime
                    val message = String.format("onPageFinished: took %d for %s", interval, url)
                    Log.v(TAG, message)
                    // isAdded guards calls that need the activity, which is null once the fragment
                    // is detached.
                    if (isAdded) AppMessagesUtil.hideLoading(activity, mLoadingToken)
                }

                // The four-argument form is the callback used before API 23; the request-based
                // form below takes over from API 23.
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    if (isAdded) {
                        // The toast appears only for the build type named here; the description is
                        // logged in every build.
                        if (BuildConfig.BUILD_TYPE == "essayer")
                            Toast.makeText(activity, description, Toast.LENGTH_SHORT).show()
                    }
                    Log.w(TAG, description)
                }

                @TargetApi(23)
                @RequiresApi(23)
                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    // For example, a 404 on a request gives "HTTP Error 404 on <url>".
                    val description = "HTTP Error ${errorResponse.statusCode} on ${request.url}"
                    Log.w(TAG, description)
                    if (isAdded) {
                        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show()
                    }
                }

                @TargetApi(23)
                @RequiresApi(23)
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    val description = error.description.toString()
                    Log.w(TAG, "onRE:$description")
                    if (isAdded)
                        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show()
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    val description = error.toString()
                    Log.w(TAG, "onRSE:$description")
                    if (isAdded)
                        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show()
                    // After reporting, the error goes to the default handling, which cancels the
                    // load.
                    super.onReceivedSslError(view, handler, error)
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Only the path is matched, so any host is accepted. For
                    // …/callback/giving/paypal/checkout?token=abc, completion gets "abc", or null
                    // if there is no token. Returning true stops the WebView from loading the
                    // callback URL.
                    if ("/callback/giving/paypal/checkout" == request.url.path) {
                        val token = request.url.getQueryParameter("token")
                        completion?.invoke(token)
                        return true
                    } else if ("/callback/giving/paypal/cancel" == request.url.path) {
                        // The cancel path reports null and then falls through to the default
                        // result, so the WebView handles that URL itself.
                        completion?.invoke(null)
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }

            }
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the fragment reloads the page or fetches the
        // URL again.
        load()
    }

    override fun onStop() {
        // Only the children are cancelled, so scope itself stays usable for the next onStart.
        scope.coroutineContext.cancelChildren()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // This hides the indicator even if the page has not finished. Nothing shows it again when
        // the fragment resumes.
        AppMessagesUtil.hideLoading(activity, mLoadingToken)
    }

}
