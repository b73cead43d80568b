/*
 * Shows the detail screen for one church location. It reads a location id from the launching
 * intent, starts a sync for it and runs two persistence queries: the location row fills the
 * address, pastor, favorite star and header, and the location's service times feed a RecyclerView
 * adapter and its divider decoration. The header container holds either a photo fragment or a map
 * fragment, swapped from the menu, and the menu is re-prepared so it offers only the view not
 * being shown. A native ad is requested per location slug and shown or hidden by its load and fail
 * callbacks.
 */
package church.life.app.ui.locations

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import church.life.Settings
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.model.MoPubContext
import church.life.app.ui.BaseActivity
import church.life.app.ui.views.DividerItemDecoration
import church.life.app.util.AccountUtil
import church.life.app.util.AppMessagesUtil
import church.life.app.util.InviteUtil
import church.life.app.util.MilestonesUtil
import church.life.app.util.MoPubUtil
import church.life.data.model.Location
import church.life.data.model.LocationTime
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.task.SyncTasks
import church.life.app.util.ContextUtil
import church.life.util.TrackingEvent

import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

import nuclei.persistence.PersistenceList
import nuclei.persistence.adapter.ListAdapter
import nuclei.persistence.adapter.PersistenceAdapter
import nuclei.persistence.adapter.PersistenceAdapterListener

