/*
 * Turns the push extras into one immutable NotificationLandingData, read once in onCreate, and
 * shows it in NotificationLandingView; back finishes the activity.
 */
package church.life.app.notification

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

/**
 * Landing page of a push notification. Intents.toNotificationLanding passes the push extras; a
 * missing text reads as empty, and only the effect "confetti" (any case) plays the confetti.
 */
class EnhancedNotificationLandingActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // The effect is compared against the enum constant's name, so "Confetti" or "CONFETTI"
        // give CONFETTI, while a missing extra or any other word gives NONE. backgroundColor is
        // not set here, so the page keeps its default white.
        val landingData = NotificationLandingData(
            headline = extras?.getString("headline").orEmpty(),
            subhead = extras?.getString("subhead").orEmpty(),
            backgroundImage = extras?.getString("background_image").orEmpty(),
            effect = if (extras?.getString("effect").equals(Effect.CONFETTI.name, ignoreCase = true)) Effect.CONFETTI else Effect.NONE,
            clickThroughUrl = extras?.getString("click_through_url").orEmpty(),
            clickThroughText = extras?.getString("click_through_text").orEmpty(),
        )
        setContent {
            LifeChurchTheme {
                NotificationLandingView(landingData = landingData, onBackClick = { finish() })
            }
        }
    }
}
