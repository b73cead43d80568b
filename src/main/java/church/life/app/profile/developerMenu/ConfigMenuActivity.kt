/*
 * Hosts a developer screen for changing configuration overrides. ConfigMenuView reports set,
 * remove and clear-all actions. Each action is passed to ConfigOverrideStore with the shared
 * AppViewModel.model and the item's key. The back action only closes the activity.
 */
package church.life.app.profile.developerMenu

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import unnamed.ConfigOverrideStore

class ConfigMenuActivity : BaseAppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      LifeChurchTheme {
        // Every handler goes through ConfigOverrideStore, which follows the config change with
        // clearBanners and resetGiving.
        ConfigMenuView(
          onBackClick = { finish() },
          onItemClick = { item, newValue -> ConfigOverrideStore.setOverride(AppViewModel.model, item.key, newValue) },
          onClearItemClick = { item -> ConfigOverrideStore.removeOverride(AppViewModel.model, item.key) },
          onClearAll = { ConfigOverrideStore.clearOverrides(AppViewModel.model) }
        )
      }
    }
  }
}
