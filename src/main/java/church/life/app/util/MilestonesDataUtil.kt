/*
 * Holds the signed-in user's milestone streak types and per-type streak data in two
 * BehaviorSubjects, fills them from the Rock API, and derives observable summaries from them.
 * updateStreakTypesAndData loads the types first, then the data, because the data request is keyed
 * by the loaded type ids. A missing token, a network failure or a thrown exception publishes an
 * empty list and passes false to the completion. The derived observables use combineLatest over
 * both subjects, so they re-emit whenever either list changes, including the resets from clear.
 */
package church.life.app.util

import android.annotation.SuppressLint
import church.life.Settings
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.app.networking.rock.MilestonesStreakData
import church.life.app.networking.rock.MilestonesStreakType
import church.life.app.networking.rock.RockApiService
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("CheckResult")
object MilestonesDataUtil {

    /**
     * Starting with an empty list means value is set before any fetch, and combineLatest can emit
     * at once instead of waiting for both requests.
     */
    private val streakTypesSubject: BehaviorSubject<List<MilestonesStreakType>> = BehaviorSubject.createDefault(listOf())
    /**
     * Returns the subject itself, so outside code can read value or push new lists as well as
     * subscribe.
     */
    val streakTypes: BehaviorSubject<List<MilestonesStreakType>>
        get() = streakTypesSubject

    private val streakDatumSubject: BehaviorSubject<List<MilestonesStreakData>> = BehaviorSubject.createDefault(listOf())
    val streakDatum: BehaviorSubject<List<MilestonesStreakData>>
        get() = streakDatumSubject

    @JvmStatic
    fun clear() {
        // Subscribers of the derived observables then see false and empty maps.
        streakTypesSubject.onNext(emptyList())
        streakDatumSubject.onNext(emptyList())
    }

    fun updateStreakData(completion: (Boolean) -> Unit) {
        // Uses whatever ids the types subject holds at call time; if it holds no value, the method
        // returns without ever calling completion.
        val streakTypeIds = streakTypesSubject.value?.map { it.id } ?: return
        AccountUtil.accessToken { accessToken ->
            if (accessToken == null) {
                streakDatumSubject.onNext(emptyList())
                completion(false)
                return@accessToken
            }
            try {
                // Ids are joined with commas, so types with ids 3 and 7 are sent as "3,7", with
                // the token prefixed by "Bearer".
                RockApiService.create(Settings.settings().isStaging)
                        .getStreakData("Bearer $accessToken", streakTypeIds.joinToString(","))
                        .enqueue(object : Callback<List<MilestonesStreakData>> {
                            override fun onFailure(call: Call<List<MilestonesStreakData>>, t: Throwable) {
                                streakDatumSubject.onNext(emptyList())
                                completion(false)
                            }

                            override fun onResponse(call: Call<List<MilestonesStreakData>>, response: Response<List<MilestonesStreakData>>) {
                                // Retrofit also delivers non-success HTTP statuses here; their
                                // null body becomes an empty list, yet completion still receives
                                // true.
                                streakDatumSubject.onNext(response.body() ?: emptyList())
                                completion(true)
                            }
                        })
            } catch (e: Exception) {
                // Catches exceptions thrown while creating the service or enqueueing; errors from
                // the request itself arrive through onFailure.
                streakDatumSubject.onNext(emptyList())
                completion(false)
            }
        }
    }

