package church.life.app.util

import church.life.lc_common.network.profile.model.ProfileCampus
import church.life.lc_common.repositories.CampusesRepository

import o.d.a.b.c

object CampusesUtil {
    val campusesRepository = CampusesRepository()
    var reaktiveDisposable: c

    /**
     * Stays null until the repository first delivers campuses, and the lookups pass null to
     * completion until then.
     */
    var campuses: List<ProfileCampus>? = null

    init {
        reaktiveDisposable = campusesRepository.campuses.a(true) { campuses ->
            this.campuses = campuses
        }
        update()
    }

    fun update() {
        campusesRepository.update()
    }

    fun requestCampusWithGuid(
        guid: String?,
        completion: (ProfileCampus?) -> Unit
    ) {
        // Completion runs at once, with null if campuses are not loaded yet or no guid matches.
        completion(campuses?.find {
            it.guid == guid
        })
    }

    fun requestCampusWithLocationId(
        locationId: String?,
        completion: (ProfileCampus?) -> Unit
    ) {
        completion(campuses?.find {
            // Compares the string form of legacyApiId with locationId.
            it.legacyApiId.toString() == locationId
        })
    }
}
