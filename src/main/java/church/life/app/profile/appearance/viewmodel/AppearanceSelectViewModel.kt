/*
 * Keeps the chosen night mode in Settings and exposes it as a StateFlow so the view can observe
 * it.
 */
package church.life.app.profile.appearance.viewmodel

import androidx.lifecycle.ViewModel
import church.life.app.util.Settings
import church.life.app.util.ThemeUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppearanceSelectViewModel : ViewModel() {
  private val settings = Settings.settings()

  /**
   * Reads the stored theme once, when the model is created.
   */
  private val _selectedTheme = MutableStateFlow(settings.getSelectedTheme())
  val selectedTheme: StateFlow<Int> = _selectedTheme.asStateFlow()

  /**
   * Saves the theme first, then publishes it, then applies it.
   */
  fun setSelectedTheme(theme: Int) {
    with (settings) {
      setSelectedTheme(theme)
    }
    _selectedTheme.value = theme
    ThemeUtil.applyThemeMode(theme)
  }
}
