package church.life.app.profile.developerMenu

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.clearBanners
import church.life.lccommon.viewmodel.events.clearConfig
import church.life.lccommon.viewmodel.events.resetConfig
import church.life.lccommon.viewmodel.events.resetGiving
import church.life.lccommon.viewmodel.events.setConfig

class ConfigMenuActivity : BaseAppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      LifeChurchTheme {
        // Every handler follows its config change with clearBanners and resetGiving, so banner and
        // giving state never outlives the config it was loaded under. Keep that pairing when
        // adding a handler.
        ConfigMenuView(
          onBackClick = { finish() },
          onItemClick = { item, newValue ->
            AppViewModel.model.setConfig(item.key, newValue)
            AppViewModel.model.clearBanners()
            AppViewModel.model.resetGiving()
          },
          onClearItemClick = { item ->
            AppViewModel.model.resetConfig(item.key)
            AppViewModel.model.clearBanners()
            AppViewModel.model.resetGiving()
          },
          onClearAll = {
            AppViewModel.model.clearConfig()
            AppViewModel.model.clearBanners()
            AppViewModel.model.resetGiving()
          }
        )
      }
    }
  }
}
