/*
 * Receives WebView callbacks for one trace and turns each into a WebViewEvent. It adds that event
 * to the repository under the given UI trace id on the calling thread. URL loads also capture the
 * view size and post script injection to the main-thread executor. That injection result later
 * decides whether onLoadFailed registers a vitals listener. Size events are recorded only while
 * the repository reports the UI trace as untracked and the view has nonzero dimensions.
 * finishTrace alone hands work to the WebView executor.
 */
package com.instabug.apm.webview.webview_trace.handler

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.webview.vital.VitalsJavaScriptInterface
import com.instabug.apm.webview.vital.VitalsListener
import com.instabug.apm.webview.webview_trace.model.event.NavigationRequestEvent
import com.instabug.apm.webview.webview_trace.model.event.PageFinishedEvent
import com.instabug.apm.webview.webview_trace.model.event.PageStartedEvent
import com.instabug.apm.webview.webview_trace.model.event.ResourceDataEvent
import com.instabug.apm.webview.webview_trace.model.event.SizeEvent
import com.instabug.apm.webview.webview_trace.model.event.UrlLoadedEvent
import com.instabug.apm.webview.webview_trace.model.event.WebViewEvent
import com.instabug.apm.webview.webview_trace.util.UrlSanitizer
import com.instabug.apm.webview.webview_trace.util.WebViewSizeResolver
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.factory.ParameterizedFactory
import java.util.concurrent.Executor

