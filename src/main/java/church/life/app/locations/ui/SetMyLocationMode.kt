/*
 * Two modes for the location screen: Default and Onboarding.
 */
package church.life.app.locations.ui

sealed class SetMyLocationMode {
    data object Default: SetMyLocationMode()
    data object Onboarding: SetMyLocationMode()
}
