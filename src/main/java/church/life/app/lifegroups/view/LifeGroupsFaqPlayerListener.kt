/*
 * Cues a fixed video once the YouTube player is ready, and reports a "Play Video" tap for the
 * LifeGroups FAQ screen whenever the player enters the playing state.
 */
package church.life.app.lifegroups.view

import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class LifeGroupsFaqPlayerListener : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        super.onReady(youTubePlayer)
        // Cueing, unlike loading, leaves the video paused at zero seconds until the user starts
        // it.
        youTubePlayer.cueVideo("wYBACPU3Sjg", 0F)
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        super.onStateChange(youTubePlayer, state)
        // This fires on every entry into PLAYING, so resuming after a pause is tracked again.
        if (state == PlayerConstants.PlayerState.PLAYING) {
            TrackingUtil.trackButtonTap(TrackingScreen.LIFEGROUPS_FAQ, "Play Video")
        }
    }
}