class LocationActivity : BaseActivity() {
    companion object {
        /**
         * Shows a save/cancel dialog for marking a location as favorite. Save sets favorite on the
         * in-memory Location and then notifies the listener, but only if the activity behind the
         * weak reference is still reachable.
         */
        @JvmStatic
        fun onFavoriteLocationPrompt(
            activity: FragmentActivity,
            location: Location,
            listener: OnFavoriteLocationChangedListener
        ) {
            // An already-favorite location gets no dialog at all, so this path can only turn
            // favorite on and never clears it.
            if (location.favorite) {
                return
            }

            val view = LayoutInflater.from(activity).inflate(R.layout.view_location_favorite_alert, null)
            val title = view.findViewById<TextView>(R.id.title)
            title!!.text = activity.getString(R.string.set_campus_favorite, location.name)

            val warning = view.findViewById<TextView>(R.id.warning)
            warning!!.text = activity.getString(R.string.set_campus_favorite_warning)

            // The dialog's button callback outlives this call, so it holds the activity weakly and
            // checks it before notifying.
            val weakActivity = WeakReference(activity)
            MaterialAlertDialogBuilder(activity)
                .setView(view)
                .setPositiveButton(R.string.save) { _, _ ->
                    location.favorite = true
                    if (weakActivity.get() != null) {
                        listener.onLocationChanged(location)
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        /**
         * Passed to startActivityForResult in onContactClick and matched in onActivityResult to
         * show the sent message.
         */
        private const val REQUEST_CONTACT_US = 1
    }

    private var adapter: TimeListAdapter? = null
    private var decoration: DividerItemDecoration? = null
    private var moPubView: ViewGroup? = null
    private var moPubAdView: View? = null
    /**
     * Read from the intent in onCreate. It is used as a string query argument and as a tracking
     * attribute.
     */
    private var locationId: Long = 0
    /**
     * Stays null until the first location query result arrives. Every click handler checks it, so
     * taps made before loading do nothing.
     */
    private var location: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        locationId = Intents.findLocationId(this)

        val view = findViewById<View>(android.R.id.content)
        val progress = showLoading(view)

        // The sync callback only hides the loading indicator and reports errors. The screen itself
        // is filled by the query callbacks below, not by this result.
        SyncTasks.location(locationId)
            .addCallback { _, e, _ ->
                hideLoading(progress)
                if (e != null) {
                    AppMessagesUtil.showErrorMessage(this, e)
                }
            }

        adapter = TimeListAdapter(this)
        findViewById<RecyclerView>(R.id.times)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.times)!!.adapter = adapter

        val decoration = DividerItemDecoration(this)
        findViewById<RecyclerView>(R.id.times)!!.addItemDecoration(decoration)
        // Kept in a field so the times query listener can rebuild the dividers when rows arrive.
        this.decoration = decoration

        findViewById<TextView>(R.id.phone)!!.setOnClickListener { onPhoneClick() }

        // Only the first row is used. A null or empty result leaves the screen as it was, and
        // onLocation is written to cope with being called again for the same location.
        executeQuery(Location.SELECT_BYID,
            { persistenceList: PersistenceList<Location>?, _: Boolean ->
                if (persistenceList != null) {
                    val location = persistenceList.firstOrNull()
                    if (location != null) {
                        onLocation(location)
                    }
                }
            }, locationId.toString())

        executeQuery(LocationTime.SELECT_LOCATIONID,
            object : PersistenceAdapterListener<LocationTime>(adapter) {
                override fun onAvailable(
                    persistenceList: PersistenceList<LocationTime>,
                    changed: Boolean
                ) {
                    // The base listener hands the list to the adapter. Dividers are built only
                    // when there is at least one time row.
                    super.onAvailable(persistenceList, changed)
                    if (persistenceList.size > 0) {
                        this@LocationActivity.decoration?.build(persistenceList)
                    }
                }
            }, locationId.toString())
    }

    /**
     * Releases the adapter and clears the view and ad references held in fields.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.onDestroy()
        adapter = null
        decoration = null
        moPubView = null
        moPubAdView = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.location, menu)

        menu.findItem(R.id.action_photo).setTitle(R.string.view_photo)
        menu.findItem(R.id.action_location).setTitle(R.string.view_map)
        menu.findItem(R.id.action_share).setTitle(R.string.share)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Photo and map items share one handler because each simply toggles the header. Share is
     * consumed only when the location has loaded; otherwise it returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_photo, R.id.action_location -> {
                onToggleMapClick()
                true
            }
            R.id.action_share -> {
                location?.let {
                    onShare(InviteUtil.locationShareBuilder(
                        this@LocationActivity,
                        it,
                        "Location Detail"
                    ), null)
                    true
                } ?: false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * On Amazon builds both header items are removed. Otherwise only the item leading to the other
     * view remains: with the map showing, "view map" is removed and "view photo" stays.
     * onToggleMapClick invalidates the menu so this runs again after each swap.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (ContextUtil.isAmazon()) {
            menu.removeItem(R.id.action_location)
            menu.removeItem(R.id.action_photo)
        } else {
            val fragment = supportFragmentManager.findFragmentById(R.id.header_content)
            if (fragment is LocationMapFragment) {
                menu.removeItem(R.id.action_location)
            } else {
                menu.removeItem(R.id.action_photo)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Fires a view event on every resume, not only on the first creation.
     */
    override fun onResume() {
        super.onResume()

        TrackingEvent.newBuilder()
            .withEventName("View Location")
            .withAttribute("LocationId", locationId)
            .build()
            .fire()
    }

    /**
     * Records the invite milestone and tracks the share result for the currently loaded location.
     */
    override fun onShared(builder: TrackingEvent.Builder) {
        MilestonesUtil.markInvite(location)
        church.life.app.util.TrackingUtil.trackLocationShareResult(builder, location, "Location Detail")
    }

    /**
     * BaseActivity hook that supplies this screen's layout.
     */
    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_location)
    }

    /**
     * Opens the contact form for a result. A RESULT_OK reply triggers the sent message in
     * onActivityResult.
     */
    fun onContactClick(view: View) {
        location?.let {
            val intent = Intents.toLocationContact(this, it.id)
            Intents.startActivityForResult(
                this,
                intent,
                REQUEST_CONTACT_US
            )
    
            TrackingUtil.trackButtonTap(getString(R.string.mail))
        }
    }

    fun onDirectionsClick(view: View) {
        location?.let {
            val intent = Intents.toDirections(this, it)
            // Directions start only if some installed app can handle the intent. The tap is
            // tracked either way.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
    
            TrackingUtil.trackButtonTap(getString(R.string.directions))
        }
    }

    fun onFacebookClick(view: View) {
        location?.let {
            Intents.launchUrl(this, Uri.parse("https://facebook.com/" + it.facebook_id))
    
            TrackingUtil.trackButtonTap(getString(R.string.facebook))
        }
    }

    /**
     * Acts only when an Instagram id exists, which matches the button visibility set in
     * onLocation.
     */
    fun onInstagramClick(view: View) {
        location?.instagram_id?.let {
            Intents.launchInstagram(this@LocationActivity, it)
            TrackingUtil.trackButtonTap(getString(R.string.track_title_instagram))
        }
    }

    /**
     * Hides the ad container. Does nothing if loadMoPub has not yet stored it.
     */
    fun onNativeMoPubFail(errorCode: NativeErrorCode) {
        Log.v("LocationActivity", "onNativeMoPubFail: " + errorCode)
        moPubView?.visibility = View.GONE
    }

    /**
     * Replaces any earlier ad with the new one: creates, renders and prepares the view, then adds
     * it and makes the container visible. The container starts hidden or shown depending on the
     * layout, and a failure hides it.
     */
    fun onNativeMoPubLoad(nativeAd: NativeAd) {
        moPubView?.let { moPubView ->
            moPubView.removeAllViews()

            val adView = nativeAd.createAdView(this@LocationActivity, moPubView)
            nativeAd.renderAdView(adView)
            nativeAd.prepare(adView)

            moPubView.addView(adView)
            moPubAdView = adView
            moPubView.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the favorite prompt. On save, updates the weekly guide campus to this location's id
     * and refreshes the star icon from the location's favorite flag.
     */
    fun onToggleFavoriteClick(view: View) {
        location?.let {
            onFavoriteLocationPrompt(this@LocationActivity, it, object : OnFavoriteLocationChangedListener {
                override fun onLocationChanged(l: Location?) {
                    if (l == null) {
                        return
                    }
        
                    AccountUtil.updateWeeklyGuideCampus(l.id.toString())
        
                    findViewById<ImageButton>(R.id.btn_favorite)?.setImageResource(
                        if (l.favorite)
                            R.drawable.ic_star_selected
                        else
                            R.drawable.ic_star
                    )
                }
            })
    
            TrackingUtil.trackButtonTap(getString(R.string.favorite))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CONTACT_US && resultCode == Activity.RESULT_OK) {
            AppMessagesUtil.showMessage(this, R.string.email_sent)
        }
    }

    /**
     * Stores the ad container and requests a native ad. The ad unit depends on the staging
     * setting, and the location slug is sent with the request. The binder maps the ad's image,
     * title, text and call-to-action onto the feed entry layout.
     */
    private fun loadMoPub(location: Location) {
        moPubView = findViewById(R.id.mopubview)

        val mopubAdViewBinder = ViewBinder.Builder(R.layout.view_feed_entry_mopub)
            .mainImageId(R.id.image)
            .titleId(R.id.title)
            .textId(R.id.text)
            .callToActionId(R.id.btn_call_to_action)
            .build()

        MoPubUtil.requestAd(
            this, MoPubContext.LOCATIONS.adUnitId(Settings.settings().isStaging),
            location.slug, mopubAdViewBinder,
            { onNativeMoPubLoad(it) },
            { onNativeMoPubFail(it) })
    }

    /**
     * Renders a location row; it may run more than once. On the first call the stored location is
     * null, so a non-null slug differs and an ad is requested. A later row with the same slug
     * skips the request, while a different slug requests a new ad.
     */
    private fun onLocation(l: Location) {
        if (location?.slug != l.slug) {
            loadMoPub(l)
        }
        location = l

        // Uses the location's name as the activity title.
        title = location?.name
        val url = location?.pastor_image_url
        if (url != null) {
            val imageView = findViewById<ImageView>(R.id.pastor_image)
            val imageLoader = Coil.imageLoader(imageView!!.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .transformations(CircleCropTransformation())
                .build()
            imageLoader.enqueue(request)
        }

        findViewById<TextView>(R.id.name)!!.text = location?.name
        findViewById<TextView>(R.id.street1)!!.text = location?.street_1
        findViewById<TextView>(R.id.street2)!!.text = location?.street_2
        // The second street line is hidden when it is null or empty so no blank line shows.
        findViewById<TextView>(R.id.street2)!!.visibility =
            if (location?.street_2.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // City, state and zip are formatted through a string resource so the order and separators
        // come from resources.
        findViewById<TextView>(R.id.city_state_zip)!!.text = getString(
            R.string.address_city_state_zip,
            location?.city,
            location?.state,
            location?.zip
        )
        findViewById<TextView>(R.id.phone)!!.text = location?.phone

        // The pastor line shows only when a pastor name exists and is then formatted through the
        // campus_pastor string.
        if (location?.pastor == null) {
            findViewById<TextView>(R.id.campus_pastor_name)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.campus_pastor_name)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.campus_pastor_name)!!.text =
                getString(R.string.campus_pastor, location?.pastor)
        }

        findViewById<ImageButton>(R.id.btn_favorite)?.setImageResource(
            if (l.favorite) R.drawable.ic_star_selected
            else R.drawable.ic_star
        )

        // The header fragment is added only when the container is empty. Repeated calls or a
        // user's map choice are therefore kept. The transaction is posted to the container so it
        // runs after the current pass, and the image URL is read when it runs.
        val fragment = supportFragmentManager.findFragmentById(R.id.header_content)
        if (fragment == null) {
            findViewById<FrameLayout>(R.id.header_content)!!.post {
                supportFragmentManager.beginTransaction().apply {
                    add(R.id.header_content, HeaderImageFragment.newFragment(location?.campus_image_url))
                }.commit()
            }
        }

        findViewById<LinearLayout>(R.id.btn_location_instagram)!!.visibility =
            if (location?.instagram_id != null) View.VISIBLE
            else View.GONE
    }

    /**
     * Dials only when a non-empty phone number exists. A missing dialer app is caught and logged
     * rather than crashing, and the tap is tracked either way.
     */
    private fun onPhoneClick() {
        if (location != null && !TextUtils.isEmpty(location!!.phone)) {
            val intent = Intents.toPhoneNumber(location!!.phone!!)
            try {
                Intents.startActivity(this@LocationActivity, intent)
            } catch (error: ActivityNotFoundException) {
                error.printStackTrace()
            }

            TrackingUtil.trackButtonTap(getString(R.string.call))
        }
    }

    /**
     * Does nothing until the location and the initial header fragment exist. Swaps the image for a
     * map or the map for an image with a fade, then invalidates the menu so onPrepareOptionsMenu
     * shows the matching item.
     */
    private fun onToggleMapClick() {
        if (location == null) {
            return
        }

        val existingFragment = supportFragmentManager.findFragmentById(R.id.header_content)
        if (existingFragment == null) {
            return
        }

        val fragment = if (existingFragment is HeaderImageFragment) {
            LocationMapFragment.newFragment(location!!)
        } else {
            HeaderImageFragment.newFragment(location!!.campus_image_url)
        }

        supportFragmentManager.beginTransaction()
            .apply {
                setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
                remove(existingFragment)
                add(R.id.header_content, fragment)
            }.commit()

        supportInvalidateOptionsMenu()
    }

    /**
     * Builds an event tagged with the feature name and location id, then adds each analytics entry
     * whose key and value are both non-null.
     */
    private fun trackEvent(eventName: String, analytics: HashMap<String?, String?>?) {
        var builder = TrackingEvent.newBuilder()
            .withEventName(eventName)
            .withAttribute("Feature", "Location Detail")
            .withAttribute("LocationId", location?.id.toString())
        analytics?.let {
            for ((k, v) in it) {
                if (k != null && v != null) {
                    builder = builder.withAttribute(k, v)
                }
            }
        }
        builder
            .build()
            .fire()
    }

    /**
     * Called after the favorite prompt is saved, with the updated location.
     */
    interface OnFavoriteLocationChangedListener {
        fun onLocationChanged(location: Location?)
    }

    /**
     * Supplies only the row layout. Rows are filled by TimeViewHolder.onBind, and the data comes
     * from the PersistenceAdapterListener in onCreate.
     */
    class TimeListAdapter(context: Context) :
        PersistenceAdapter<LocationTime, TimeViewHolder>(context) {
            override fun onCreateViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
            ): TimeViewHolder {
                return TimeViewHolder(
                    inflater.inflate(
            R.layout.view_location_time_item, parent, false
                    )
                )
    }
    }

    /**
     * Each holder keeps its own formatter, which uses a 12-hour clock in the default locale: a
     * start of 18:30 shows as "6:30 PM" in an English locale.
     */
    class TimeViewHolder(view: View) : ListAdapter.ViewHolder<LocationTime>(view) {
        private val sdf: SimpleDateFormat =
            SimpleDateFormat("h:mm a", Locale.getDefault())

        private val kindContent: LinearLayout = view.findViewById<LinearLayout>(R.id.kind_content)!!
        private val time: TextView = view.findViewById<TextView>(R.id.time)!!
        private val title: TextView = view.findViewById<TextView>(R.id.title)!!

        override fun onBind() {
            // A null item or start time shows an empty string.
            time.text = item?.start?.let { sdf.format(it) } ?: ""
            title.text = item?.title

            // Accessibility text joins day, time and title with ". ", so a row reads as "Sunday.
            // 9:00 AM. Worship".
            kindContent.contentDescription =
                arrayOf(item?.day_of_week_name, time.text, title.text).joinToString(". ")
        }
    }
}
