/*
 * Lets the user pick a campus from a list, save it as their preferred campus, and then hand
 * control back to the milestones view model. Campuses come from the app-wide state flow and are
 * bound into a RecyclerView. Its adapter reports taps through the OnCampusSelectedListener
 * callback, and onCampusSelected resolves the reported campus code back to a SharedLocation,
 * stores it and restyles the continue button as enabled. The continue button does nothing until a
 * location with a guid is stored. After that, a tap shows the loading overlay, calls
 * AccountUtil.updatePreferredCampus and, when that completes, hides the overlay and calls
 * checkLogIn.
 */
package church.life.app.ui.milestones

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.app.ui.BaseFragment
import church.life.app.ui.giving.CampusFragment
import church.life.app.util.AccountUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration

class MilestonesCampusFragment : BaseFragment(), CampusFragment.OnCampusSelectedListener {

    /**
     * Null until onCampusSelected finds a matching location; while null, or while its guid is
     * null, the continue click is ignored.
     */
    private var selectedLocation: SharedLocation? = null

    /**
     * Taken from the host activity's ViewModelProvider, so any fragment of the same activity
     * asking for MilestonesViewModel gets this same instance.
     */
    private lateinit var viewModel: MilestonesViewModel

    override fun onCampusSelected(item: String?) {
        // A null item is passed to the lookup as an empty string; if location(...) returns null,
        // the stored selection and the button's look stay unchanged.
        AppViewModel.model.stateFlow.value.location.location(item ?: "")?.let { campus ->
            this.selectedLocation = campus

            context?.let {
                requireView().findViewById<AppCompatButton>(R.id.milestones_continue_btn)!!.setBackgroundResource(R.drawable.btn_milestones)
                requireView().findViewById<AppCompatButton>(R.id.milestones_continue_btn)!!.setTextColor(ContextCompat.getColor(it, R.color.white))
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): MilestonesCampusFragment {
            return MilestonesCampusFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast in onCreate when the fragment has no activity, so the click handler can use
        // viewModel without a check.
        viewModel = activity?.let {
            ViewModelProvider(it).get(MilestonesViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_milestones_campus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button only looks disabled here; its listener is still attached, and it is the
        // selectedLocation check that keeps a tap from doing anything.
        context?.let {
            requireView().findViewById<AppCompatButton>(R.id.milestones_continue_btn)!!.setBackgroundResource(R.drawable.btn_milestones_disabled)
            requireView().findViewById<AppCompatButton>(R.id.milestones_continue_btn)!!.setTextColor(ContextCompat.getColor(it, R.color.gray50))
        }

        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.title)!!.typeface =
                church.life.app.ui.widgets.FontLayoutInflaterFactory.getBlackTypeface()

        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.description)!!.typeface =
                church.life.app.ui.widgets.FontLayoutInflaterFactory.getRegularTypeface()

        requireView().findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.milestones_continue_btn)!!.typeface =
                church.life.app.ui.widgets.FontLayoutInflaterFactory.getRegularTypeface()

        hideLoadingIndicator()

        showCampusList()

        requireView().findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.milestones_continue_btn)!!.setOnClickListener {
            activity?.let { activity ->
                selectedLocation?.guid?.let { guid ->
                    showLoadingIndicator()
                    // The completion lambda hides the overlay first and then calls checkLogIn with
                    // the activity captured when the button was tapped.
                    AccountUtil.updatePreferredCampus(guid) {
                        hideLoadingIndicator()
                        viewModel.checkLogIn(activity)
                    }
                }
            }
        }
    }

    private fun hideLoadingIndicator() {
        requireView().findViewById<ConstraintLayout>(R.id.milestones_campus_list_loading)!!.visibility = View.GONE
    }

    private fun showLoadingIndicator() {
        requireView().findViewById<ConstraintLayout>(R.id.milestones_campus_list_loading)!!.visibility = View.VISIBLE
    }

    private fun showCampusList() {
        // Passing null as the selected index means no radio button is checked until the user taps
        // a row.
        setupRecyclerView(null, AppViewModel.model.stateFlow.value.location.locations)
    }

    // Set the adapter
    private fun setupRecyclerView(selectedItem: Int?, locations: List<SharedLocation>) {
        val recyclerView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.milestones_campus_list)!!
        // The checkLayoutParams override sets each row's width to the RecyclerView's own width and
        // accepts any params, so rows span the list whatever the item layout says.
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                lp.width = width
                return true
            }
        }
        recyclerView.adapter = GivingCampusRecyclerViewAdapter(selectedItem, locations, this)

        // Divider drawn between the campus rows
        context?.let {
            // If the divider drawable can't be loaded, the list is shown without dividers.
            ContextCompat.getDrawable(it, R.drawable.campus_list_divider)?.let { drawable ->
                val itemDecorator = DividerItemDecoration(
                    it, LinearLayoutManager.VERTICAL
                )
                itemDecorator.setDrawable(drawable)
                recyclerView.addItemDecoration(itemDecorator)
            }
        }
    }

    /**
     * Tracks the checked row by index in selectedItem and reports the tapped row's campus code to
     * the listener.
     */
    class GivingCampusRecyclerViewAdapter(
            private var selectedItem: Int?, private val locations: List<SharedLocation>,
            private val listener: CampusFragment.OnCampusSelectedListener?
    ) : RecyclerView.Adapter<GivingCampusRecyclerViewAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_milestones_campus_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.title = locations[position].name
            holder.slug = locations[position].campusCode
            holder.label.text = locations[position].name
            holder.label.setTextColor(Color.BLACK)
            // For example, with selectedItem 2 only row 2 is checked; with null every row is
            // unchecked.
            holder.radio.isChecked = selectedItem?.equals(position) ?: false

            // With a null listener, a tap changes neither the selection nor the checked radio.
            holder.view.setOnClickListener {
                listener?.let {
                    // Uses the position captured at bind time; the full rebind then unchecks the
                    // previously checked row, so at most one radio shows as checked.
                    selectedItem = position
                    notifyDataSetChanged()
                    // The campus code, not the name, goes to the listener, which resolves it back
                    // to a location.
                    listener.onCampusSelected(holder.slug)
                }
            }
        }

        override fun getItemCount(): Int = locations.size

        /**
         * Holds the bound location's name and campus code; the click handler reads slug from here.
         */
        inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title: String? = null
            var slug: String? = null
            val label: TextView = view.findViewById<TextView>(R.id.label)!!
            val radio: RadioButton = view.findViewById<RadioButton>(R.id.radio)!!

            override fun toString(): String {
                // Appends the label text to the default description, so a logged holder shows
                // which campus it displays.
                return super.toString() + " '" + label.text + "'"
            }
        }
    }
}
