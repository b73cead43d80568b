package church.life.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.browser.customtabs.CustomTabsClient

import church.life.app.intents.Intents
import church.life.app.presentation.navigation.Screen
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.ui.MainActivity
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.handleDeepLink

/**
 * The deep-link Activity: app links (https://life.church/...) and lifechurch:// links land here,
 * are tracked and handed to [DeepLinkUtil], which opens the matching screen or the browser.
 */
class UrlRouterActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without data nothing is tracked or routed, but the Activity still finishes.
        intent.data?.let { uri ->
            TrackingUtil.handleDeepLink(uri.toString())
            DeepLinkUtil(this).handleUri(uri)
        }
        finish()
    }

    /** The screen a link opens also gets the extras the link came with (a notification launch). */
    override fun startActivity(routed: Intent) {
        // Copies the launch extras first, then puts the routed Intent's own extras over them, so
        // on a shared key the routed value wins. Without launch extras, routed is left as it is.
        intent.extras?.let { routed.replaceExtras(Bundle(it).apply { routed.extras?.let { extras -> putAll(extras) } }) }
        super.startActivity(routed)
    }

    companion object {
        private const val LIFE_CHURCH_SCHEME = "lifechurch"

        /**
         * The screen a Life.Church link opens. The route is the first path segment (for
         * lifechurch:// links the host). Links without a screen get a view Intent that asks for
         * the in-app browser.
         */
        @JvmStatic
        fun getIntentFromUri(context: Context, uri: Uri): Intent {
            // lifechurch://media/x reads as https://life.church/media/x
            val link = if (uri.scheme == LIFE_CHURCH_SCHEME) {
                uri.buildUpon().scheme("https").authority("life.church")
                    .path(listOfNotNull(uri.host).plus(uri.pathSegments).joinToString("/", prefix = "/"))
                    .build()
            } else {
                uri
            }
            // Only the first segment picks the screen; later segments and the query travel inside
            // link for the media and giving routes.
            return when (link.pathSegments.firstOrNull()) {
                null -> Intents.toHome(context)
                "media" -> Intents.toMediaRouter(context, link)
                "give", "giving" -> Intents.toGiving(context, link)
                "serve" -> Intents.toServing(context)
                "lifegroups" -> Intent(context, MainActivity::class.java)
                    .putExtra(Intents.EXTRA_PREVENT_ONBOARDING, true)
                    .putExtra(Intents.EXTRA_START_DESTINATION, Screen.LifeGroups.route)
                "locations" -> Intents.toEnhancedAllLocations(context)
                "nextsteps" -> Intents.toNextSteps(context, link.getQueryParameter("location"), link.getQueryParameter("referrer"))
                else -> Intents.toWebUrl(link.toString()).putExtra(Intents.EXTRA_FORCE_IN_APP_BROWSER, true)
            }
        }

        /**
         * The package a link opens in: unless the in-app browser is forced, an installed app (not
         * a browser) that handles the link; else the browser that supports Custom Tabs; null lets
         * the system choose.
         */
        @JvmStatic
        fun findPackageName(context: Context, uri: Uri, forceInAppBrowser: Boolean): String? {
            val packageManager = context.packageManager
            if (!forceInAppBrowser) {
                val browsers = packageManager
                    .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)
                    .map { it.activityInfo.packageName }
                // The app's own package is skipped too, so a link this app handles is not sent
                // back to it. The first match returns from the function at once.
                packageManager
                    .queryIntentActivities(Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE), 0)
                    .map { it.activityInfo.packageName }
                    .firstOrNull { it !in browsers && it != context.packageName }
                    ?.let { return it }
            }
            // Reached when the in-app browser is forced or no app matched; CustomTabsClient picks
            // a Custom Tabs browser and may return null.
            return CustomTabsClient.getPackageName(context, null)
        }
    }
}
