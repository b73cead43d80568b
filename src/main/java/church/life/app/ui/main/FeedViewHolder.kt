/*
 * Binds a FeedItem into a feed card and sends taps on the card and its share and read buttons to a
 * screen, share action, dialog or deep link. The constructor finds the child views, builds one
 * click listener for the card and both buttons, and loads two handle strings for accessibility
 * text. A click branches first on the tapped view's id, then on itemViewType, and for type 4 on
 * the item's id. onBind fills text, images and the content description; items with feed_type
 * "mopub" take a separate path driven by whether nativeAd is set. The fragment and nativeAd fields
 * are not assigned here but are read at click and bind time.
 */
package church.life.app.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import android.text.util.Linkify
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import church.life.app.R
import church.life.app.extensions.toTlsUrl
import church.life.app.intents.Intents
import church.life.app.ui.MainActivity
import church.life.app.util.ChurchOnlineUtils
import church.life.app.util.DeepLinkUtil
import church.life.app.util.ImageUtil
import church.life.app.util.RemoteConfigUtil
import church.life.data.model.FeedItem
import church.life.util.TrackingEvent
import church.life.app.util.TrackingUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mopub.nativeads.NativeAd
import java.util.Calendar
import nuclei.persistence.adapter.ListAdapter
import nuclei.ui.view.GlideImageView

class FeedViewHolder : ListAdapter.ViewHolder<FeedItem> {
    /**
     * Kept between binds; the else click branch needs its current width and height for the
     * transition.
     */
    var image: ImageView? = null
    private var subtext: TextView? = null
    private var seriesImage: GlideImageView? = null
    var text: TextView? = null
    /**
     * The only val view field, so it is assigned exactly once, in the constructor.
     */
    val title: TextView?
    var nativeAd: NativeAd? = null
    /**
     * Overwritten on every non-mopub bind; null selects a bundled icon instead of a loaded image.
     */
    var imageUrl: String? = null
    var fragment: FeedFragment? = null
    /**
     * Both handles start empty and are filled by prepareHandles at the end of the constructor,
     * before any bind can read them.
     */
    private var lifeChurchHandle = ""
    private var bibleHandle = ""

