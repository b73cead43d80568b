/*
 * Runs the contact form screen. It reads an email type name and an optional location id from the
 * launching intent, looks the location up in the shared app model's current state, and passes both
 * to a ContactFormViewModel built by a custom factory. The Compose content shows ContactFormView
 * in the app theme, logs one screen view and closes the activity on back.
 */
package church.life.app.profile.support

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import church.life.app.profile.support.viewmodel.ContactFormViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.mailer.ContactEmailType
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

class ContactFormActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extract parameters
        val emailTypeName = intent.getStringExtra("contact_email_type") ?: "APP_SUPPORT"
        val locationId = intent.getStringExtra("location_id")
        // With no location id, null is passed to the view model.
        val location = locationId?.let { AppViewModel.model.stateFlow.value.location.location(it) }
        // valueOf throws if the extra names no ContactEmailType constant.
        val emailType = ContactEmailType.valueOf(emailTypeName)

        // The factory runs lazily on first access, inside setContent.
        val viewModel: ContactFormViewModel by viewModels {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ContactFormViewModel(emailType, location) as T
            }
        }

        setContent {
            LifeChurchTheme {
                // Keyed on Unit, so recomposition does not log the view again.
                LaunchedEffect(Unit) { TrackingUtil.trackScreenView(TrackingScreen.SUPPORT_EMAIL,
                    this@ContactFormActivity::class.java.simpleName
                ) }
                ContactFormView(viewModel = viewModel, onBackClick = { finish() })
            }
        }
    }
}
