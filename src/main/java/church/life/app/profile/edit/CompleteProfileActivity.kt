/*
 * Shows the profile-completion screen as Compose content inside the app theme, and closes the
 * activity when that view calls its trailing callback.
 */
package church.life.app.profile.edit

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.profile.edit.viewmodel.EditProfileViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class CompleteProfileActivity : BaseAppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            LifeChurchTheme {
                // viewModel() ties the EditProfileViewModel to this activity, so one instance
                // outlives recompositions and configuration changes.
                val viewModel: EditProfileViewModel = viewModel()
                CompleteProfileView(viewModel = viewModel) {
                    finish()
                }
            }
        }
    }

}