    constructor(view: View) : super(view) {
        this.image = view.findViewById<View>(R.id.image) as ImageView?
        this.seriesImage = view.findViewById<View>(R.id.series_image) as GlideImageView?
        this.text = view.findViewById<View>(R.id.text) as TextView?
        this.title = view.findViewById<View>(R.id.title) as TextView?
        this.subtext = view.findViewById<View>(R.id.subtext) as TextView?
        this.lifeChurchHandle = ""
        this.bibleHandle = ""
        // One listener serves three views; the buttons are matched by id, so a tap on the card
        // itself falls through to the itemViewType branch.
        val clickListener = View.OnClickListener { view ->
            val context = view.context
            val cardId = view.id
            when (cardId) {
                R.id.btn_share -> {
                    // The item is read at click time rather than captured here, so a recycled
                    // holder acts on whatever it is bound to now; before any bind the click does
                    // nothing.
                    val feedItem = this.item
                    if (feedItem != null) {
                        fragment?.onShare(feedItem)
                    }
                }
                R.id.btn_read -> {
                    val feedItem = this.item
                    if (feedItem != null) {
                        // The day of year comes from the item's creation date, so an item created
                        // on February 1 reports DayOfYear 32 regardless of when it is read.
                        val calendar = Calendar.getInstance()
                        calendar.time = feedItem.created_at
                        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)

                        TrackingEvent.newBuilder()
                                .withEventName("Read VOTD")
                                .withAttribute("ContentId", feedItem.feed_id)
                                .withAttribute("DayOfYear", dayOfYear)
                                .build()
                                .fire()

                        Intents.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(feedItem.link)))
                    }
                }
                else -> when (itemViewType) {
                    1 -> {
                        val feedItem = this.item
                        if (feedItem != null) {
                            val videoIntent = Intents.toMediaSeriesMessageVideo(context, feedItem, "feed")
                            Intents.startActivity(context, videoIntent)
                        }
                    }
                    2 -> {
                        val feedItem = item
                        if (feedItem != null) {
                            Intents.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(feedItem.link)))
                        }
                    }
                    4 -> {
                        // Action cards are told apart by id string; an id not listed here opens
                        // nothing, though it is still passed to tracking below.
                        item?.let { feedItem ->
                            when (feedItem.id) {
                                "invite" -> onInviteCardPressed(feedItem)
                                "weeklyGuide" -> (fragment?.activity as MainActivity?)?.showWeeklyGuide()
                                "checkIn" -> onCheckInCardPressed(view)
                                "churchOnline" -> onChurchOnlineCardPressed(view)
                                "announcement" -> onAnnouncementCardPressed(view)
                                "candle" -> {
                                    // Unlike the read button, this day of year is taken from the
                                    // current date, not from the item.
                                    val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                                    TrackingEvent.newBuilder()
                                            .withEventName("Show Candle")
                                            .withAttribute("DayOfYear", dayOfYear)
                                            .build()
                                            .fire()
                                    Intents.startActivity(context, Intents.toCandle(context))
                                }
                                "staging" -> MaterialAlertDialogBuilder(context)
                                        .setMessage(R.string.staging_explanation)
                                        .setPositiveButton(R.string.ok, null)
                                        .show()
                                "badges" -> onBadgesCardPressed(view)
                            }
                            // Runs after the card's own handler, for every id including
                            // unrecognised ones.
                            TrackingUtil.trackActionCardTap(feedItem.id)
                        }
                    }
                    else -> {
                        // Without an image view there is nothing to animate from, so the detail
                        // screen is not opened at all.
                        val image = this.image
                        if (image != null) {
                            val feedItem = item
                            if (feedItem != null) {
                                Intents.startActivity(context,
                                        Intents.toFeedItem(context, feedItem._id, image.width, image.height),
                                        Intents.makeFeedItemSceneTransition(context, image, feedItem))
                            }
                        }
                    }
                }
            }
        }

        view.findViewById<View>(R.id.btn_share)?.setOnClickListener(clickListener)
        view.findViewById<View>(R.id.btn_read)?.setOnClickListener(clickListener)
        itemView.setOnClickListener(clickListener)

        val context = view.context
        prepareHandles(context)
    }

    /**
     * Joins the feed handle and the formatted date with ". "; a "bible" item with a date gives the
     * bible handle, ". ", then the date, while an unknown feed_type with no date gives an empty
     * string.
     */
    private fun getFeedItemAccessibilityHeader(feedItem: FeedItem?): String {
        val feedHandle = when (feedItem?.feed_type) {
            "lifechurch" -> lifeChurchHandle
            "bible" -> bibleHandle
            else -> null
        }
        // Formatted with the year shown and month and weekday names abbreviated, using the card's
        // own context.
        val date = feedItem?.created_at?.let { date ->
            DateUtils.formatDateTime(itemView.context, date.time, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_ALL)
        }
        return listOfNotNull(feedHandle, date).joinToString(separator = ". ")
    }

    private fun onAnnouncementCardPressed(view: View) {
        val context = view.context
        // The target URL is read from remote config on each tap, so it can change without a new
        // build.
        val deeplinkUrl = RemoteConfigUtil.getInstance().deepLinkAnnouncement
        val util = DeepLinkUtil(context)
        util.handleUriString(deeplinkUrl)
    }

    private fun onBadgesCardPressed(view: View) {
        val context = view.context
        // "News Feed" is passed as the source label, as in the check-in and stream intents.
        val intent = Intents.toMilestonesProfile(context, "News Feed")
        Intents.startActivity(context, intent)
    }

    private fun onCheckInCardPressed(view: View) {
        val context = view.context
        val intent = Intents.toCheckinCard(context, "News Feed")
        Intents.startActivity(context, intent)
    }

    private fun onChurchOnlineCardPressed(view: View) {
        val context = view.context
        // Only the exact mode "stream" opens the in-app stream; any other value, including null,
        // opens the web URL.
        if (ChurchOnlineUtils.uiMode == "stream") {
            val streamUrl = ChurchOnlineUtils.streamUrl
            val intent = Intents.toVideoStream(context, streamUrl, "News Feed")
            Intents.startActivity(context, intent)
        } else {
            val webUrl = ChurchOnlineUtils.webUrl
            val intent = Intents.toWebUrl(webUrl)
            Intents.startActivity(context, intent)
        }
    }

    private fun onInviteCardPressed(feedItem: FeedItem) {
        TrackingUtil.trackActionCardTap("invite")
        // With no fragment attached the tap is tracked but nothing is shared.
        fragment?.onShareLocation(feedItem)
    }

    /**
     * Reads the strings once per holder, so the accessibility header does not hit resources on
     * every bind.
     */
    private fun prepareHandles(context: Context) {
        lifeChurchHandle = context.getString(R.string.lifechurch_handle)
        bibleHandle = context.getString(R.string.bible_handle)
    }

    override fun onBind() {
        val item = this.item
        // Ad items skip the normal text, image and series-image binding entirely.
        if (item?.feed_type == "mopub") {
            // Cleared because a recycled holder may still show subtext from a previous item.
            subtext?.text = ""
            val cta = itemView.findViewById<View>(R.id.btn_call_to_action) as Button?
            if (nativeAd == null) {
                title?.text = item.text
                text?.text = item.subtext
                image?.setImageResource(
                        when (item.message_id) {
                            1L -> R.drawable.campus_closeup
                            else -> R.drawable.discover_podcast
                        }
                )
                cta?.visibility = View.GONE
            } else {
                // The ad first draws into the card's views and is then prepared on the same view;
                // the call-to-action button is shown only on this path.
                nativeAd!!.renderAdView(itemView)
                nativeAd!!.prepare(itemView)
                cta?.visibility = View.VISIBLE
            }
            // Built after rendering, so when an ad is set it reflects whatever the ad wrote into
            // the title and text views.
            itemView.contentDescription = listOfNotNull(title?.text, text?.text).joinToString(separator = ". ")
        } else {
            text?.let { textView ->
                textView.text = item?.text
                // Only view type 3 turns URLs, emails and phone numbers in the text into links.
                if (itemViewType == 3) {
                    Linkify.addLinks(textView, Linkify.ALL)
                }
            }
            subtext?.let { subtextView ->
                subtextView.text = item?.subtext
                // Only an empty string hides the subtext; a null subtext leaves the view visible
                // with no text.
                if (item?.subtext?.isEmpty() == true) {
                    subtextView.visibility = View.GONE
                } else {
                    subtextView.visibility = View.VISIBLE
                }
            }
            // Read order is header, text, subtext, each joined with ". ".
            itemView.contentDescription = listOfNotNull(
                    getFeedItemAccessibilityHeader(item),
                    text?.text,
                    subtext?.text,
            ).joinToString(". ")
            image?.let { imageView ->
                imageUrl = item?.imageUrl
                // A URL wins over the id; an unlisted id maps to resource 0, which leaves the view
                // with no drawable.
                if (imageUrl == null) {
                    // Cards without an image URL get a bundled icon picked by card id
                    imageView.setImageResource(when (item?.id) {
                        "staging" -> R.drawable.ic_exclamation_badge_24dp
                        "weeklyGuide" -> R.drawable.ic_milestones_weekly_guide
                        "candle" -> R.drawable.ic_candle
                        "invite" -> R.drawable.ic_milestones_invite
                        "checkIn" -> R.drawable.ic_checkin_bar_code
                        "churchOnline" -> R.drawable.ic_church_online
                        "announcement" -> {
                            // Read from remote config on every bind; any value not matched below,
                            // including null, falls back to the heart icon.
                            val remoteConfigIcon = RemoteConfigUtil.getInstance().announcementIcon

                            when (remoteConfigIcon) {
                                "calendar" -> R.drawable.calendar
                                "lightbulb" -> R.drawable.lightbulb
                                "exclamation" -> R.drawable.exclamation
                                "video" -> R.drawable.video
                                else -> R.drawable.heart
                            }
                        }
                        "badges" -> R.drawable.ic_icon_badge
                        else -> 0
                    })
                } else {
                    // The URL is passed through toTlsUrl before ImageUtil loads it.
                    ImageUtil.setImageUrl(imageView, imageUrl!!.toTlsUrl())
                }
            }
            // Set on every bind even when the thumbnail URL is null, so a recycled view does not
            // keep the previous item's picture.
            seriesImage?.let { seriesImageView ->
                val imageUrl = item?.thumbnailImageUrl
                seriesImageView.setImageURI(imageUrl)
            }
        }
    }
}
