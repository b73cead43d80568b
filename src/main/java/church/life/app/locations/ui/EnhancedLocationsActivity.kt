/*
 * Hosts one location screen chosen by the "location_type" intent extra, picking both the fragment
 * placed in R.id.contents and the toolbar title from that extra. Most decisions read a snapshot of
 * AppViewModel.model.stateFlow.value rather than observing it, so the title and menu reflect state
 * at the moment they are built. The one live observer is the loading collector started in onCreate
 * on a MainScope, which shows and hides a loading indicator as the location state's isLoading flag
 * changes. That scope is cancelled in onDestroy, which stops the collector.
 */
package church.life.app.locations.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.locations.model.LocationFragmentType
import church.life.app.ui.BaseActivity
import church.life.app.util.AppMessagesUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.appstate.specialServiceTimes
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EnhancedLocationsActivity : BaseActivity() {

    /**
     * Main-thread coroutine scope owned by this activity; it must be cancelled in onDestroy or the
     * collector outlives the screen.
     */
    private val scope = MainScope()
    /**
     * Handle returned when the loading indicator is shown, kept so the matching hide call can
     * target it.
     */
    private var loadingId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLoading()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu and title refresh apply only when the hosted fragment is the default container,
        // so any other screen type gets neither.
        if (getLocationsContainerFragment() is LocationsContainerFragment) {
            val appState = AppViewModel.model.stateFlow.value

            // The "all locations" action appears only once the user has a location of their own,
            // judged from the current state snapshot.
            if (appState.myLocation != null) {
                menuInflater.inflate(R.menu.enhanced_location, menu)

                val spannableString = SpannableString(getString(R.string.location_menu_all_locations))
                val foregoundColorSpan = ForegroundColorSpan(resources.getColor(R.color.action_blue))

                // The span covers the whole title, from 0 to its length, so the entire label is
                // drawn in the action colour.
                spannableString.setSpan(foregoundColorSpan, 0, spannableString.length, 0)
                menu.findItem(R.id.action_all_locations).title = spannableString
            }

            // The title is recomputed here because, for the default screen, it depends on whether
            // a location is set at this moment.
            title = getTitleText()
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_all_locations) {
            startActivity(Intents.toEnhancedAllLocations(this))
        }

        return super.onOptionsItemSelected(item)
    }

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_enhanced_locations)
        title = getTitleText()

        // A fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.contents, getFragment())
            fragmentTransaction.commit()
        }
    }

    private fun getFragment(): Fragment {
        return when (getLocationFragmentType()) {
            LocationFragmentType.LEARN_MORE, LocationFragmentType.LOCATION_INFO -> {
                // The campus details fragment depends on the configured locations version: a value
                // of 3 selects CampusDetailsFragment2, while any other value or null selects
                // CampusDetailsFragment1.
                if (getLocationVersion() == 3) {
                    CampusDetailsFragment2()
                } else {
                    CampusDetailsFragment1()
                }
            }
            LocationFragmentType.MY_CAMPUS -> {
                MyCampusFragment()
            }
            LocationFragmentType.SELECT_CAMPUS -> {
                SelectCampusFragment()
            }
            LocationFragmentType.ALL_LOCATIONS -> {
                AllLocationsFragment()
            }
            LocationFragmentType.SPECIAL_SERVICE_TIMES -> {
                SpecialServiceTimesFragment()
            }
            else -> {
                LocationsContainerFragment()
            }
        }
    }

    fun getTitleText(): String = when (getLocationFragmentType()) {
        LocationFragmentType.LEARN_MORE -> {
            getString(R.string.location_learn_more_title)
        }
        LocationFragmentType.LOCATION_INFO -> {
            getString(R.string.location_info_title)
        }
        LocationFragmentType.MY_CAMPUS -> {
            getString(R.string.location_title)
        }
        LocationFragmentType.SELECT_CAMPUS -> {
            getString(R.string.locations_list_title)
        }
        LocationFragmentType.ALL_LOCATIONS -> {
            getString(R.string.locations_all_title)
        }
        LocationFragmentType.SPECIAL_SERVICE_TIMES -> {
            val id = Intents.findLocationId(this)
            // An id of -1 is taken to mean the intent names no location, so the user's own
            // location is used; otherwise the location is looked up by the id as a string.
            val location = if (id == -1L) AppViewModel.model.stateFlow.value.myLocation else AppViewModel.model.stateFlow.value.location.location(id.toString())
            val specialServiceTimes = if (location == null) null else AppViewModel.model.stateFlow.value.specialServiceTimes(location)

            // Falls back to the generic title when no location resolves or it has no special
            // service times.
            specialServiceTimes?.title ?: getString(R.string.locations_special_service_times_title)
        }
        else -> {
            if (AppViewModel.model.stateFlow.value.myLocation == null) {
                getString(R.string.locations_list_title)
            } else {
                getString(R.string.locations_title_my_location)
            }
        }
    }

    /**
     * Returns null when there is no intent or no such extra, and the cast throws if the extra
     * holds some other type.
     */
    private fun getLocationFragmentType(): LocationFragmentType? = intent?.getSerializableExtra("location_type") as LocationFragmentType?

    private fun getLocationVersion(): Int? =
        AppViewModel.model.stateFlow.value.config.integer(ConfigKey.locations_version)

    private fun getLocationsContainerFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.contents)

    /**
     * Runs for the activity's lifetime on the main scope, mapping each state emission to the
     * loading flag.
     */
    private fun observeLoading() = scope.launch {
        // distinctUntilChanged ensures one show per false-to-true transition and one hide per
        // true-to-false transition, rather than one per state emission.
        AppViewModel.model.stateFlow.map { it.location.isLoading }
            .distinctUntilChanged()
            .collect { isLoading ->
                if (isLoading) {
                    loadingId = AppMessagesUtil.showLoadingImmediate(this@EnhancedLocationsActivity, viewSafely)
                } else {
                    loadingId?.let { AppMessagesUtil.hideLoading(this@EnhancedLocationsActivity, it) }
                }
            }
    }
}
