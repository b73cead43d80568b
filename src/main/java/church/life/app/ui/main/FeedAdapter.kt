/*
 * Pages feed items into a RecyclerView, choosing a layout for each item from its feed_type and
 * filling ad rows with MoPub native ads held by the owning FeedFragment. Each page load passes
 * SyncTasks.feed the date stored for that page index, and a successful load stores the last
 * entry's date as the cursor for the next page. Holders get the fragment reference while attached
 * and lose it on detach, and onDestroy clears the adapter's own references. Ads that load later
 * are pushed into matching rows through onNativeMoPubLoad.
 */
package church.life.app.ui.main

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.widgets.LinkMovementMethod
import church.life.app.util.AppMessagesUtil
import church.life.data.model.FeedItem
import church.life.remote.model.FeedResponse
import church.life.task.SyncTasks

import com.mopub.nativeads.NativeAd

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import nuclei.persistence.adapter.PersistencePagingAdapter
import nuclei.task.Result

/**
 * headerCards, showCurrentMessage and adCards are passed unchanged to every page request.
 */
class FeedAdapter(
    private var movementMethod: LinkMovementMethod?,
    var fragment: FeedFragment,
    private var headerCards: List<FeedItem>,
    private var showCurrentMessage: Boolean,
    private var adCards: List<FeedItem>
) : PersistencePagingAdapter<FeedItem, FeedViewHolder>(fragment.context) {

    companion object {
        const val TYPE_MESSAGE = 1
        const val TYPE_BIBLE = 2
        const val TYPE_DEFAULT = 3
        const val TYPE_APP = 4
        const val TYPE_MOPUB = 5
    }
    /**
     * Nullable copy of fragment that onDestroy clears; attach and bind read this copy, not
     * fragment.
     */
    private var mFragment: FeedFragment? = fragment
    /**
     * Maps page index to the cursor date parsed from the previous page's last entry. Index 0 never
     * has an entry, so the first request gets null.
     */
    var dates = SparseArrayCompat<Date>()
    var dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
    /**
     * A nonzero type from super takes precedence over feed_type. An unknown feed_type falls back
     * to TYPE_DEFAULT.
     */
    override fun getItemViewType(idx: Int): Int {
        // A nonzero type from super is returned unchanged; when the item or its feed_type is null,
        // headerTypeId stays 0.
        val i = super.getItemViewType(idx)
        if (i != 0) {
            return i
        }
        var headerTypeId = 0
        val item = getItem(idx)
        val feed_type = item?.feed_type
        if (feed_type != null) {
            headerTypeId = when(feed_type) {
                "twitter" ->
                    TYPE_DEFAULT
                "instagram" ->
                    TYPE_DEFAULT
                "bible" ->
                    TYPE_BIBLE
                "app" ->
                    TYPE_APP
                "lifechurch" ->
                    TYPE_MESSAGE
                "mopub" ->
                    TYPE_MOPUB
                else ->
                    TYPE_DEFAULT
            }
        }
        // The item is recycled after its feed_type is read, on every lookup, including each one in
        // the onNativeMoPubLoad scan.
        onRecycleItem(item)
        return headerTypeId
    }

    override fun onDestroy() {
        super.onDestroy()
        movementMethod = null
        mFragment = null
    }

    override fun onLoadPage(pageIndex: Int, pageSize: Int) {
        // Loading page 0 restarts paging, so cursors from an earlier run are dropped.
        if (pageIndex == 0) {
            dates.clear()
        }
        // For page 0, or any page whose previous page gave no parsable date, the date passed is
        // null.
        SyncTasks.feed(dates[pageIndex],headerCards, showCurrentMessage, adCards)
            .addCallback(object :
                Result.CallbackAdapter<FeedResponse?>() {
                override fun onException(e: Exception) {
                    val activity = Intents.findActivity(context) as FragmentActivity?
                    if (activity != null) {
                        AppMessagesUtil.showErrorMessage(activity, e)
                        onLoadComplete(false, false)
                    }
                }

                override fun onResult(result: FeedResponse?) {
                    var date: String? = null
                    val body = result?.response
                    val feeds = body?.feeds
                    if (feeds != null) {
                        // Keeps only the last entry's date, even if it is null. For example, with
                        // three feeds the third one's date is used.
                        for (feed in feeds) {
                            date = feed.date
                        }
                        if (date != null) {
                            try {
                                // Stored under the next index so that the following onLoadPage
                                // resumes from it. If parsing fails, the error is logged and that
                                // page gets no cursor.
                                dates.put(pageIndex + 1, dateFormat.parse(date))
                            } catch (e: Exception) {
                                Log.e("Error parsing date", e.message?:"")
                            }
                        }
                        // More pages are reported only while the response count is positive.
                        onLoadComplete(body!!.count > 0, true)
                    } else {
                        onLoadComplete(false, true)
                    }
                }
            })
    }

    /**
     * Scans every position for a TYPE_MOPUB item whose message_id equals id. If its holder is on
     * screen, the holder gets the ad at once; either way notifyItemChanged forces a rebind, and
     * the rebind reads the ad again from the fragment's mNativeAds.
     */
    fun onNativeMoPubLoad(ad: NativeAd?, id: Int, recyclerView: RecyclerView) {
        val count = itemCount
        if (count > 0) {
            for (i in 0 until count) {
                if (getItemViewType(i) == TYPE_MOPUB) {
                    val item = getItem(i)
                    if (item?.message_id ==  id.toLong()) {
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(i) as FeedViewHolder?
                        if (viewHolder != null) {
                            viewHolder.nativeAd = ad
                        }
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun onCreateMoreViewHolder(inflater: LayoutInflater, container: ViewGroup, type: Int): FeedViewHolder {
        // Footer row shown while the next page loads.
        val view = inflater.inflate(R.layout.view_list_item_loading, container, false)
        return FeedViewHolder(view)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, container: ViewGroup, type: Int): FeedViewHolder {
        val view: View = when (type) {
            TYPE_DEFAULT -> inflater.inflate(
                R.layout.view_feed_entry_default,
                container,
                false
            )
            TYPE_APP -> inflater.inflate(
                R.layout.view_feed_entry_app,
                container,
                false
            )
            TYPE_BIBLE -> inflater.inflate(
                R.layout.view_feed_entry_votd,
                container,
                false
            )
            TYPE_MESSAGE -> inflater.inflate(
                R.layout.view_feed_entry_message,
                container,
                false
            )
            TYPE_MOPUB -> inflater.inflate(
                R.layout.view_feed_entry_mopub,
                container,
                false
            )
            else -> throw UnsupportedOperationException()
        }
        return FeedViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: FeedViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Holders reach the fragment only while they are on screen.
        holder.fragment = mFragment
    }

    override fun onViewDetachedFromWindow(holder: FeedViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.fragment = null
        // Dropping the ad on detach is harmless, because the next bind takes it from the fragment
        // again.
        holder.nativeAd = null
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_DEFAULT -> {
                val text = holder.text
                text?.movementMethod = movementMethod
            }
            TYPE_MOPUB -> {
                val item = getItem(position)
                if (item != null) {
                    if (mFragment != null) {
                        // message_id is a 1-based index into mNativeAds, so id 1 reads slot 0. A
                        // slot with no ad yet gets a 0×0 row that takes no space until
                        // onNativeMoPubLoad fills it.
                        holder.nativeAd = mFragment!!.mNativeAds[item.message_id!!.toInt() - 1]
                        holder.itemView.layoutParams =
                            if (holder.nativeAd == null) ViewGroup.LayoutParams(0, 0)
                            else ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
            }
        }
        // The base bind runs after the type-specific setup, so the holder already has its movement
        // method or ad.
        super.onBindViewHolder(holder, position)
    }
}
