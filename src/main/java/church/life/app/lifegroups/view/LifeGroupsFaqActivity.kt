/*
 * Hosts the Life Groups FAQ. onCreate sets content built by OnCreateThemeContent, which is given
 * the activity. The activity also defines FaqScreen, which puts the whole FAQ body into a single
 * LazyColumn item. It also defines LifeGroupsVideoView, which embeds a YouTubePlayerView tied to
 * this activity's lifecycle.
 */
package church.life.app.lifegroups.view

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import church.life.app.ui.BaseAppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * The Life Groups FAQ: a video, the questions and the footer in one scrolling list.
 */
class LifeGroupsFaqActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            OnCreateThemeContent(this)()
        }
    }

    @Composable
    fun FaqScreen() {
        // The builder takes the activity and yields a lambda that runs in the item's
        // LazyItemScope.
        val itemContent = FaqScreenItemContent(this)
        LazyColumn(contentPadding = PaddingValues(12.dp)) {
            // Everything goes into a single item, so the FAQ body is composed and scrolled as one
            // block, not lazily piece by piece.
            item { itemContent(this) }
        }
    }

    /**
     * The FAQ video; the player listener cues it once the player is ready and tracks each play.
     */
    @Composable
    fun LifeGroupsVideoView() {
        AndroidView(
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            factory = { context ->
                YouTubePlayerView(context).also { playerView ->
                    lifecycle.addObserver(playerView)
                    // The factory runs once when the AndroidView is created, so each player view
                    // gets one observer registration and one listener. As a lifecycle observer,
                    // the player follows the activity's lifecycle.
                    playerView.addYouTubePlayerListener(LifeGroupsFaqPlayerListener())
                }
            },
        )
    }
}
