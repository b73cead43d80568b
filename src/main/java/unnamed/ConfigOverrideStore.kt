/*
 * Wraps each config change on a CommonViewModel in the same follow-up resets: setOverride,
 * removeOverride and clearOverrides differ only in the change they hand to changed, and
 * overrideConfig is another name for setOverride.
 */
package unnamed

import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.events.clearBanners
import church.life.lccommon.viewmodel.events.clearConfig
import church.life.lccommon.viewmodel.events.resetConfig
import church.life.lccommon.viewmodel.events.resetGiving
import church.life.lccommon.viewmodel.events.setConfig

/**
 * Local overrides of remote config values. Each change is followed by clearBanners and resetGiving,
 * so banner and giving state never outlives the config it was loaded under.
 */
object ConfigOverrideStore {
    fun setOverride(model: CommonViewModel, key: String, value: String) = changed(model) { model.setConfig(key, value) }

    fun removeOverride(model: CommonViewModel, key: String) = changed(model) { model.resetConfig(key) }

    fun clearOverrides(model: CommonViewModel) = changed(model) { model.clearConfig() }

    fun overrideConfig(model: CommonViewModel, key: String, value: String) = setOverride(model, key, value)

    private fun changed(model: CommonViewModel, change: () -> Unit) {
        // The change runs first, so banner and giving state is cleared only once the new config
        // value is in place.
        change()
        model.clearBanners()
        model.resetGiving()
    }
}
