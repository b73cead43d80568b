/*
 * Starts the MoPub SDK and holds native ad requests until the SDK is ready and consent allows ads.
 * requestAd builds a MoPubNative with the caller's callbacks and renderer, then waits for the
 * first user-properties emission to build keywords and pushes the ad and its parameters into a
 * ReplaySubject. After SDK initialization, if consent is given or no dialog is needed,
 * startReceivingAds subscribes to that subject once, so buffered and later requests both reach
 * makeRequest. Every subscription is added to one shared CompositeDisposable, which nothing here
 * clears.
 */
package church.life.app.util

import android.content.Context
import church.life.app.model.MoPubContext
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog
import com.mopub.common.privacy.ConsentDialogListener
import com.mopub.common.privacy.ConsentStatus
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.ReplaySubject
import java.util.EnumSet

/**
 * Helper methods for providing MoPub ad functionality
 *
 */
object MoPubUtil {

    /**
     * This holds the user-property subscriptions and the queue consumer.
     */
    private var disposable = CompositeDisposable()

    // Private Properties
    private val queue: ReplaySubject<Pair<MoPubNative, RequestParameters>> = ReplaySubject.createWithSize(100)

    // Public methods
    @JvmStatic
    fun initialize(context: Context) {
        val adUnitId = MoPubContext.PRIMARY.adUnitId(false)
        val sdkConfiguration = SdkConfiguration.Builder(adUnitId).build()

        MoPub.setBrowserAgent(MoPub.BrowserAgent.NATIVE)

        // The consent check runs only after the SDK reports that initialization is done.
        MoPub.initializeSdk(context, sdkConfiguration) {
            MoPubUtil.showConsentDialogIfNeeded { consented ->
                if (consented) {
                    startReceivingAds()
                }
            }
        }
    }

    @JvmStatic
    fun requestAd(
        context: Context,
        adUnitId: String,
        campus: String?,
        viewBinder: ViewBinder,
        onLoad: (NativeAd) -> Unit,
        onFail: (NativeErrorCode) -> Unit
    ): MoPubNative {
        val mpn = MoPubNative(context, adUnitId, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                onLoad(nativeAd)
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                onFail(errorCode)
            }
        })

        val viewBinderStaticNativeAdRenderer = MoPubStaticNativeAdRenderer(viewBinder)
        mpn.registerAdRenderer(viewBinderStaticNativeAdRenderer)

        // Only the first emission is used, so the ad is queued only once user properties have
        // emitted.
        val subscription = UserPropertyUtil.userProperties.take(1).subscribe { up ->
            val accountId = AccountUtil.loggedInUser?.personAliasId.toString()
            val userProperties = up.map { Pair(it.key, it.value) }.toMap()
            val keywords = TrackingUtil.getMopubKeywords(campus, accountId, userProperties)
            val assets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE)
            val rp = RequestParameters.Builder()
                    .keywords(keywords)
                    .desiredAssets(assets)
                    .build()

            MoPubUtil.requestAd(mpn, rp)
        }

        this.disposable.add(subscription)

        // The ad is returned before it is requested, and load results come later through onLoad or
        // onFail.
        return mpn
    }

    // Private methods
    private fun showConsentDialogIfNeeded(completion: (consented: Boolean) -> Unit) {
        val manager = MoPub.getPersonalInformationManager()
        // A missing manager is treated the same as no dialog being needed, so ads start.
        if (manager != null && manager.shouldShowConsentDialog()) {
            // Setup consent dialog
            manager.loadConsentDialog(object : ConsentDialogListener {
                override fun onConsentDialogLoaded() {
                    // Consent dialog loaded successfully. Set a listener to handle
                    // user interaction events from the consent dialog.
                    manager.subscribeConsentStatusChangeListener { _, consentStatus, _ ->
                        completion(consentStatus == ConsentStatus.EXPLICIT_YES)
                    }

                    // Show the consent dialog
                    manager.showConsentDialog()
                }

                // completion is never called here, so requests stay buffered until
                // startReceivingAds runs.
                override fun onConsentDialogLoadFailed(moPubErrorCode: MoPubErrorCode) {
                    // Consent Dialog failed to load.
                    MoPubLog.i("Consent dialog failed to load.")
                }
            })
        }
        else {
            completion(true)
        }
    }

    internal fun startReceivingAds() {
        // This guard stops a second consumer from replaying and making each buffered request
        // twice.
        if (!this.queue.hasObservers()) {
            // Ad requests are queued until the SDK initialization completes
            // and it is ready to accept ad calls
            val subscription = this.queue.subscribe({ nar -> nar.first.makeRequest(nar.second) }, { t -> t.printStackTrace() })
            this.disposable.add(subscription)
        }
    }

    private fun requestAd(mpn: MoPubNative, parameters: RequestParameters) {
        // Before the consumer subscribes, this only buffers the request. Afterwards, the request
        // is made at once.
        this.queue.onNext(Pair(mpn, parameters))
    }
}
