/*
 * Three settings-screen variants; one is passed to SettingsView to choose its layout.
 */
package church.life.app.profile.settings

sealed class SettingsMode {
    data object Default : SettingsMode()
    data object WithAutoCheckInSection : SettingsMode()
    data object WithMilestonesSection : SettingsMode()
}
