/*
 * Holds the campus list in memory, starting a load when the object is first accessed. The lookup
 * functions search whatever list is loaded and report the result through a callback straight away.
 */
package church.life.app.util

import church.life.lccommon.network.profile.model.ProfileCampus
import church.life.lccommon.repositories.CampusesRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CampusesUtil {
    val campusesRepository = CampusesRepository()
    /** The load of the campuses under way, if any. */
    var reaktiveDisposable: Job? = null

    var campuses: List<ProfileCampus>? = null

    init {
        update()
    }

    fun update() {
        // Each call starts a new load and overwrites the stored job. campuses keeps its old value,
        // or null, until that load completes.
        reaktiveDisposable = MainScope().launch {
            campuses = campusesRepository.getCampuses(false)
        }
    }

    fun requestCampusWithGuid(
        guid: String?,
        completion: (ProfileCampus?) -> Unit
    ) {
        // The completion runs at once and gets null if no campuses are loaded yet or if none
        // matches.
        completion(campuses?.find {
            it.guid == guid
        })
    }

    fun requestCampusWithLocationId(
        locationId: String?,
        completion: (ProfileCampus?) -> Unit
    ) {
        completion(campuses?.find {
            // The numeric legacy id is compared as text, so 42 matches "42".
            it.legacyApiId.toString() == locationId
        })
    }
}
