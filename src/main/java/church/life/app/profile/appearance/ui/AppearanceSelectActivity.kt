/*
 * Shows a screen for choosing light, dark or device-following appearance. It wraps the composable
 * view in the app theme and records a screen view when it opens. Selection state and saving belong
 * to AppearanceSelectViewModel, which is passed to the view.
 */
package church.life.app.profile.appearance.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.profile.appearance.model.AppearanceModel
import church.life.app.profile.appearance.viewmodel.AppearanceSelectViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

class AppearanceSelectActivity : BaseAppCompatActivity() {

  private val appearanceSelectViewModel = AppearanceSelectViewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      LifeChurchTheme {
        // A Unit key makes this run only when it first enters composition, so recompositions do
        // not log extra screen views.
        LaunchedEffect(Unit) {
          TrackingUtil.trackScreenView(TrackingScreen.APPEARANCE, this@AppearanceSelectActivity::class.java.simpleName)
        }
        // The list is built inside composition because stringResource can only be called from a
        // composable.
        val items = listOf(
          AppearanceModel(stringResource(R.string.match_device_settings), AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
          AppearanceModel(stringResource(R.string.always_light), AppCompatDelegate.MODE_NIGHT_NO),
          AppearanceModel(stringResource(R.string.always_dark), AppCompatDelegate.MODE_NIGHT_YES)
        )
        // The back action finishes the activity.
        AppearanceSelectView(
          state = rememberLazyListState(),
          listOfAppearances = items,
          model = appearanceSelectViewModel,
          onBackButtonClick = ::finish
        )
      }
    }
  }
}
