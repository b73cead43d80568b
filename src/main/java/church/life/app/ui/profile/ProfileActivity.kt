/*
 * Profile screen with two ViewPager tabs, milestones and settings. On creation it logs a page-open
 * event, and it also logs a notification-tap event when opened from a badge notification. On every
 * resume it refreshes achievement and invite state in a coroutine and tracks a screen view. It is
 * its own tab listener and logs tab selections, and it tears down its coroutine scope and
 * disposable in onDestroy.
 */
package church.life.app.ui.profile

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import church.life.app.R
import church.life.app.adapters.ViewPagerAdapter
import church.life.app.ui.BaseActivity
import church.life.app.ui.milestones.MilestonesViewModel
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.onAchievementsAppear
import church.life.lccommon.viewmodel.events.onDigitalInvitesAppear
import church.life.util.TrackingEvent

import com.google.android.material.tabs.TabLayout

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ProfileActivity : BaseActivity(), TabLayout.OnTabSelectedListener {
    private lateinit var milestonesViewModel: MilestonesViewModel
    private val disposable = CompositeDisposable()
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, and the factory supplies the application.
        this.milestonesViewModel =
            ViewModelProvider(this, MilestonesViewModel.Factory(this.application))
                .get(MilestonesViewModel::class.java)

        // A missing Referrer extra is still logged, as an empty string.
        val referrer = intent?.extras?.getString("Referrer")
        TrackingEvent.newBuilder()
            .withEventName("Page Open")
            .withAttribute("Referrer", referrer ?: "")
            .withAttribute("Screen Class", this@ProfileActivity.localClassName)
            .build()
            .fire()

        // Only badge-notification launches log a tap, using the Label extra as NotificationId,
        // which is also empty if absent.
        if(referrer == "Badge Notification") {
            val notificationId = intent?.extras?.getString("Label")
            TrackingEvent.newBuilder()
                .withEventName("Push Notification Tapped")
                .withAttribute("NotificationId", notificationId ?: "")
                .build()
                .fire()
        }
    }

    override fun onDestroy() {
        // Cancelling the scope here stops any onResume coroutine still running when the activity
        // is destroyed.
        this.disposable.clear()
        this.scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Both calls run in order in one coroutine, so if the first suspends, the second waits for
        // it.
        scope.launch {
            AppViewModel.model.onAchievementsAppear()
            AppViewModel.model.onDigitalInvitesAppear()
        }
        TrackingUtil.trackScreenView("Profile", ProfileActivity::class.java.simpleName)
    }

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_profile)
        this.showProfileActivity()
    }

    internal fun showProfileActivity() {
        Log.d("profile_debug", "show_activity")
        val adapter = ViewPagerAdapter(this, supportFragmentManager)
        adapter.addFragmentWithTitle(ProfileActivitiesFragment.newInstance(true), getString(R.string.profiles_milestones))
        adapter.addFragmentWithTitle(ProfileFragment(), getString(R.string.settings))

        findViewById<ViewPager>(R.id.view_pager)!!.adapter = adapter
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter has to be
        // set on the line above first.
        findViewById<TabLayout>(R.id.tab_layout)!!.setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
        findViewById<TabLayout>(R.id.tab_layout)!!.addOnTabSelectedListener(this)

        findViewById<TabLayout>(R.id.tab_layout)!!.visibility = View.VISIBLE
        findViewById<ViewPager>(R.id.view_pager)!!.visibility = View.VISIBLE
    }

    override fun onTabReselected(tab: TabLayout.Tab?) { }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab fires nothing, and a null tab text is sent as the string "null" by the
        // template.
        tab?.let {
            TrackingEvent.newBuilder()
                .withEventName("Tab Changed")
                .withAttribute("Label", "${tab.text}")
                .build()
                .fire()
        }
    }


    companion object {
        const val PAGER_INDEX = "pager_index"

        /**
         * These indices follow the order in which showProfileActivity adds fragments: milestones
         * first, settings second.
         */
        const val PAGER_MILESTONES = 0
        const val PAGER_SETTINGS = 1
    }
}