    /**
     * Private, so it runs only through updateStreakTypesAndData, which chains the data request
     * after it.
     */
    private fun updateStreakTypes(completion: (Boolean) -> Unit) {
        AccountUtil.accessToken { accessToken ->
            if (accessToken == null) {
                streakTypesSubject.onNext(emptyList())
                completion(false)
                return@accessToken
            }
            try {
                RockApiService.create(Settings.settings().isStaging)
                        .getStreakTypes(accessToken)
                        .enqueue(object : Callback<List<MilestonesStreakType>> {
                            override fun onFailure(call: Call<List<MilestonesStreakType>>, t: Throwable) {
                                streakTypesSubject.onNext(emptyList())
                                completion(false)
                            }

                            override fun onResponse(call: Call<List<MilestonesStreakType>>, response: Response<List<MilestonesStreakType>>) {
                                streakTypesSubject.onNext(response.body() ?: emptyList())
                                completion(true)
                            }
                        })
            } catch (e: Exception) {
                streakTypesSubject.onNext(emptyList())
                completion(false)
            }
        }
    }

    fun streakType(streakTypeGuid: StreakTypeGuid): MilestonesStreakType? {
        // Compares each type's guid with the enum's value string; returns null when the types are
        // not loaded yet or none match.
        return streakTypesSubject.value?.firstOrNull { type -> type.guid == streakTypeGuid.value }
    }

    // Streak data is requested only after the streak types have loaded, since it is queried by type id.
    fun updateStreakTypesAndData(forceUpdate: Boolean = false, completion: (Boolean) -> Unit) {
        // Clearing first makes subscribers see the empty state during the reload; without
        // forceUpdate the old lists stay until the new responses replace them.
        if (forceUpdate) {
            streakTypesSubject.onNext(emptyList())
            streakDatumSubject.onNext(emptyList())
        }

        updateStreakTypes { success ->
            if (success) {
                // The data request runs only after the types request reports success, so it reads
                // the freshly loaded ids.
                updateStreakData(completion)
            } else {
                completion(false)
            }
        }
    }

    val hasAttendedThisWeek: Observable<Boolean>
        get() = Observables.combineLatest(streakTypesSubject, streakDatumSubject)
                .map {
                    val attendanceStreakType = this.streakType(StreakTypeGuid.ATTENDANCE)
                    // False when no datum matches the attendance type or its
                    // engagedAtMostRecentOccurrence is null.
                    return@map it.second.firstOrNull {
                        it.streakTypeId == attendanceStreakType?.id
                    }?.engagedAtMostRecentOccurrence ?: false
                }

    val numberOfWeeksThisMonth: Observable<Map<MilestonesStreakType, Int>>
        get() = Observables.combineLatest(streakTypesSubject, streakDatumSubject)
                .map { pair: Pair<List<MilestonesStreakType>, List<MilestonesStreakData>> ->
                    val streakTypes = pair.first
                    val data = pair.second

                    // For each type, the first datum with a matching streakTypeId is used, and
                    // types without one or without a monthly count are dropped. With types A (id
                    // 1) and B (id 2) and one datum {streakTypeId 1, engagementsThisMonth 3}, the
                    // result is {A: 3}.
                    return@map streakTypes.map {
                        val datum = data.firstOrNull { datum ->
                            datum.streakTypeId == it.id
                        }
                        val engagementsThisMonth = datum?.engagementsThisMonth
                        if (engagementsThisMonth != null) {
                            return@map Pair(it, engagementsThisMonth)
                        } else {
                            return@map null
                        }
                    }.filterNotNull().toMap()
                }

    val numberOfWeeksThisYear: Observable<Map<MilestonesStreakType, Int>>
        get() = Observables.combineLatest(streakTypesSubject, streakDatumSubject)
                .map { pair: Pair<List<MilestonesStreakType>, List<MilestonesStreakData>> ->
                    val streakTypes = pair.first
                    val data = pair.second

                    // Same matching as the monthly map, but it reads engagementsThisYear, so a
                    // type can appear in one map and be missing from the other.
                    return@map streakTypes.map {
                        val datum = data.firstOrNull { datum ->
                            datum.streakTypeId == it.id
                        }
                        val engagementsThisYear = datum?.engagementsThisYear
                        if (engagementsThisYear != null) {
                            return@map Pair(it, engagementsThisYear)
                        } else {
                            return@map null
                        }
                    }.filterNotNull().toMap()
                }
}
