/*
 * Shows a screen that renders one media item's discussion content in a WebView. onCreate reads a
 * "message_id" extra, records a screen view, asks the shared app model to load that item, then
 * collects the model's state so the Compose view recomposes when the item arrives. The view reads
 * an HTML template from assets, swaps its {CONTENT} placeholder for the collection title, item
 * title and formatted text, and loads the result as base64 data.
 */
package church.life.app.media.ui

import android.content.res.AssetManager
import android.os.Bundle
import android.util.Base64
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.onMediaItemAppear
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.IOException
import kotlinx.coroutines.launch

class TalkItOverActivity : BaseAppCompatActivity() {

    companion object {
        const val TAG = "TalkItOverActivity"
    }

    /**
     * A null mediaItem is allowed; the template then loads with its placeholder emptied.
     */
    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    fun TalkItOverView(mediaItem: MediaItem?, onBackClick: () -> Unit) {
        Scaffold(
            topBar = {
                LCTopAppBar(
                    title = stringResource(R.string.talk_it_over),
                    navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
                    elevation = 4.dp,
                    contentPadding = PaddingValues(0.dp),
                    backgroundColor = LifeChurchTheme.colors.canvas.primary,
                )
            },
            containerColor = LifeChurchTheme.colors.canvas.secondary,
        ) { padding ->
            val context = LocalContext.current
            AndroidView(
                factory = { WebView(context) },
                modifier = Modifier.padding(padding).fillMaxSize(),
                update = { webView ->
                    try {
                        val htmlContent = replaceContent(getTemplate(), mediaItem)
                        // The UTF-8 bytes are sent as base64, matching the "base64" encoding
                        // argument, so characters in the HTML are not read as URL syntax by
                        // loadData.
                        val base64Encoded = Base64.encodeToString(
                            htmlContent.toByteArray(Charsets.UTF_8),
                            android.util.Base64.DEFAULT,
                        )
                        webView.loadData(base64Encoded, "text/html; charset=utf-8", "base64")
                    } catch (e: IOException) {
                        LogInstrumentation.e(TAG, "Webview layout is missing")
                    } catch (e: NullPointerException) {
                        LogInstrumentation.e(TAG, "Webview layout is missing")
                    }
                },
            )
        }
    }

    @Throws(IOException::class)
    private fun getTemplate(): String {
        val inputStream = assets.open("html/talk_it_over_web_layout.html", AssetManager.ACCESS_BUFFER)
        // The buffer is sized from available(), and String(buffer) decodes with the platform
        // default charset.
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer)
    }

    /**
     * String.replace swaps every occurrence of the placeholder, and a null item gives an empty
     * string, which removes it.
     */
    private fun replaceContent(html: String, mediaItem: MediaItem?): String {
        val replacementContent = mediaItem?.let {
            fetchReplacementContent(it)
        } ?: ""
        return html.replace("{CONTENT}", replacementContent)
    }

    /**
     * Builds the fragment in a fixed order, skipping any part that is null or empty: collection
     * "Series", title "Week 1" and body "<p>x</p>" give "<h1>Series</h1><h2>Week 1</h2><p>x</p>".
     */
    private fun fetchReplacementContent(mediaItem: MediaItem): String {
        // The collection is read from a one-off snapshot of the model state, so it reflects
        // whatever is loaded when update runs.
        val mediaCollection = mediaItem.collectionId?.let {
            AppViewModel.model.stateFlow.value.media.collection(it)
        }

        var replacementContent = ""

        mediaCollection?.title?.let {
            val titleSize = mediaCollection.title.length
            if (titleSize > 0) {
                replacementContent += "<h1>${mediaCollection.title}</h1>"
            }
        }

        val messageTitleSize = mediaItem.title.length
        if (messageTitleSize > 0) {
            replacementContent += "<h2>${mediaItem.title}</h2>"
        }

        mediaItem.talkItOverFormatted?.let {
            if (it.isNotEmpty()) {
                replacementContent += mediaItem.talkItOverFormatted
            }
        }

        return replacementContent
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messageId = intent.extras?.getString("message_id")

        val screenName = TalkItOverActivity::class.java.simpleName
        TrackingUtil.trackScreenView(TrackingScreen.TALK_IT_OVER, screenName)

        // Without an id no load is requested, and the screen shows the emptied template.
        if (messageId != null) {
            lifecycleScope.launch {
                AppViewModel.model.onMediaItemAppear(null, messageId)
            }
        }

        setContent {
            LifeChurchTheme {
                val mediaItem = if (messageId == null) {
                    null
                } else {
                    // Collection happens only while the lifecycle is at least STARTED;
                    // item(messageId) can come back null until onMediaItemAppear has filled the
                    // state, and a later emission recomposes with the item.
                    AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value.media.item(messageId)
                }
                // The top bar's back button closes the activity.
                TalkItOverView(mediaItem) {
                    finish()
                }
            }
        }
    }
}
