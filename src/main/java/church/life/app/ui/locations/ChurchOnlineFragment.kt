/*
 * Shows the church online page for the location with id 10. It syncs that location, reads it from
 * local storage, and then fills in the favorite star, pastor name and photo. onLocation stores the
 * loaded Location in mLocation, which the share menu, the email button and the favorite toggle
 * read, so those actions do nothing until the query has delivered a row. A single click listener
 * routes each button by view id to a web link, the contact form, the video stream or the favorite
 * prompt, and then records a button tap. The contact form is started for a result so that a
 * successful send can be confirmed here.
 */
package church.life.app.ui.locations

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment
import church.life.app.util.AccountUtil
import church.life.app.util.AppMessagesUtil
import church.life.app.util.ChurchOnlineUtils
import church.life.data.model.Location
import church.life.data.persistence.Persistence
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.task.SyncTasks
import church.life.util.TrackingEvent

import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import church.life.app.util.Share

class ChurchOnlineFragment : BaseFragment() {

    /**
     * Stays null until onLocation runs, and acts as the guard for sharing, emailing and
     * favoriting.
     */
    var mLocation: Location? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the contact screen started by the email button shows the sent
        // message; a cancelled or failed send shows nothing.
        if (REQUEST_CONTACT_US == requestCode && Activity.RESULT_OK == resultCode) {
            AppMessagesUtil.showMessage(activity, R.string.email_sent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is not called and the share action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.church_online, menu)

        val menuItem = menu.findItem(R.id.action_share)
        menuItem.setTitle(R.string.share)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_location_church_online, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val location = mLocation
        // Before the location has loaded, the share item falls through to the default handling and
        // returns whatever super returns.
        if (location != null && item.itemId == R.id.action_share) {
            onShare(Share.Builder()
                    .text(location.name)
                    .url(location.url),
                    location.campus_image_url)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        TrackingEvent.newBuilder()
                .withEventName("View Location")
                .withAttribute("LocationId", 10)
                .build()
                .fire()

    }

    /**
     * Only sets the share event name and its attributes on the builder it is given; nothing here
     * fires the event.
     */
    override fun onShared(builder: TrackingEvent.Builder) {
        builder.withEventName("Share Location").withAttribute("Feature", "Location Detail").withAttribute("LocationId", 10)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One listener serves all eight buttons, and the when below picks the action from the
        // clicked view's id.
        val listener = View.OnClickListener { clickedView ->
            // Clicks are ignored until the location is stored locally
            if (Persistence.queryOne<Location>(Location.SELECT_BYID, "10") == null) {
                return@OnClickListener
            }

            when (clickedView.id) {
                R.id.btn_about -> {
                    Intents.launchUrl(activity, Uri.parse("https://www.ministry.example/online"))
                    TrackingUtil.trackButtonTap(getString(R.string.about))
                }
                R.id.btn_attend -> {
                    Intents.launchUrl(activity, Uri.parse("https://live.ministry.example"))
                    TrackingUtil.trackButtonTap(getString(R.string.attend_church_online))
                }
                R.id.btn_blog -> {
                    Intents.launchUrl(clickedView.context, Uri.parse("https://finds.ministry.example/tag/church-online"))
                    TrackingUtil.trackButtonTap(getString(R.string.blog))
                }
                R.id.btn_email -> {
                    // The contact screen needs the location id, so the tap is dropped while
                    // mLocation is still null.
                    val location = mLocation ?: return@OnClickListener
                    Intents.startActivityForResult(this@ChurchOnlineFragment, Intents.toLocationContact(activity, location.id), REQUEST_CONTACT_US)
                    TrackingUtil.trackButtonTap(getString(R.string.mail))
                }
                R.id.btn_facebook -> {
                    Intents.launchUrl(activity, Uri.parse("https://facebook.com/${mLocation?.facebook_id}"))
                    TrackingUtil.trackButtonTap(getString(R.string.facebook))
                }
                R.id.btn_favorite -> {
                    onToggleFavoriteClick()
                    TrackingUtil.trackButtonTap(getString(R.string.favorite))
                }
                R.id.btn_volunteer -> {
                    Intents.launchUrl(activity, Uri.parse("https://www.ministry.example/online/volunteer"))
                    TrackingUtil.trackButtonTap(getString(R.string.volunteer))
                }
                R.id.btn_watch_online -> {
                    // Any uiMode other than exactly "stream" opens the web page instead of the
                    // in-app video player.
                    if (ChurchOnlineUtils.uiMode == "stream") {
                        Intents.startActivity(clickedView.context, Intents.toVideoStream(clickedView.context, ChurchOnlineUtils.streamUrl, "Weekly Guide"))
                    } else {
                        Intents.startActivity(clickedView.context, Intents.toWebUrl(ChurchOnlineUtils.webUrl))
                    }
                    TrackingUtil.trackButtonTap(getString(R.string.watch_church_online))
                }
                else -> Unit
            }

        }

        // The ?. calls skip any of these buttons that the layout does not contain.
        view.findViewById<ImageButton>(R.id.btn_favorite)?.setOnClickListener(listener)
        view.findViewById<FrameLayout>(R.id.btn_watch_online)?.setOnClickListener(listener)
        view.findViewById<ImageButton>(R.id.btn_email)?.setOnClickListener(listener)
        view.findViewById<ImageButton>(R.id.btn_facebook)?.setOnClickListener(listener)
        view.findViewById<LinearLayout>(R.id.btn_attend)?.setOnClickListener(listener)
        view.findViewById<LinearLayout>(R.id.btn_about)?.setOnClickListener(listener)
        view.findViewById<LinearLayout>(R.id.btn_volunteer)?.setOnClickListener(listener)
        view.findViewById<LinearLayout>(R.id.btn_blog)?.setOnClickListener(listener)

        view.findViewById<TextView>(R.id.name)?.text = mLocation?.pastor

        // The sync callback hides the snackbar whether the sync succeeded or failed, and it
        // reports only a non-null error.
        val loadingSnackbar = AppMessagesUtil.showLoading(activity, view)
        SyncTasks.location(10L).addCallback { _, e, _ ->
            AppMessagesUtil.hideLoading(activity, loadingSnackbar)

            if (e != null) {
                AppMessagesUtil.showErrorMessage(activity, e)
            }
        }
        // Reads the stored row for id 10. A null or empty result leaves the screen and mLocation
        // unchanged; otherwise the first row goes to onLocation.
        executeQuery(Location.SELECT_BYID, { locationList, _ ->
            if (locationList != null && locationList.size > 0) {
                val location = locationList[0] as Location
                onLocation(location, view)
            }
        }, 10.toString())
    }


    /**
     * Unlike the lookups in onViewCreated, these use !!, so the layout must contain the star, name
     * and pastor image views or this method throws.
     */
    private fun onLocation(location: Location, view: View) {
        mLocation = location
        // For example, a location with favorite set to true shows the selected star, and false
        // shows the plain star.
        view.findViewById<ImageButton>(R.id.btn_favorite)!!.setImageResource(if (location.favorite) R.drawable.ic_star_selected else R.drawable.ic_star)

        view.findViewById<TextView>(R.id.name)!!.text = location.pastor

        val pastorUrl = location.pastor_image_url

        // With no pastor image URL, the image view keeps what it already shows. Otherwise Coil
        // loads the URL into it asynchronously, cropped to a circle.
        if (pastorUrl != null) {
            val imageView = view.findViewById<ImageView>(R.id.pastor_image)!!
            val context = imageView.context
            val request = ImageRequest.Builder(context)
                .data(pastorUrl)
                .target(imageView)
                .transformations(CircleCropTransformation())
                .build()

            val imageLoader = Coil.imageLoader(context)
            imageLoader.enqueue(request)
        }
    }

    private fun onToggleFavoriteClick() {
        // Both an attached activity and a loaded location are required; without either, the tap
        // does nothing.
        val activity = activity ?: return
        val location = mLocation ?: return
        LocationActivity.onFavoriteLocationPrompt(activity, location, object : LocationActivity.OnFavoriteLocationChangedListener {
            override fun onLocationChanged(location: Location?) {
                AccountUtil.updateWeeklyGuideCampus(location?.id.toString())
                // The prompt's callback may run after the view is gone, so the star update goes
                // through view?. A null location resets the plain star.
                view?.findViewById<ImageButton>(R.id.btn_favorite)?.setImageResource(if (location != null && location.favorite) R.drawable.ic_star_selected else R.drawable.ic_star)
            }
        })
    }

    private fun trackEvent(name: String?, extras: HashMap<String, String>?) {
        var event = TrackingEvent.newBuilder()
                .withEventName(name)
                .withAttribute("Feature", "Location Detail")
                .withAttribute("LocationId", mLocation?.id.toString())

        if (extras != null) {
            for ((key, value) in extras.entries) {
                if (key != null && value != null) {
                    event = event.withAttribute(key, value)
                }
            }
        }
        event.build().fire()
    }

    companion object {

        /**
         * Matched in onActivityResult to recognise the result coming back from the contact screen.
         */
        private const val REQUEST_CONTACT_US = 1
    }
}
