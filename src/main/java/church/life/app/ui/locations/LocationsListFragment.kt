/*
 * Lists locations in a RecyclerView filled from the SELECT_LOCATIONWITHDISTANCES query.
 * onViewCreated creates the adapter and runs the query through a PersistenceAdapterListener that
 * wraps the adapter. When a delivered result is non-empty, the listener calls the onLocationsLoad
 * hook, which does nothing here and is open for subclasses. LocationViewHolder binds each row and
 * opens the location's screen on click. newInstance returns one of two subclasses, chosen by a
 * ContextUtil check.
 */
package church.life.app.ui.locations

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment
import church.life.app.util.ContextUtil

import nuclei.persistence.PersistenceList
import nuclei.persistence.adapter.PersistenceAdapter
import nuclei.persistence.adapter.PersistenceAdapterListener

open class LocationsListFragment : BaseFragment() {

    /**
     * Created in onViewCreated and released in onDestroyView, so it is null outside the view's
     * lifetime.
     */
    var adapter: Adapter? = null
    var locations: RecyclerView? = null
    var locationsSynced: Boolean = false
    var myLocation: Location? = null

    /**
     * Returns the list, or null before the view exists or after it is destroyed.
     */
    override fun getScrollView(): View? = locations

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to a destroyed view.
        locations = null
        if (adapter != null) {
            adapter!!.onDestroy()
        }
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = Adapter(view.context)

        locations = view.findViewById(R.id.locations)
        // If the layout has no locations view, the list is not set up, but the query below still
        // runs.
        if (locations != null) {
            locations!!.layoutManager = LinearLayoutManager(view.context)
        }
        if (locations != null) {
            locations!!.adapter = adapter
        }

        executeQuery(church.life.data.model.Location.SELECT_LOCATIONWITHDISTANCES,
                object : PersistenceAdapterListener<church.life.data.model.Location>(adapter) {
                    override fun onAvailable(list: PersistenceList<church.life.data.model.Location>?, initial: Boolean) {
                        super.onAvailable(list, initial)
                        // Null or empty results skip the hook. The initial flag is not checked, so
                        // the hook can run on every non-empty delivery, not only the first.
                        if (list != null && list!!.size > 0) {
                            onLocationsLoad()
                        }
                    }
                }
        )
    }

    /**
     * Empty here; subclasses override it to react once locations are available.
     */
    open fun onLocationsLoad() {

    }

    class Adapter(context: Context) : PersistenceAdapter<church.life.data.model.Location, LocationViewHolder>(context) {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): LocationViewHolder {
            val view = inflater.inflate(R.layout.view_location_item, parent, false)
            return LocationViewHolder(view)
        }

        override fun onRecycleItem(item: church.life.data.model.Location) {
            super.onRecycleItem(item)
        }

    }

    class LocationViewHolder(view: View) : nuclei.persistence.adapter.ListAdapter.ViewHolder<church.life.data.model.Location?>(view) {

        var address1: TextView
        var address2: TextView
        var cityStateZip: TextView
        var distance: TextView
        lateinit var title : TextView
        var time: TextView
        lateinit var favorite : ImageView

        /**
         * Reads the item currently bound to this holder and asserts that it is non-null.
         */
        override fun onBind() {
            title.text = item!!.name
            address1.text = item!!.street_1
            address2.text = item!!.street_2
            // An empty street_2 hides the second address line, so no blank row is left.
            address2.visibility = if (item!!.street_2.length == 0)
                View.GONE
            else
                View.VISIBLE
            // Fills the address_city_state_zip resource with city, state and zip as its three
            // format arguments, in that order.
            cityStateZip.text = itemView.context.getString(
                R.string.address_city_state_zip,
                item!!.city,
                item!!.state,
                item!!.zip
            )
            distance.text = item!!.distance
            time.text = item!!.time
            // TextUtils.isEmpty treats null and "" alike, so either one hides the time.
            time.visibility = if (TextUtils.isEmpty(item!!.time))
                View.GONE
            else
                View.VISIBLE
            // The favourite icon shows only when favorite is true.
            favorite.visibility = if (!item!!.favorite)
                View.GONE
            else
                View.VISIBLE
        }
        /**
         * The !! after each lookup makes a row layout that lacks any of these ids fail as soon as
         * the holder is built.
         */
        init {
            title = view.findViewById<TextView>(R.id.title)!!
            address1 = view.findViewById<TextView>(R.id.address1)!!
            address2 = view.findViewById<TextView>(R.id.address2)!!
            cityStateZip = view.findViewById<TextView>(R.id.city_state_zip)!!
            distance = view.findViewById<TextView>(R.id.distance)!!
            time = view.findViewById<TextView>(R.id.time)!!
            favorite = view.findViewById<ImageView>(R.id.favorite)!!

            // The item is read at click time, so the click opens whichever location the holder is
            // bound to at that moment.
            view.setOnClickListener { view ->
                val context = view.context
                context.startActivity(
                    Intents.toLocation(
                        context,
                        item!!.id
                    )
                )
            }
        }
    }

    companion object {
        fun newInstance(): LocationsListFragment {
            // Both subclasses are returned as LocationsListFragment, so callers see the same type.
            return if (ContextUtil.isAmazon()) LocationsListWithoutMapsFragment() else LocationsListWithMapsFragment()
        }
    }
}
