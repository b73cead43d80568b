/*
 * Runs the milestones check-in flow as a state machine published through the state LiveData.
 * start() chooses between onboarding and locating, and the onboarding steps pass through login,
 * enrollment, campus choice and location permission. startLocating() then moves through Fetching,
 * Locating, Located and finally Result. The Rx subscriptions made while locating are collected in
 * one CompositeDisposable, which is cleared in onCleared so pending timers stop with the model.
 */
package church.life.app.ui.milestones

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import church.life.Settings
import church.life.app.LifeChurchApp
import church.life.app.intents.Intents
import church.life.app.networking.rock.MilestonesGroup
import church.life.app.networking.rock.MilestonesStreakType
import church.life.app.util.AccountUtil
import church.life.app.util.ChurchOnlineUtils
import church.life.app.util.DateUtil
import church.life.app.util.LocationUtil
import church.life.app.util.MilestonesAttendanceGroupUtil
import church.life.app.util.MilestonesDataUtil
import church.life.app.util.MilestonesUtil
import church.life.util.TrackingEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

class MilestonesViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()
    val state = MutableLiveData<State>(State.Initial())
    /**
     * Consumed once: start() resets it before showing onboarding, so the next start() follows the
     * normal enrollment rules.
     */
    var forceShowOnboarding = false
    /**
     * When true, isChurchOnline is true whatever ChurchOnlineUtils says, so startLocating fetches
     * even without permission or off the weekend, and handleLocating waits for the online group
     * instead of nearby groups.
     */
    var willCheckInToChurchOnline = false

    /**
     * Re-read on every access, so a permission granted while the model is alive is seen by the
     * next startLocating; only fine location counts.
     */
    val isAuthorized: Boolean
        get() {
            val context = getApplication<LifeChurchApp>().applicationContext
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

    val isWeekend: Boolean
        get() = DateUtil.isWeekend

    val isChurchOnline: Boolean
        get() = willCheckInToChurchOnline || ChurchOnlineUtils.isChurchOnline

    /**
     * Each access wraps the stream in a new LiveData, keeping only the latest value if the
     * observer falls behind.
     */
    val hasAttendedThisWeek: LiveData<Boolean>
        get() {
            val observable = MilestonesDataUtil.hasAttendedThisWeek
            return LiveDataReactiveStreams.fromPublisher(observable.toFlowable(BackpressureStrategy.LATEST))
        }

    val numberOfWeeksThisMonth: LiveData<Map<MilestonesStreakType, Int>>
        get() {
            val observable = MilestonesDataUtil.numberOfWeeksThisMonth
            return LiveDataReactiveStreams.fromPublisher(observable.toFlowable(BackpressureStrategy.LATEST))
        }

    val numberOfWeeksThisYear: LiveData<Map<MilestonesStreakType, Int>>
        get() {
            val observable = MilestonesDataUtil.numberOfWeeksThisYear
            return LiveDataReactiveStreams.fromPublisher(observable.toFlowable(BackpressureStrategy.LATEST))
        }

    /**
     * Carried by State.Result; a null result there means no check-in was attempted.
     */
    sealed class LocatingResult {
        class Found(val group: MilestonesGroup) : LocatingResult()
        class NotFound : LocatingResult()
        class NetworkError : LocatingResult()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Order matters: the forced flag wins, then a user who neither enrolled nor skipped sees
     * onboarding, and only then is the token checked.
     */
    fun start() {
        if (forceShowOnboarding) {
            forceShowOnboarding = false
            startOnboarding()
        } else if (!MilestonesUtil.hasEnrolled && !MilestonesUtil.hasSkippedOnboarding) {
            startOnboarding()
        } else {
            AccountUtil.accessToken {
                // A null token sends even an enrolled user back to onboarding, since locating and
                // marking attendance follow a signed-in path.
                if (it != null) {
                    startLocating()
                } else {
                    startOnboarding()
                }
            }
        }
    }

    fun updateLocationPermission() {
        var isChanged = !isAuthorized
        isChanged = isAuthorized || isChanged
        when (isChanged) {
            true -> startLocating()
            else -> {}
        }
    }

    fun checkLogIn(activity: FragmentActivity) {
        if (AccountUtil.isLoggedIn) {
            enroll()
        } else {
            Intents.startActivity(activity, Intents.toLogin(activity))
        }
    }

    fun enableLocationServices(activity: FragmentActivity) {
        LocationUtil.requestLocationAuthorization(activity)
    }

    /**
     * Skipping needs a signed-in user; once the flag is stored, startLocating ends at once in
     * Result(null) because that branch comes first.
     */
    fun skipOnboarding(activity: FragmentActivity) {
        if (AccountUtil.isLoggedIn) {
            MilestonesUtil.hasSkippedOnboarding = true
            startLocating()
        } else {
            Intents.startActivity(activity, Intents.toLogin(activity))
        }
    }

    /**
     * Branches are tried in order, for example a weekday with permission granted and no online
     * service ends in Result(null), while the same day with isChurchOnline true fetches data.
     */
    fun startLocating() {
        when {
            MilestonesUtil.hasSkippedOnboarding -> handleResult(null)
            isChurchOnline -> handleFetching()
            isAuthorized && isWeekend -> handleFetching()
            else -> handleResult(null)
        }
    }

    private fun enroll() {
        MilestonesUtil.enroll()
        checkCampus()
    }

    private fun startOnboarding() {
        state.value = State.Onboarding()
    }

    private fun checkCampus() {
        // A null user or a null or false preferred-campus value all go to the campus step.
        when (AccountUtil.loggedInUser?.hasPreferredCampus) {
            true -> checkLocationPermission()
            else -> startCampus()
        }
    }

    private fun startCampus() {
        state.value = State.Campus()
    }

    private fun checkLocationPermission() {
        when (isAuthorized) {
            true -> startLocating()
            else -> state.value = State.Permissions()
        }
    }

    private fun handleFetching() {
        state.value = State.Fetching()
        // Locating starts only after streak data refresh succeeds; a failure becomes a
        // NetworkError result.
        MilestonesDataUtil.updateStreakTypesAndData(true) { isSuccess ->
            when (isSuccess) {
                true -> locateIfNeeded()
                else -> handleResult(LocatingResult.NetworkError())
            }
        }

        // The group refresh runs alongside the data fetch and its callback is ignored;
        // handleLocating relies on the group streams emitting when it arrives.
        MilestonesAttendanceGroupUtil.update {  }
    }

    private fun locateIfNeeded() {
        // take(1) reads the attendance flag once; when multiple check-ins are allowed, users who
        // already attended still locate.
        val dispose = MilestonesDataUtil.hasAttendedThisWeek
            .take(1)
            .subscribe {
                val doLocate = !it || Settings.settings().multipleCheckinsAllowed()
                when (doLocate) {
                    true -> handleLocating()
                    else -> handleResult(null)
                }
            }
        disposables += dispose
    }

    private fun handleLocating() {
        state.value = State.Locating()

        val currentGroups = MilestonesAttendanceGroupUtil.currentGroups
        val onlineGroup = MilestonesAttendanceGroupUtil.churchOnlineGroup
        // Ticks every 100 ms, shows Locating for at least 500 ms and gives up after 10 s.
        val milisInterval = 100L
        val minimumLocating = 500L
        val locationTimeout = 10000L
        val timer = Observable.interval(milisInterval, TimeUnit.MILLISECONDS)

        // Polls the groups on every tick; keeps locating for at least the minimum time and gives up after the timeout.
        val dispose = Observables.combineLatest(currentGroups, onlineGroup, timer)
            .map {
                val (groups, online, index) = it

                // The tick index starts at 0, so ticks 0 to 3 (100 to 400 ms) always stay
                // Locating; index 99 (10000 ms) is the last group check and index 100 (10100 ms)
                // yields NotFound.
                val time = (index + 1) * milisInterval
                when {
                    time < minimumLocating -> State.Locating()
                    time > locationTimeout -> State.Result(LocatingResult.NotFound())
                    else -> when (isChurchOnline) {
                        // An empty online value or an empty group list keeps the state at
                        // Locating, so the stream waits for the next tick.
                        true -> online.value?.let { value -> State.Located(value) } ?: State.Locating()
                        else -> groups.firstOrNull()?.let { group -> State.Located(group) } ?: State.Locating()
                    }
                }
            }
            .filter { it is State.Located || it is State.Result }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is State.Located -> {
                        // A group was found but attendance is not yet recorded; if recording
                        // fails, the result is a NetworkError instead of Found.
                        MilestonesUtil.markAttendance(it.group) { isSuccess ->
                            when (isSuccess) {
                                true -> handleLocated(it.group)
                                else -> handleResult(LocatingResult.NetworkError())
                            }
                        }
                    }
                    is State.Result -> {
                        handleResult(it.result)
                    }
                    else -> {}
                }
            }

        disposables += dispose
    }

    fun handleLocated(group: MilestonesGroup) {
        state.value = State.Located(group)
        val campus = group.campus
        // With no campus on the group, the tracking event is sent with empty id and name.
        val campusTuple = campus?.let { Pair(it.id.toString(), it.shortCode) } ?: Pair("", "")

        TrackingEvent.newBuilder()
            .withEventName("Milestones Checked In")
            .withAttribute("CampusId", campusTuple.first)
            .withAttribute("Campus", campusTuple.second)
            .build()
            .fire()

        // Located stays on screen for three seconds before Result(Found); clearing the disposables
        // cancels this if the model is destroyed first.
        val dispose = Observable.just(true)
            .delay(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handleResult(LocatingResult.Found(group)) }

        disposables += dispose
    }

    fun handleResult(result: LocatingResult?) {
        state.value = State.Result(result)
    }

    sealed class State {
        class Initial : State()
        class Onboarding : State()
        class Permissions : State()
        class Campus : State()
        class Fetching : State()
        class Locating : State()
        class Located(val group: MilestonesGroup) : State()
        class Result(val result: LocatingResult?) : State()
    }

    /**
     * create returns a MilestonesViewModel for any requested class, so this factory is only meant
     * for this model.
     */
    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MilestonesViewModel(application) as T
        }
    }
}
