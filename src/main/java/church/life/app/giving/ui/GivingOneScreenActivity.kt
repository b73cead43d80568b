/*
 * Shows the giving screen as a full-screen Compose view, setting the full-screen flag on the
 * shared GivingViewModel before anything is composed. A modal destination taken from the launching
 * intent is passed to that view model from a launched effect, and activity results go to
 * PaymentsUtil.
 */
package church.life.app.giving.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.giving.view.GivingView
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.PaymentsUtil

class GivingOneScreenActivity : BaseAppCompatActivity() {

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      // Deeplink query parameter wins over the intent extra of the same name
      val deeplinkModalDestination = (intent?.data?.getQueryParameter("open_modal_from_deeplink")
         ?: intent.extras?.getString("open_modal_from_deeplink"))

      // The delegate scopes the view model to this activity, so it outlives configuration changes,
      // and the flag set below applies to that same instance.
      val givingViewModel by viewModels<GivingViewModel>()
      givingViewModel.isFullScreen = true

      setContent {
         // Keyed on the destination, so it runs once on first composition and again only if the
         // key changes, not on every recomposition; a null destination does nothing.
         LaunchedEffect(key1 = deeplinkModalDestination) {
            deeplinkModalDestination?.let { destination ->
               givingViewModel.handleGivingFormDeeplink(this@GivingOneScreenActivity, destination)
            }
         }
         LifeChurchTheme {
            GivingView(
               contentCardsViewModel = BrazeContentCardsViewModel.createInstance(),
               givingViewModel = givingViewModel
            )
         }
      }
   }

   // As in MainActivity: every result goes on to PaymentsUtil, which takes Google Pay's.
   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      super.onActivityResult(requestCode, resultCode, data)
      PaymentsUtil.handleActivityResult(requestCode, resultCode, data)
   }
}
