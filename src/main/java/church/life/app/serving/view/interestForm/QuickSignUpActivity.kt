/*
 * Sets the quick sign-up navigation graph as this activity's Compose content inside the app theme,
 * so every screen of the flow lives in one activity.
 */
package church.life.app.serving.view.interestForm

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import church.life.app.presentation.navigation.Screen
import church.life.app.serving.view.interestForm.navigation.QuickSignUpNavHost
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

/**
 * Hosts the quick sign-up flow. Navigation starts at the QuickSignUpConfirmInfo route, and closing
 * finishes this activity.
 */
class QuickSignUpActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                // rememberNavController keeps the same controller across recompositions, so the
                // back stack is not reset when the content redraws.
                val navController = rememberNavController()
                QuickSignUpNavHost(navController, Screen.QuickSignUpConfirmInfo.route, onBackClick = { finish() })
            }
        }
    }
}
