/*
 * Shows one media collection as an album screen. The collection id comes from the launch intent.
 * On each resume the shared app model is asked to load that collection. The view is rebuilt from
 * the app model's media state whenever that state emits.
 */
package church.life.app.media.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.common.LifecycleHandler
import church.life.app.media.model.AlbumDetailViewData
import church.life.app.media.view.AlbumDetailView
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onMediaCollectionAppear
import kotlinx.coroutines.launch

class AlbumDetailActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // The URI query parameter takes precedence over the extra of the same name; with neither
        // present, onCreate returns before setContent, so no content is set.
        val collectionId = intent?.data?.getQueryParameter("collection_id")
            ?: intent.extras?.getString("collection_id")
            ?: return

        setContent {
            LifeChurchTheme {
                val coroutineScope = rememberCoroutineScope()
                // Launched in the composition's scope, so a pending call is cancelled once this
                // content leaves composition.
                val onMediaAppear: () -> Unit = {
                    coroutineScope.launch {
                        AppViewModel.model.onMediaCollectionAppear(collectionId)
                    }
                }

                LifecycleHandler(onResume = onMediaAppear)

                val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
                val mediaState = appState.media
                // Every lookup is keyed by collectionId; the channel buttons also take the current
                // dark-theme setting.
                val data = AlbumDetailViewData(
                    collection = mediaState.collection(collectionId),
                    mediaItems = mediaState.items(collectionId),
                    channelButtons = mediaState.musicChannelButtons(collectionId, isSystemInDarkTheme()),
                    isLoading = mediaState.isLoading
                )

                AlbumDetailView(
                    viewData = data,
                    onBackClick = { finish() }
                )
            }
        }
    }
}
