/*
 * Hosts the profile editor by choosing a launch mode from the intent, then setting themed Compose
 * content that obtains an EditProfileViewModel and renders EditProfileView; back finishes the
 * activity.
 */
package church.life.app.profile.edit

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.profile.edit.model.EditProfileMode
import church.life.app.profile.edit.viewmodel.EditProfileViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class EnhancedEditProfileActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // QuickSignUp is chosen only when the "mode" extra equals its toString(); missing extras
        // or any other string fall back to Default.
        val mode = if (intent.extras?.getString("mode") == EditProfileMode.QuickSignUp.toString()) {
            EditProfileMode.QuickSignUp
        } else {
            EditProfileMode.Default
        }
        setContent {
            LifeChurchTheme {
                // viewModel() scopes the instance to this activity, so it outlives recomposition.
                val viewModel = viewModel<EditProfileViewModel>()
                EditProfileView(
                    viewModel = viewModel,
                    mode = mode,
                    onBackClick = { finish() }
                )
            }
        }
    }
}
