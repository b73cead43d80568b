/*
 * Shows one streak type's week counts for this month and this year in a statistics card.
 * newInstance stores the type's enum name in the arguments, and onAttach turns it back into
 * streakTypeGuid before onCreate runs. onCreate takes the MilestonesViewModel shared with the host
 * activity and registers observers on its two count maps. Each observer writes a count, colours it
 * and rebuilds the card's content description. The observers call requireView(), so they depend on
 * LiveData delivering values only once the fragment is started, which is after the view exists.
 */
package church.life.app.ui.milestones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import church.life.app.R
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.app.ui.BaseFragment
import church.life.app.ui.widgets.FontLayoutInflaterFactory
import church.life.app.util.MilestonesDataUtil
import church.life.app.databinding.FragmentMilestonesStatisticsBinding

// The layout's views, looked up through its binding.
private val View.cardStatistics get() = FragmentMilestonesStatisticsBinding.bind(this).cardStatistics
private val View.statisticsHeaderView get() = FragmentMilestonesStatisticsBinding.bind(this).statisticsHeaderView
private val View.statisticsMonthsLabel get() = FragmentMilestonesStatisticsBinding.bind(this).statisticsMonthsLabel
private val View.statisticsYearLabel get() = FragmentMilestonesStatisticsBinding.bind(this).statisticsYearLabel
private val View.statisticsNumberThisMonth get() = FragmentMilestonesStatisticsBinding.bind(this).statisticsNumberThisMonth
private val View.statisticsNumberThisYear get() = FragmentMilestonesStatisticsBinding.bind(this).statisticsNumberThisYear

/**
 * This fragment shows the number of weeks this month and this year counted for a streak type.
 */
class MilestonesStatisticsFragment : BaseFragment() {

    /**
     * Set only in onAttach when the argument is present; if it is absent, the first read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var streakTypeGuid: StreakTypeGuid
    private lateinit var viewModel: MilestonesViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let { args ->
            args.getString(STREAK_TYPE_GUID)?.let {
                setStreakTypeGuid(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to the activity gives every fragment of that activity the same view model
        // instance; a detached fragment throws instead.
        viewModel = activity?.let {
            ViewModelProvider(it).get(MilestonesViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        // Observers use this fragment as owner, so they stay registered until the fragment is
        // destroyed, not just until its view is.
        initObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.fragment_milestones_statistics,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().statisticsHeaderView.text =
            getString(R.string.milestones_statistics_title, streakTypeGuid.titlizedName())
        // Typefaces are set in code after inflation, so they override whatever the layout
        // declares.
        setupFont()
    }

    private fun initObservers() {
        // The map is keyed by streak type; a missing key counts as 0. For example, {type: 3} shows
        // "3" in green, and an empty map shows "0" in grey.
        viewModel.numberOfWeeksThisMonth.observe(this) {
            // When no streak type matches the guid, the value is ignored and the view keeps its
            // previous text.
            MilestonesDataUtil.streakType(streakTypeGuid)?.let { streakType ->
                val count = it[streakType] ?: 0
                requireView().statisticsNumberThisMonth.text = count.toString()
                context?.resources?.let { resources ->
                    val colorRes = if (count > 0) {
                        R.color.valid_green
                    } else {
                        R.color.gray50
                    }
                    requireView().statisticsNumberThisMonth.setTextColor(resources.getColor(colorRes))
                }
                // Rebuilt after each count so the spoken description matches the numbers on
                // screen.
                updateAccessibility()
            }
        }
        viewModel.numberOfWeeksThisYear.observe(this) {
            MilestonesDataUtil.streakType(streakTypeGuid)?.let { streakType ->
                val count = it[streakType] ?: 0
                requireView().statisticsNumberThisYear.text = count.toString()
                context?.resources?.let { resources ->
                    val colorRes = if (count > 0) {
                        R.color.valid_green
                    } else {
                        R.color.gray50
                    }
                    requireView().statisticsNumberThisYear.setTextColor(resources.getColor(colorRes))
                }
                updateAccessibility()
            }
        }
    }

    private fun setStreakTypeGuid(guid: String) {
        // valueOf throws IllegalArgumentException for a name with no matching constant;
        // newInstance writes the constant's own name, so that pair round-trips.
        streakTypeGuid = StreakTypeGuid.valueOf(guid)
    }

    private fun setupFont() {
        requireView().statisticsHeaderView.typeface = FontLayoutInflaterFactory.getBoldTypeface()
        requireView().statisticsMonthsLabel.typeface = FontLayoutInflaterFactory.getRegularTypeface()
        requireView().statisticsYearLabel.typeface = FontLayoutInflaterFactory.getRegularTypeface()
        requireView().statisticsNumberThisMonth.typeface = FontLayoutInflaterFactory.getBoldTypeface()
        requireView().statisticsNumberThisYear.typeface = FontLayoutInflaterFactory.getBoldTypeface()
    }

    private fun updateAccessibility() {
        // Reads the five texts in reading order, for example "Title. 2. label. 10. label", so the
        // card is announced as one item.
        requireView().cardStatistics.contentDescription = listOf(
            requireView().statisticsHeaderView.text,
            requireView().statisticsNumberThisMonth.text,
            requireView().statisticsMonthsLabel.text,
            requireView().statisticsNumberThisYear.text,
            requireView().statisticsYearLabel.text
        ).joinToString(". ")
    }

    companion object {
        const val STREAK_TYPE_GUID = "streak_type_guid"

        @JvmStatic
        fun newInstance(streakTypeGuid: StreakTypeGuid) = MilestonesStatisticsFragment().apply {
            val args = Bundle()
            // The name is stored instead of the enum itself, and setStreakTypeGuid parses it back.
            args.putString(STREAK_TYPE_GUID, streakTypeGuid.name)
            arguments = args
        }
    }
}
