/*
 * Exposes three media preferences as read-only StateFlows. Each flow is seeded from Settings once,
 * at construction, so later changes made to Settings elsewhere do not show up here. Each setter
 * writes the stored setting first and then publishes the value to its flow for the UI to collect.
 */
package church.life.app.media.settings.viewmodel

import androidx.lifecycle.ViewModel
import church.life.app.util.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MediaSettingsViewModel : ViewModel() {
    private val settings: Settings = Settings.settings()

    /**
     * Setting a value equal to the current one emits nothing, because StateFlow skips unchanged
     * values.
     */
    private val _isDownloadOnlyOnWifi = MutableStateFlow(settings.isDownloadOnlyOnWifi)
    val isDownloadOnlyOnWifi: StateFlow<Boolean> = _isDownloadOnlyOnWifi.asStateFlow()

    private val _isAutoDeletePlayed = MutableStateFlow(settings.isAutoDeletePlayed)
    val isAutoDeletePlayed: StateFlow<Boolean> = _isAutoDeletePlayed.asStateFlow()

    private val _isAutoPlayVideos = MutableStateFlow(settings.isAutoPlayVideos)
    val isAutoPlayVideos: StateFlow<Boolean> = _isAutoPlayVideos.asStateFlow()

    /**
     * Follows the same store-then-publish order as the other two setters.
     */
    fun setIsAutoDeletePlayed(isAutoDeletePlayed: Boolean) {
        settings.isAutoDeletePlayed = isAutoDeletePlayed
        _isAutoDeletePlayed.value = isAutoDeletePlayed
    }
    fun setIsAutoPlayVideos(isAutoPlayVideos: Boolean) {
        settings.isAutoPlayVideos = isAutoPlayVideos
        _isAutoPlayVideos.value = isAutoPlayVideos
    }
    fun setIsDownloadOnlyOnWifi(isDownloadOnlyOnWifi: Boolean) {
        settings.isDownloadOnlyOnWifi = isDownloadOnlyOnWifi
        _isDownloadOnlyOnWifi.value = isDownloadOnlyOnWifi
    }
}