internal class WebViewTraceReporter(
    private val traceId: Long,
    private val repository: WebViewTraceRepository,
    private val sizeEventResolver: WebViewSizeResolver,
    private val javaScriptInterface: VitalsJavaScriptInterface,
    private val vitalsListenerFactory: ParameterizedFactory<VitalsListener>,
    private val webViewExecutor: Executor,
    private val mainThreadExecutor: Executor,
    private val urlSanitizer: UrlSanitizer,
) : WebViewTraceCallback {

    /**
     * Overwritten by each injection on the main-thread executor; resolveViewSize registers a
     * listener only while the latest injection returned true.
     */
    private var injected = false

    override fun onPageStarted(
        uiTraceId: Long,
        webView: WebView,
        timeCapture: EventTimeMetricCapture,
    ) {
        recordEvent(
            uiTraceId,
            PageStartedEvent(traceId, timeCapture)
        )
    }

    override fun onUrlLoaded(
        uiTraceId: Long,
        webView: WebView,
        url: String?,
        timeCapture: EventTimeMetricCapture,
    ) {
        recordUrlEvent(uiTraceId, webView, url, timeCapture)
    }

    override fun onLoadFinished(
        uiTraceId: Long,
        webView: WebView,
        timeCapture: EventTimeMetricCapture,
    ) {
        recordEvent(
            uiTraceId,
            PageFinishedEvent(traceId, timeCapture)
        )
    }

    override fun onPageWithParams(
        uiTraceId: Long,
        webView: WebView,
        url: String?,
        headers: Map<String, String>?,
        timeCapture: EventTimeMetricCapture,
    ) {
        recordUrlEvent(uiTraceId, webView, url, timeCapture)
    }

    override fun onLoadFailed(
        uiTraceId: Long,
        view: WebView?,
        url: String?,
        capture: EventTimeMetricCapture
    ) {
        // Any size event is recorded before the type 7 event. A vitals listener is registered only
        // if the repository has the trace and the script was injected.
        view?.let { captureSize(it, uiTraceId) }
        recordEvent(uiTraceId, WebViewEvent(7, capture))
        resolveViewSize(uiTraceId, view)
    }

    override fun onFaviconReceived(
        uiTraceId: Long,
        view: WebView?,
        url: String?,
        icon: Bitmap?,
        capture: EventTimeMetricCapture
    ) {
        // Same order as onLoadFailed, with the size first and then the type 6 event, but without
        // listener registration.
        view?.let { captureSize(it, uiTraceId) }
        recordEvent(uiTraceId, WebViewEvent(6, capture))
    }

    override fun onResourceData(
        uiTraceId: Long,
        view: WebView,
        url: String?,
        data: ByteArray?,
        capture: EventTimeMetricCapture
    ) {
        recordEvent(
            uiTraceId,
            ResourceDataEvent(traceId, capture)
        )
    }

    override fun onResourceError(
        uiTraceId: Long,
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
        capture: EventTimeMetricCapture
    ) {
        view?.let { captureSize(it, uiTraceId) }
        recordEvent(uiTraceId, WebViewEvent(8, capture))
    }

    override fun onHttpError(
        uiTraceId: Long,
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
        capture: EventTimeMetricCapture
    ) {
        view?.let { captureSize(it, uiTraceId) }
        recordEvent(uiTraceId, WebViewEvent(9, capture))
    }

    override fun onNavigationRequest(
        uiTraceId: Long,
        view: WebView?,
        request: WebResourceRequest?,
        isRedirectedByApp: Boolean,
        capture: EventTimeMetricCapture
    ) {
        recordEvent(
            uiTraceId,
            NavigationRequestEvent(
                request?.hasGesture() ?: false,
                isRedirectedByApp,
                capture
            )
        )
    }

    override fun onRequestStarted(
        uiTraceId: Long,
        view: WebView?,
        request: WebResourceRequest?,
        capture: EventTimeMetricCapture
    ) {
        view?.let { captureSize(it, uiTraceId) }
        recordEvent(uiTraceId, WebViewEvent(4, capture))
    }

    override fun finishTrace() {
        // The repository finish runs through the WebView executor, unlike event recording, which
        // happens directly on the calling thread.
        webViewExecutor.execute { finishTraceOn() }
    }

    private fun recordUrlEvent(
        uiTraceId: Long,
        webView: WebView,
        url: String?,
        timeCapture: EventTimeMetricCapture,
    ) {
        // The URL is sanitized before it is stored. This event precedes the size event, unlike in
        // the error callbacks, and injection is posted to the main-thread executor.
        recordEvent(uiTraceId, UrlLoadedEvent(traceId, urlSanitizer(url), timeCapture))
        captureSize(webView, uiTraceId)
        injectScriptAsync(webView)
    }

    private fun captureSize(
        webView: WebView,
        uiTraceId: Long
    ) {
        // Example: a tracked UI trace, or a view still 0 wide or high, records nothing. A
        // 1080x1920 view under an untracked trace records a SizeEvent carrying resolveSize's
        // result, and a null result records nothing. Exceptions are reported as non-fatal, not
        // thrown.
        runCatching {
            val viewToProcess = webView
                .takeIf { isUntracked(uiTraceId) }
                ?.takeIf(::hasSize)

            viewToProcess
                ?.let(::measureSize)
                ?.let(::createSizeEvent)
                ?.let { recordEvent(uiTraceId, it) }

        }.onFailure {
            IBGDiagnostics.reportNonFatal(it, "Error while resolving WebViewSize")
        }
    }

    private fun resolveViewSize(
        uiTraceId: Long,
        view: WebView?,
    ) {
        // Despite its name, this registers a vitals listener created for uiTraceId. It skips a
        // null view, a UI trace the repository lacks, or any point before a successful injection.
        view
            ?.takeIf { hasTrace(uiTraceId) }
            ?.takeIf { injected }
            ?.let {
                registerVitalsListener(
                    it, vitalsListenerFactory.create(uiTraceId)
                )
            }
    }

    private fun injectScriptAsync(webView: WebView) {
        mainThreadExecutor.execute { injectScript(webView) }
    }

    private fun injectScript(webView: WebView) {
        // A later failed injection resets this to false.
        injected = javaScriptInterface.inject(webView)
    }

    private fun registerVitalsListener(webView: WebView, listener: VitalsListener) {
        // Registration is posted to the same main-thread executor that injection uses.
        mainThreadExecutor.execute { registerVitalsOn(webView, listener) }
    }

    private fun registerVitalsOn(webView: WebView, listener: VitalsListener) {
        javaScriptInterface.addListener(webView, listener)
    }

    private fun finishTraceOn() {
        repository.finish(traceId)
    }

    private fun recordEvent(uiTraceId: Long, event: WebViewEvent) {
        repository.addEvent(uiTraceId, event)
    }

    private fun hasTrace(uiTraceId: Long): Boolean = repository.hasTrace(uiTraceId)

    private fun isUntracked(uiTraceId: Long): Boolean = repository.isTracked(uiTraceId).not()

    /**
     * Both dimensions must be nonzero; a view not yet laid out reports 0.
     */
    private fun hasSize(webView: WebView): Boolean = webView.width != 0 && webView.height != 0

    private fun measureSize(webView: WebView): Boolean? =
        sizeEventResolver.resolveSize(webView.width, webView.height)

    /**
     * The resolver's Boolean becomes the SizeEvent flag.
     */
    private fun createSizeEvent(isValid: Boolean): WebViewEvent = SizeEvent(isValid)

}
