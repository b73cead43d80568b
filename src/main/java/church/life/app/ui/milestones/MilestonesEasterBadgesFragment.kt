/*
 * Shows the Easter badges as a single row in a RecyclerView that cannot scroll. Once the view
 * exists, onViewCreated calls setupAdapter, which reads the badge list once and hands it to
 * BadgeAdapter. For each badge, BadgeAdapter fills a ViewHolder with the title and image and
 * attaches one click listener to both. The listener opens the badge's detail screen through the
 * parent fragment. setupAdapter must run after onCreateView, because it looks the list up through
 * requireView.
 */
package church.life.app.ui.milestones

import android.content.Context
import android.graphics.BlurMaskFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.model.MilestonesEasterBadge
import church.life.app.repository.MilestonesLocalEasterBadgeRepository
import church.life.app.ui.BaseFragment
import church.life.app.util.AccountUtil
import church.life.app.util.MilestonesBadgeUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.GrayscaleTransformation

class MilestonesEasterBadgesFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = MilestonesEasterBadgesFragment()
    }

    /**
     * Each read builds a new repository and calls getBadges again, so callers read it once and
     * keep the result.
     */
    private val badgeList: List<MilestonesEasterBadge>
        get() = MilestonesLocalEasterBadgeRepository().getBadges()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_milestones_easter_badge_card,
            container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupAdapter(){
        // If the fragment has no context, no layout manager or adapter is set and the list stays
        // empty.
        context?.let {
            val content = badgeList
            val badgesAdapter = BadgeAdapter(content, it, this)

            val badgesRecyclerView = requireView().findViewById<RecyclerView>(R.id.badgeRecyclerView)!!
            badgesRecyclerView.layoutManager = NonScrollableHorzLayoutManager(it)
            badgesRecyclerView.adapter = badgesAdapter
        }
    }

    class BadgeAdapter(
            val items: List<MilestonesEasterBadge>,
            val context: Context?,
            val parentFragment: MilestonesEasterBadgesFragment
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.view_milestones_easter_badge_item, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val currentItem = items[position]

            // A new listener is built on every bind and captures that position's item, so a
            // recycled holder always opens the badge it currently shows.
            val clickListener = View.OnClickListener {
               // A tap is ignored unless slug.isNullOrBlank() is false and a user is logged in.
               if(!currentItem?.slug.isNullOrBlank() && AccountUtil.isLoggedIn ) {
                   TrackingUtil.trackButtonTap(currentItem.title)
                   val intent = Intents.toMilestonesEasterBadge(
                           context,
                           currentItem.slug,
                           parentFragment.javaClass.simpleName,
                           "")
                   // The activity is started from the parent fragment, not from the adapter's
                   // context, which may be null.
                   parentFragment.startActivity(intent)
               }
            }

            viewHolder.title?.text = currentItem.title
            viewHolder.title?.setOnClickListener(clickListener)

            // This sets the drawable at once; the Coil request enqueued below then loads the same
            // resource again into the view, with or without grayscale.
            viewHolder.image?.setImageResource(currentItem.imageId)
            viewHolder.image?.setOnClickListener(clickListener)


            // There are three display states. When slug.isNullOrBlank() holds, the title is greyed
            // and blurred. Otherwise the image is loaded in grayscale while Easter is not achieved,
            // and in colour once it is.
            if(currentItem.slug.isNullOrBlank()){

                // Badge without a slug: grey out and blur the title
                viewHolder.title?.apply {
                    setTextColor(resources.getColor(R.color.gray10))
                    // The blur scales with the font, so a 42px text size gives a 6px blur radius.
                    val blurRadius: Float = textSize / 7
                    val filter: BlurMaskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
                    paint.maskFilter = filter
                    // BlurMaskFilter is not drawn on a hardware-accelerated canvas, so the title
                    // is switched to a software layer for the blur to appear.
                    setLayerType(View.LAYER_TYPE_SOFTWARE, paint);

                }
                //imageview
                val image = viewHolder.image!!
                val imageLoader: ImageLoader = Coil.imageLoader(image.context)
                imageLoader.enqueue(
                        ImageRequest.Builder(image.context).data(currentItem.imageId).target(
                                image
                        ).build()
                )

            } else if(!MilestonesBadgeUtil.easterIsAchieved){

                //imageview
                val image = viewHolder.image!!
                val imageLoader: ImageLoader = Coil.imageLoader(image.context)
                imageLoader.enqueue(
                        ImageRequest.Builder(image.context).data(currentItem.imageId).target(
                                image
                        ).transformations(GrayscaleTransformation()).build()
                )

            } else {
                //imageview
                val image = viewHolder.image!!
                val imageLoader: ImageLoader = Coil.imageLoader(image.context)
                imageLoader.enqueue(
                        ImageRequest.Builder(image.context).data(currentItem.imageId).target(
                                image
                        ).build()
                )
            }
        }

    }

    /**
     * The views are looked up once, when the holder is created, and are null if the inflated
     * layout lacks those ids.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView? = view.findViewById(R.id.title)
        val image: ImageView? = view.findViewById(R.id.image)
    }

    /**
     * With horizontal scrolling turned off, the RecyclerView never scrolls, so only the items that
     * fit in its width can be seen.
     */
    inner class NonScrollableHorzLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
        override fun canScrollHorizontally(): Boolean = false
    }
}
