/*
 * Names the ad placements and derives each ad unit id from the constant's name; for example, THIRD
 * on staging gives "staging-third".
 */
package church.life.app.model

/**
 * The app's native ad placements. A placement's ad unit is named after it, with a "staging-"
 * prefix for the staging environment.
 */
enum class MoPubContext {
    PRIMARY,
    SECONDARY,
    THIRD,
    FOURTH,
    FIFTH,
    LOCATIONS;

    fun adUnitId(isStaging: Boolean): String = (if (isStaging) "staging-" else "") + name.lowercase()
}
