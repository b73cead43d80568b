/*
 * Triggers refreshes of achievement progress. On startup it combines the logged-in-user stream
 * with a last-update timestamp, waits out a 100 ms debounce and then calls update on the main
 * thread. update skips the refresh while badges are unavailable and otherwise gets an access token
 * before launching a forced store refresh. setNeedsUpdate pushes a new timestamp, which is
 * throttled to once a minute unless forced, and that push drives the pipeline.
 */
package church.life.app.util

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.repositories.RockRepository
import church.life.lccommon.viewmodel.events.onAchievementsRefresh

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AchievementsUtil {
    /** Rock's achievement types and the person's progress, cached in the shared store. */
    private val achievementsRepository = RockRepository()

    /**
     * The epoch date means no update has been requested yet, so a login change alone does nothing
     * until setNeedsUpdate has run once.
     */
    private val defaultDate = Date(0)
    private val lastUpdate: BehaviorSubject<Date> = BehaviorSubject.createDefault(defaultDate)
    private val disposable: CompositeDisposable = CompositeDisposable()

    init {
        val observable = Observables.combineLatest(
            AccountUtil.loggedInUserObservable,
            lastUpdate
        )
            .debounce(
                100, TimeUnit.MILLISECONDS
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pair ->
                if (pair.second != defaultDate) update()
            }

        observable.addTo(disposable)
    }

    internal fun update() {
        if (!MilestonesBadgeUtil.badgesIsAvailable) return
        AccountUtil.accessToken {
            // The store loads the types and progress from Rock again (forced) into its state.
            MainScope().launch { AppViewModel.model.onAchievementsRefresh() }
        }
    }

    fun clear() {
        // The person's progress goes; the types stay cached.
        achievementsRepository.clear(false)
    }

    fun setNeedsUpdate(force: Boolean = false) {
        if (!MilestonesBadgeUtil.badgesIsAvailable) return
        val now = Date()
        // With the last push at t, a call at t+30000 ms returns early and a call at t+61000 ms
        // pushes. The first call always passes, because the default date is the epoch.
        if (lastUpdate.value != null &&
            now.time - lastUpdate.value!!.time < 60000 &&
            !force
        ) {
            return
        }
        lastUpdate.onNext(now)
    }
}
