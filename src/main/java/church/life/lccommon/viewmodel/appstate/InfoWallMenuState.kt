/*
 * Holds the info wall menu title, which defaults to a fixed label.
 */
package church.life.lccommon.viewmodel.appstate

data class InfoWallMenuState(
    val title: String = "Info Wall"
)
