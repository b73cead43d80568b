/*
 * Shows ProfileView with a ProfileViewModel from viewModel(). With no other owner in scope, the
 * view model belongs to this activity and so outlives configuration changes. Back finishes the
 * activity.
 */
package church.life.app.profile.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.profile.profile.viewmodel.ProfileViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

/**
 * The profile screen (Intents.toProfile).
 */
class EnhancedProfileActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                ProfileView(viewModel = viewModel<ProfileViewModel>(), onBackClick = { finish() })
            }
        }
    }
}
