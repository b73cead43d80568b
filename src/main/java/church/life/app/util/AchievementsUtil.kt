package church.life.app.util

import church.life.lc_common.repositories.AchievementsRepository

import io.reactivex.disposables.CompositeDisposable

import java.util.Date
import java.util.concurrent.TimeUnit

import p.b.i0.b
import p.b.k0.a_2

object AchievementsUtil {
    private val achievementsRepository = AchievementsRepository()

    /**
     * Date(0) stands for never requested. The subscriber skips update() while lastUpdate still
     * holds it.
     */
    private val defaultDate = Date(0)
    private val lastUpdate: a_2<Date> = a_2.u0(defaultDate)
    private val disposable: CompositeDisposable = CompositeDisposable()

    init {
        val observable = b.a_5.a(
            AccountUtil.getLoggedInUserObservable(),
            lastUpdate
        )
            .k(
                100, TimeUnit.MILLISECONDS
            )
            .T(p.b.y.b.a_2.a())
            .b0 { pair ->
                if (pair.b() != defaultDate) update()
            }

        p.b.i0.a_2.a(disposable, observable)
    }

    internal fun update() {
        // Does nothing while badges are unavailable.
        if (!MilestonesBadgeUtil.getBadgesIsAvailable()) return
        AccountUtil.accessToken {
            achievementsRepository.update()
        }
    }

    fun clear() {
        achievementsRepository.clear()
    }

    fun setNeedsUpdate(force: Boolean = false) {
        if (!MilestonesBadgeUtil.getBadgesIsAvailable()) return
        val now = Date()
        // Allows at most one update per 60 seconds unless forced. A call 30 seconds after the last
        // one is dropped.
        if (lastUpdate.v0() != null &&
            now.time - lastUpdate.v0()!!.time < 60000 &&
            !force
        ) {
            return
        }
        // Once this replaces defaultDate, the subscriber's check lets update() run.
        lastUpdate.onNext(now)
    }
}
