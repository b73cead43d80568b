package church.life.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import church.life.app.UrlRouterActivity
import church.life.app.intents.Intents

/**
 * Utility methods for deep linking.
 */
class DeepLinkUtil(private val context: Context) {

  companion object {
    const val EXTRA_LAUNCHED_BY_NOTIFICATION = "EXTRA_LAUNCHED_BY_NOTIFICATION"
  }

  // Schemes
  private val lifeChurchSchemes = arrayOf("lifechurch")
  private val youVersionSchemes = arrayOf("youversion")
  private val webSchemes = arrayOf("http", "https")

  // Domains
  private val lifeChurchDomains = arrayOf(
      "life.church",
      "www.life.church",
      "live.life.church",
      "www.live.life.church"
  )

  private val bibleAppDomains = arrayOf(
      "bible.com",
      "www.bible.com"
  )

  /**
   * Includes the Bible app domains, so web links to them go to openExternally and can open in the
   * Bible app.
   */
  private val universalLinkDomains = arrayOf(
      "itunes.apple.com",
      "appsto.re",
      "facebook.com",
      "instagram.com"
  ) + bibleAppDomains

  /**
   * Handle a deep link that should open another activity. If an appropriate activity cannot be found,
   * then this method will fall back to a plain view intent for the URI.
   */
  private fun handleDeepLink(uri: Uri) {
    // When no routed intent exists, the URI is opened with a plain view intent.
    UrlRouterActivity.getIntentFromUri(context, uri)?.let { intent ->
      val forceInApp = intent.getBooleanExtra("force_in_app_browser", false)
      // Routed intents can ask for the in-app browser instead of their own activity.
      if (forceInApp) {
        Intents.launchUrl(context, intent.data, true)
      } else {
        context.startActivity(intent)
      }
    } ?: Intent(Intent.ACTION_VIEW, uri).apply {
      context.startActivity(this)
    }
  }

  /**
   * Open a link outside the regular routing. Bible app domains open in the Bible app when it is
   * installed; everything else goes through [Intents.launchUrl].
   */
  private fun openExternally(uri: Uri) {
    val bibleAppInstalled = TrackingUtil.isAppInstalled(context, "com.sirma.mobile.bible.android")

    // A null host is never in the list, so such links go to launchUrl.
    if ((uri.host in bibleAppDomains) && bibleAppInstalled) {
      Intent(Intent.ACTION_VIEW, uri).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        // Restricts the intent to the Bible app so no other handler is offered.
        setPackage("com.sirma.mobile.bible.android")
        context.startActivity(this)
      }
    } else {
      Intents.launchUrl(context, uri, false)
    }
  }

  /**
   * Open a link in the in-app browser.
   */
  private fun openInternally(uri: Uri) {
    Intents.launchUrl(context, uri, true)
  }

  /**
   * Open the Bible app.
   */
  private fun openYouVersion(uri: Uri) {
    val bibleAppInstalled = TrackingUtil.isAppInstalled(context, "com.sirma.mobile.bible.android")

    when {
      // openExternally only targets the Bible app for bible.com hosts; other hosts go to
      // launchUrl.
      bibleAppInstalled -> openExternally(uri)
      else -> Intents.launchYouVersion(context, uri.getQueryParameter("id"))
    }
  }

  /**
   * Determine if a URI is a Life.Church URI.
   */
  fun isLifeChurchDomain(uri: Uri) = uri.host in lifeChurchDomains

  /**
   * Handle a view intent URI.
   */
  fun handleUri(uri: Uri) {
    val uriScheme = uri.scheme

    when {
      (uriScheme in lifeChurchSchemes) -> handleDeepLink(uri)
      (uriScheme in webSchemes) -> {
        when (uri.host) {
          in lifeChurchDomains -> handleDeepLink(uri)
          in universalLinkDomains -> openExternally(uri)
          else -> openInternally(uri)
        }
      }
      (uriScheme in youVersionSchemes) -> openYouVersion(uri)
      else -> openExternally(uri)
    }
  }

  /**
   * Handle a URI in the form of a [String]
   */
  fun handleUriString(uriString: String) {
    Uri.parse(uriString)?.let(::handleUri)
  }
}
