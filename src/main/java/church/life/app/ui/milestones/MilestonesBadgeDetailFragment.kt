/*
 * Shows the detail screen for one milestone badge, chosen by a GUID in the arguments bundle.
 * onAttach reads the GUID. onCreate starts a main-thread coroutine that watches the app state,
 * finds the achievement with that GUID and calls setupUi whenever it changes. setupUi fills the
 * texts and switches between the earned and unearned layouts. For an earned badge it also plays
 * confetti, bounces the badge and vibrates in a way chosen by API level. onDestroy cancels the
 * coroutine scope.
 */
package church.life.app.ui.milestones

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.Button
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import church.life.app.R
import church.life.app.ui.BaseFragment
import church.life.app.ui.views.MilestonesBadgeLottieAnimationView
import church.life.app.util.DateUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class MilestonesBadgeDetailFragment : BaseFragment() {

    /**
     * Runs on the main thread, which setupUi needs because it touches views; it lives from
     * onCreate until onDestroy cancels it.
     */
    private val scope = MainScope()
    /**
     * Set only by the state collector in onCreate, so setupUi must not run before the first
     * matching achievement arrives.
     */
    lateinit var achievement: RockAchievement
    /**
     * Assigned only if the arguments carry a BADGE string; if not, the collector's first read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var badgeGuid: String

    /**
     * Drops the badge in from 50 px below its place over 500 ms with a bounce, played once; with
     * repeatCount 0 the REVERSE mode never applies.
     */
    private fun bounceAnimator(badgeView: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(badgeView, "translationY", 50f, 0f).apply {
            duration = 500
            interpolator = BounceInterpolator()
            repeatCount = 0
            repeatMode = ObjectAnimator.REVERSE
        }
    }

    /**
     * Vibration is skipped when the fragment is detached and has no context.
     */
    private fun celebrate(bounceAnimator: ObjectAnimator) {
        requireView().findViewById<LottieAnimationView>(R.id.celebration_animation)!!.playAnimation()
        bounceAnimator.start()
        context?.let { shakeIt(it) }
    }

    /**
     * The timings and amplitudes pair up: 0 ms at 0, then 50 ms at 100, then 100 ms off, then 100
     * ms at 200, 250 ms in all; repeat -1 plays it once.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun oreoVibrationEffect(vibrator: Vibrator, context: Context) {
        if (vibrator.hasAmplitudeControl()) {
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    /* timings = */ longArrayOf(0, 50, 100, 100),
                    /* amplitudes = */ intArrayOf(0, 100, 0, 200),
                    /* repeat = */ -1
                )
            )
        } else {
            // Without amplitude control, falls back to one 250 ms buzz, the same length as the
            // waveform.
            shakeItFor(context, 250)
        }
    }

    /**
     * Runs again on every distinct achievement update, so it must set every view state itself
     * rather than rely on earlier calls; requireView throws if the view is not yet created.
     */
    fun setupUi() {
        requireView().findViewById<AppCompatTextView>(R.id.badge_details_name)!!.text = achievement.name
        requireView().findViewById<AppCompatTextView>(R.id.badge_details_unearned_text)!!.text = achievement.descriptionText

        val mbv = requireView().findViewById<MilestonesBadgeLottieAnimationView>(R.id.badgeView)!!
        // Renders the badge at a fixed 240 by 240 size.
        mbv.bind(achievement, Size(240, 240), true)

        if (achievement.isAchieved) {
            val bounceAnimator = bounceAnimator(requireView().findViewById<View>(R.id.badgeView)!!)
            // The date text is formatted before the null check below, while the celebration only
            // plays when parsing gives a date.
            val iso8601 = DateUtil.iso8601WithoutTimezoneDateFormatter.parse(achievement.achievedOn)
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_date)!!.text =
                DateUtil.badgeAchievedDateFormatter.format(iso8601).toString()

            if (iso8601 != null) {
                celebrate(bounceAnimator)
            }

            // A tap replays the celebration only while the confetti is idle, so repeated taps do
            // not restart it; the same bounce animator is reused.
            requireView().findViewById<View>(R.id.badgeView)!!.setOnClickListener {
                TrackingUtil.trackButtonTap("Confetti")
                val celebrationAnimation: LottieAnimationView = requireView().findViewById<LottieAnimationView>(R.id.celebration_animation)!!

                if (!celebrationAnimation.isAnimating) {
                    celebrate(bounceAnimator)
                }
            }

            requireView().findViewById<AppCompatTextView>(R.id.badge_details_unearned_text)!!.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_label)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_date)!!.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.badge_cta_button)!!.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_subtitle)!!.visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_unearned_text)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_label)!!.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_date)!!.visibility = View.GONE
            val subTitle = requireView().findViewById<AppCompatTextView>(R.id.badge_details_subtitle)!!
            // Progress shows only for accumulative badges, for example currentNumber 3 and
            // numberToAccumulate 5 are passed to the subtitle string.
            subTitle.visibility = if (achievement.isAccumulative) View.VISIBLE else View.GONE
            if (achievement.isAccumulative) {
                subTitle.text = getString(R.string.badge_subtitle_long, achievement.currentNumber, achievement.numberToAccumulate)
            }
        }
    }

    /**
     * API 29 and up uses the predefined effect (double click by default), API 26 to 28 uses the
     * waveform, and older devices get a plain 250 ms vibration.
     */
    private fun shakeIt(context: Context, vibrationId: Int = VibrationEffect.EFFECT_DOUBLE_CLICK) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createPredefined(vibrationId))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oreoVibrationEffect(vibrator, context)
        } else {
            shakeItFor(context, 250L)
        }
    }

    /**
     * Vibrates at the default strength for the given number of milliseconds; on API 26 and up this
     * goes through VibrationEffect.
     */
    private fun shakeItFor(context: Context, milliseconds: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(milliseconds)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            it.getString(BADGE)?.let { bundledGuid -> badgeGuid = bundledGuid }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // distinctUntilChanged skips updates that leave this achievement equal, and collectLatest
        // cancels an unfinished setupUi when a newer value arrives.
        scope.launch {
            AppViewModel.model.stateFlow
                .mapNotNull { aS -> aS.achievements.achievements.firstOrNull { it.guid == badgeGuid } }
                .distinctUntilChanged()
                .collectLatest {
                    achievement = it
                    setupUi()
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_milestones_badge_detail, container, false)
    }

    /**
     * Cancelling the scope stops the state collection before the fragment goes away.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {

        const val BADGE = "badge"

        /**
         * Puts the GUID under BADGE, where onAttach reads it back.
         */
        @JvmStatic
        fun newInstance(badgeGuid: String) =
            MilestonesBadgeDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(BADGE, badgeGuid)
                }
            }
    }
}
