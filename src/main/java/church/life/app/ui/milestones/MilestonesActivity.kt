/*
 * Hosts the milestones flow. It gets MilestonesViewModel through its Factory, observes its state,
 * and shows one fragment in R.id.fragmentContainer to match each state, logging a breadcrumb event
 * for each state it handles. Intent extras supply the force-onboarding flag before start() and the
 * referrer for the page-open event. Location permission results are passed back to the view model,
 * and each resume asks for a remote config update.
 */
package church.life.app.ui.milestones

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import church.life.app.R
import church.life.app.ui.BaseActivity
import church.life.app.util.LocationUtil
import church.life.app.util.RemoteConfigUtil
import church.life.util.TrackingEvent
import church.life.util.TrackingUtil2
import java.util.Locale

class MilestonesActivity : BaseActivity() {
    private lateinit var viewModel: MilestonesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("")
        viewModel = ViewModelProvider(
            this,
            MilestonesViewModel.Factory(this.application)
        )[MilestonesViewModel::class.java]
        // The observer is attached before start(), so states emitted from start onward reach
        // updateScreen once the activity is started.
        viewModel.state.observe(
            this
        ) { state: MilestonesViewModel.State -> updateScreen(state) }
        // The flag is written before start() runs. A missing extra reads as false.
        if (intent != null && intent.extras != null) {
            val forceShowOnboarding = intent.extras!!.getBoolean(PARAM_FORCE_SHOW_ONBOARDING)
            viewModel.forceShowOnboarding = forceShowOnboarding
        }
        viewModel.start()
        // An absent referrer is sent as an empty string.
        val referrer = if (intent != null && intent.extras != null) intent.extras!!.getString(
            PARAM_REFERRER
        ) else null
        TrackingEvent.newBuilder()
            .withEventName("Page Open")
            .withAttribute(
                "Referrer",
                referrer ?: "")
            .withAttribute("Screen Class", this.localClassName)
            .build()
            .fire()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 101 is handled. The warning and the false user property appear only
        // when location is still unauthorized and the system would show no rationale, as after a
        // denial with "don't ask again". The view model is told to refresh in every case.
        if (requestCode == 101) {
            if (!LocationUtil.authorized && !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                TrackingUtil2.setUserProperty("location_permission", "false")
                LocationUtil.presentLocationWarning(this, null)
            }
            viewModel.updateLocationPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing here waits on the refreshed values.
        RemoteConfigUtil.getInstance().update()
    }

    public override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_milestones)
        if (this.findViewById<View>(R.id.fragmentContainer) != null) {
            if (savedInstanceState != null) return
        }
    }

    fun updateScreen(state: MilestonesViewModel.State) {
        // Fetching, Locating and Result all map to the same container fragment. Any state not
        // listed yields null, and the method then returns before any tracking or transaction.
        val fragment: Fragment? = when (state) {
            is MilestonesViewModel.State.Fetching -> MilestonesTrackingContainerFragment()
            is MilestonesViewModel.State.Onboarding -> MilestonesIntroFragment()
            is MilestonesViewModel.State.Permissions -> MilestonesLocationPermissionsFragment()
            is MilestonesViewModel.State.Campus -> MilestonesCampusFragment()
            is MilestonesViewModel.State.Locating -> MilestonesTrackingContainerFragment()
            is MilestonesViewModel.State.Result -> MilestonesTrackingContainerFragment()
            else -> null
        }
        if (fragment == null) {
            return
        }

        // The campus attributes are filled only for a Located state that has a campus. Otherwise
        // both are empty strings.
        val campusInfo: Pair<String, String> = if (state is MilestonesViewModel.State.Located) {
            state.group.campus?.let { Pair(it.id.toString(), it.shortCode) } ?: Pair("", "")
        } else {
            Pair("", "")
        }
        TrackingEvent.newBuilder()
            .withEventName("Milestones Breadcrumb")
            .withAttribute(
                "State",
                state.javaClass.simpleName.lowercase(Locale.getDefault())
            )
            .withAttribute("CampusId", campusInfo.first)
            .withAttribute("Campus", campusInfo.second)
            .build()
            .fire()


        // Fragments are tagged by class simple name. So a state that maps to the fragment already
        // present, such as Fetching followed by Locating, leaves that fragment in place instead of
        // recreating it.
        val current =
            supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName)

        if (current == null) {
            val t = supportFragmentManager.beginTransaction()
            t.replace(
                R.id.fragmentContainer,
                fragment,
                fragment.javaClass.simpleName
            )
            t.commit()
        }
    }

    companion object {
        const val PARAM_FORCE_SHOW_ONBOARDING = "forceShowOnboarding"
        const val PARAM_REFERRER = "Referrer"
    }
}
