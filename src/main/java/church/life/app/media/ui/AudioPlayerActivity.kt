/*
 * Hosts the audio player screen around an AudioPlayerViewModel built from the launch intent's
 * collection, media item and referrer values. A custom factory creates the view model lazily on
 * first access. While the activity is started it binds to the player's background service, and it
 * unbinds on stop. On destroy it asks the player to stop that service when nothing remains bound.
 */
package church.life.app.media.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import church.life.app.media.view.AudioPlayerView
import church.life.app.media.viewmodel.AudioPlayerViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class AudioPlayerActivity : BaseAppCompatActivity() {
    /// parameters are read from the intent URI, falling back to the intent extras
    internal val viewModel: AudioPlayerViewModel by viewModels {
        val data = this.intent?.data

        object : ViewModelProvider.Factory {
            /**
             * The factory ignores modelClass and always builds AudioPlayerViewModel, hence the
             * unchecked cast.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AudioPlayerViewModel(
                    collectionId = data?.getQueryParameter("collection_id")
                        ?: intent.extras?.getString("collection_id"),
                    mediaItemId = data?.getQueryParameter("media_item_id")
                        ?: intent.extras?.getString("media_item_id"),
                    referrer = data?.getQueryParameter("referrer")
                        ?: intent.extras?.getString("referrer"),
                    context = application
                ) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            LifeChurchTheme {
                AudioPlayerView(
                    model = viewModel,
                    onBackClick = { finish() }
                )
            }
        }
    }

    // #region Service
    override fun onDestroy() {
        // When mediaPlayer is null no service call is made; this runs before super.onDestroy.
        viewModel.mediaPlayer?.stopBackgroundServiceIfNoBind(this)

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Binding here and unbinding in onStop keeps the two calls paired across every start and
        // stop cycle.
        viewModel.mediaPlayer?.bindBackgroundService(this)
    }

    override fun onStop() {
        super.onStop()

        viewModel.mediaPlayer?.unbindBackgroundService(this)
    }
    // #endregion
}
