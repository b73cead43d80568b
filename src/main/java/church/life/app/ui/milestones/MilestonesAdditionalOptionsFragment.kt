/*
 * Shows a short list of action cards in the milestones flow. The card set depends on
 * ChurchOnlineUtils.isChurchOnline and on the hasAttendedThisWeek value from the view model shared
 * with the host activity. Each card key is turned into resource names to load its title and text.
 * The adapter then picks the icon and the click action by matching the card id. The invite card
 * builds a share intent from the location and referrer loaded in onCreate, and onShared records
 * the invite against that same location.
 */
package church.life.app.ui.milestones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment
import church.life.app.ui.widgets.FontLayoutInflaterFactory
import church.life.app.util.AccountUtil
import church.life.app.util.ChurchOnlineUtils
import church.life.app.util.InviteUtil
import church.life.app.util.LocationUtil
import church.life.app.util.MilestonesUtil
import church.life.data.model.FeedItem
import church.life.data.model.Location
import church.life.data.persistence.Persistence
import church.life.util.TrackingEvent
import church.life.app.util.TrackingUtil
import java.util.LinkedList

class MilestonesAdditionalOptionsFragment : BaseFragment() {

    private var mAdapter: CardAdapter? = null
    private lateinit var viewModel: MilestonesViewModel
    /**
     * Stays null when the user's preferred campus does not resolve to a location.
     */
    private var shareLocation: Location? = null
    private lateinit var shareReferrer: String
    /**
     * Prefix for both card ids and string resource names, for example milestones_additional_invite
     * becomes milestones_additional_invite_card_title and milestones_additional_invite_card_text.
     */
    internal val APP_CARD_TYPE_MILESTONES_ADDITIONAL="milestones_additional_"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_milestones_additional_options, container, false)
    }

    /**
     * Runs on each emission of hasAttendedThisWeek and builds a fresh adapter each time. The
     * observer is owned by the fragment, so values arrive only once it is started, after
     * onCreateView has supplied the view that requireView needs.
     */
    private fun setupAdapter(hasAttendedThisWeek:Boolean){
        mAdapter = CardAdapter(createCards(hasAttendedThisWeek), context, this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.additionalOptionsFeed)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))

    }
    /**
     * The flag passed in is the hasAttendedThisWeek value from setupAdapter.
     */
    private fun createCards(isInOnlineGroup:Boolean): List<FeedItem> {
        val items: MutableList<FeedItem> = LinkedList()
        // List order is display order. With the flag set there are three cards when
        // ChurchOnlineUtils.isChurchOnline holds and two otherwise. With the flag clear the list
        // is the same in both modes.
        val list =if(ChurchOnlineUtils.isChurchOnline) {
             if(isInOnlineGroup) {
                 listOf("church_online", "weekly_guide", "invite")
             } else{
                 listOf( "location", "media", "weekly_guide")
             }
         }else{
             if(isInOnlineGroup) {
                 listOf( "weekly_guide", "invite")
             } else{
                 listOf( "location", "media", "weekly_guide")
             }
         }

        // Every key in these lists must have both string resources. getIdentifier returns 0 for a
        // missing name, and getString(0) then throws Resources.NotFoundException.
        for (key in list) {
            val titleKey = APP_CARD_TYPE_MILESTONES_ADDITIONAL + key + "_card_title"
            val titleStringId = resources.getIdentifier(
                titleKey,
                "string",
               activity?.getPackageName()
            )
            val textKey = APP_CARD_TYPE_MILESTONES_ADDITIONAL + key + "_card_text"
            val textStringId = resources.getIdentifier(
                textKey, "string",
                activity?.getPackageName()
            )

            // Only id, text and subtext differ between cards; the other fields are fixed values.
            // The adapter dispatches on id alone.
            val card = FeedItem()
            card.feed_type = "app"
            card.link = ""
            card._id = 0
            card.message_id = 0
            card.thumbnailImageUrl = null
            card.imageUrl = null
            card.feed_id = ""
            card.id = APP_CARD_TYPE_MILESTONES_ADDITIONAL + key
            card.text=getString(titleStringId)
            card.subtext=getString(textStringId)
            items.add(card)
        }

        return items
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to the activity, so this is the same view model instance
        // MilestonesActivity created with its factory. The call throws if the fragment has no
        // activity.
        viewModel = activity?.let { ViewModelProvider(it).get(MilestonesViewModel::class.java) }
            ?: throw Exception("Invalid Activity")

        viewModel.hasAttendedThisWeek.observe(this) {
            setupAdapter(it)
        }

        // With no logged-in user or no preferred campus, the lookup uses an empty GUID. When a
        // location is found, the stored copy is re-read from Persistence by its id.
        val location = LocationUtil.locationByGuid(AccountUtil.loggedInUser?.preferredCampusGuid?:"")
        // newInstance sets no arguments, so fragments made through it share with an empty
        // referrer.
        shareReferrer = arguments?.getString("shareReferrer") ?: ""
        if (location != null) {
            shareLocation = Persistence.queryOne(Location.SELECT_BYID, location.id.toString())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MilestonesAdditionalOptionsFragment {
            return MilestonesAdditionalOptionsFragment()
        }
    }

    /**
     * Keeps a reference to the fragment so that the invite click can read shareLocation and
     * shareReferrer at tap time and call its onShare.
     */
    class CardAdapter(
        val items: List<FeedItem>,
        val context: Context?,
        val parentFragment: MilestonesAdditionalOptionsFragment
    ) :
        RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return this.items.size
        }

        /**
         * Text and typefaces are set on every bind. The icon and the click listener come from the
         * branch whose prefix-plus-key matches the card id, and each id created in createCards
         * matches exactly one branch.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.title?.text = items[position].text
            holder.title?.setTypeface(FontLayoutInflaterFactory.getSemiBoldTypeface())
            holder.text?.text = items[position].subtext
            holder.text?.setTypeface(FontLayoutInflaterFactory.getRegularTypeface())

            val instance = MilestonesAdditionalOptionsFragment()
            val id = items.get(position).id

            if(id == instance.APP_CARD_TYPE_MILESTONES_ADDITIONAL + "church_online"){
                holder.image.setImageResource(R.drawable.ic_church_online)
                holder.itemView.setOnClickListener { view: View ->
                    val viewContext = view.context
                    // A uiMode of "stream" opens the video stream at streamUrl. Any other value
                    // opens webUrl in the browser flow.
                    if (ChurchOnlineUtils.uiMode == "stream") {
                        Intents.startActivity(
                            viewContext,
                            Intents.toVideoStream(
                                viewContext,
                                ChurchOnlineUtils.streamUrl,
                                "News Feed"
                            )
                        )
                    } else {
                        Intents.startActivity(
                            viewContext,
                            Intents.toWebUrl(ChurchOnlineUtils.webUrl)
                        )
                    }
                }
            }

            if(id == instance.APP_CARD_TYPE_MILESTONES_ADDITIONAL + "location"){
                holder.image.setImageResource(R.drawable.ic_milestones_map_marker)
                holder.itemView.setOnClickListener {
                    TrackingUtil.trackActionCardTap("findLocation")
                    Intents.startActivity(
                        context,
                        Intents.toLocations(context)
                    )
                }
            }

            if(id == instance.APP_CARD_TYPE_MILESTONES_ADDITIONAL + "weekly_guide"){
                holder.image.setImageResource(R.drawable.ic_milestones_weekly_guide)
                holder.itemView.setOnClickListener {
                    TrackingUtil.trackActionCardTap("weeklyGuide")
                    Intents.startActivity(
                        context,
                        Intents.toWeeklyGuideActivity(context)
                    )
                }
            }

            if(id == instance.APP_CARD_TYPE_MILESTONES_ADDITIONAL + "media"){
                holder.image.setImageResource(R.drawable.ic_milestones_media)
                holder.itemView.setOnClickListener {
                    TrackingUtil.trackActionCardTap("watchMessage")
                    Intents.startActivity(
                        context,
                        Intents.toAllSeries(context, "sermon")
                    )
                }
            }

            if(id == instance.APP_CARD_TYPE_MILESTONES_ADDITIONAL + "invite"){
                holder.image.setImageResource(R.drawable.ic_milestones_invite)
                holder.itemView.setOnClickListener {
                    TrackingUtil.trackActionCardTap("invite")
                    // shareLocation is read when tapped and may still be null if no preferred
                    // campus resolved in onCreate.
                    val shareIntent = InviteUtil.locationShareBuilder(context, parentFragment.shareLocation, parentFragment.shareReferrer)
                    parentFragment.onShare(shareIntent, null)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_milestones_feed_item,
                parent,
                false
            )
            return ViewHolder(view)
        }

    }
    /**
     * Marks the invite and tracks the result of the location share.
     */
    override fun onShared(builder: TrackingEvent.Builder) {
        super.onShared(builder)
        // Uses the same shareLocation and shareReferrer that built the share intent, so the
        // recorded invite matches what was shared.
        MilestonesUtil.markInvite(shareLocation)
        TrackingUtil.trackLocationShareResult(builder, shareLocation, shareReferrer)
    }
    /**
     * title is read from R.id.text and text from R.id.series_title, and both may be null. image is
     * required, and the !! throws when a layout without R.id.image is inflated.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView? = view.findViewById(R.id.text)
        val text: TextView? = view.findViewById(R.id.series_title)
        var image: ImageView = view.findViewById<ImageView>(R.id.image)!!
    }

}
