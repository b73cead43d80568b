/*
 * Eight locations fragment types; declaration order fixes their ordinals.
 */
package church.life.app.locations.model

enum class LocationFragmentType {
    LOCATION_INFO,
    LEARN_MORE,
    MY_CAMPUS,
    SELECT_CAMPUS,
    ALL_LOCATIONS,
    SPECIAL_SERVICE_TIMES,
    ERROR,
    LOCATIONS
}
