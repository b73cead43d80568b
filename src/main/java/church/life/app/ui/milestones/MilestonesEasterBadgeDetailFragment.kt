/*
 * Shows one milestone badge whose slug arrives in the fragment arguments: onAttach reads the slug
 * and loads the badge from a local repository, then onViewCreated fills the inflated layout from
 * it. Earned badges get a full-color icon and a blurred, half-transparent background. They also
 * get a celebration of animation plus vibration, played automatically when the achieved date is
 * today and again on icon taps. Unearned badges get a grayscale icon on a gray background and a
 * call-to-action button that can start a location invite share. The share stores its location so
 * the later onShared callback can mark the invite and record tracking.
 */
package church.life.app.ui.milestones

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.Button
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView

import church.life.app.R
import church.life.app.model.MilestonesEasterBadge
import church.life.app.repository.MilestonesLocalEasterBadgeRepository
import church.life.app.ui.BaseFragment
import church.life.app.util.DateUtil
import church.life.app.util.InviteUtil
import church.life.app.util.MilestonesBadgeUtil
import church.life.app.util.MilestonesUtil
import church.life.data.model.Location
import church.life.data.persistence.Persistence
import church.life.util.TrackingEvent
import church.life.app.util.TrackingUtil

import com.airbnb.lottie.LottieAnimationView

import java.util.Date

import coil.Coil
import coil.request.ImageRequest
import coil.transform.BlurTransformation
import coil.transform.GrayscaleTransformation

class MilestonesEasterBadgeDetailFragment : BaseFragment() {
    /**
     * Set only through setBadge. If it is read before being assigned, as when the fragment was
     * created without a BADGE_SLUG argument, the first access in setupUi throws.
     */
    private lateinit var badge: MilestonesEasterBadge
    /**
     * Assigned by shareInvite and read later by onShared; it stays null until a share is started.
     */
    private var shareLocation: Location? = null
    private var badgeRepository: MilestonesLocalEasterBadgeRepository = MilestonesLocalEasterBadgeRepository()
    /**
     * Referrer label passed to InviteUtil when building the share.
     */
    private val shareReferrer = "BadgeDetail"

    /**
     * Builds a drop-in where the view starts 50 pixels below its layout position and bounces up to
     * 0 over 500 ms. The caller starts it, and celebrate restarts the same instance on each
     * replay.
     */
    private fun bounceAnimator(view: View): ObjectAnimator {
        val objectAnimator =  ObjectAnimator.ofFloat(view, "translationY",  50f, 0f)
        objectAnimator.duration = 500
        objectAnimator.interpolator = BounceInterpolator()
        objectAnimator.repeatCount = 0
        objectAnimator.repeatMode = ValueAnimator.REVERSE
        return objectAnimator
    }

    /**
     * Plays the Lottie overlay, the bounce and a vibration together; the vibration is skipped when
     * the fragment has no context.
     */
    private fun celebrate(celebrateAnimation: ObjectAnimator) {
        requireView().findViewById<LottieAnimationView>(R.id.celebration_animation)!!.playAnimation()
        celebrateAnimation.start()
        context?.let {
            shakeIt(it, 1)
        }
    }

    /**
     * The pattern runs 0 ms off, 50 ms at amplitude 100, 100 ms off and 100 ms at amplitude 200,
     * 250 ms in total, and repeat index -1 plays it once. Devices without amplitude control get a
     * plain 250 ms buzz of the same length instead.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun oreoVibrationEffect(vibrator: Vibrator, context: Context) {
        if (vibrator.hasAmplitudeControl()) {
            vibrator.vibrate( VibrationEffect.createWaveform( /* timings = */
                    longArrayOf(
                            0,
                            50,
                            100,
                            100
                    ), /* amplitudes = */ intArrayOf(0, 100, 0, 200),  /*
                    repeat = */ -1
            ))
        } else {
            shakeItFor(context, 250)
        }
    }

    /**
     * Throws when the repository has no badge for the slug, so an unknown slug fails the fragment
     * during onAttach.
     */
    private fun setBadge(slug: String) {
        badge = badgeRepository.getBadge(slug)
                ?: throw Exception("Invalid Badge")
    }

    private fun setupUi() {
        // Create the shadow of the badge icon
        val badgeIconShadow = requireView().findViewById<ImageView>(R.id.badge_icon_shadow)!!
        // The shadow drawable loads the same way for earned and unearned badges, before the
        // badge-specific images.
        val shadowLoader = Coil.imageLoader(badgeIconShadow.context)
        val shadowRequest = ImageRequest.Builder(badgeIconShadow.context)
        shadowRequest.data(R.drawable.shield_badge_shadow)
        shadowRequest.target(badgeIconShadow)
        shadowLoader.enqueue(shadowRequest.build())

        requireView().findViewById<AppCompatTextView>(R.id.badge_details_name)!!.text = badge.title
        requireView().findViewById<AppCompatTextView>(R.id.badge_details_unearned_text)!!.text = badge.description
        requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_date)!!.text = badge.achievedOnDate
        requireView().findViewById<Button>(R.id.badge_cta_button)!!.text = badge.ctaText
        // Only the "invite" action is handled; any other cta value makes the button do nothing.
        requireView().findViewById<Button>(R.id.badge_cta_button)!!.setOnClickListener {
            when (badge.cta) {
                "invite" -> shareInvite()
            }
        }

        // achieved() picks between the two layouts, and the four views whose visibility toggles
        // are set explicitly in both branches.
        if (badge.achieved()) {
            val badgeUnlockAnimation = bounceAnimator(requireView().findViewById<View>(R.id.badge_icon)!!)
            val dateFormat = DateUtil.badgeAchievedDateFormatter
            // When parse returns null there is no automatic celebration, but tapping the icon
            // still triggers one.
            val achievementDate: Date? = dateFormat.parse(badge.achievedOnDate)
            val badgeIcon = requireView().findViewById<ImageView>(R.id.badge_icon)!!
            val iconLoader = Coil.imageLoader(badgeIcon.context)
            val iconRequest = ImageRequest.Builder(badgeIcon.context)
            iconRequest.data(badge.imageId)
            iconRequest.target(badgeIcon)
            iconLoader.enqueue(iconRequest.build())
            // Celebrates on open only on the day the badge was earned, judged by the device's
            // current date and time zone.
            achievementDate?.let {
                if (DateUtils.isToday(it.time)) {
                    celebrate(badgeUnlockAnimation)
                }
            }
            // Replays only while the Lottie view is idle, so repeated taps do not restart an
            // animation already running.
            requireView().findViewById<ImageView>(R.id.badge_icon)!!.setOnClickListener {
                val celebrateAnimation = requireView().findViewById<LottieAnimationView>(R.id.celebration_animation)!!
                if (!celebrateAnimation.isAnimating) {
                    celebrate(badgeUnlockAnimation)
                }
            }
            context?.let {
                val backgroundImageView = requireView().findViewById<ImageView>(R.id.background_image_view)!!
                val backgroundLoader = Coil.imageLoader(backgroundImageView.context)
                val backgroundRequest = ImageRequest.Builder(backgroundImageView.context)
                backgroundRequest.data(badge.backgroundId)
                backgroundRequest.target(backgroundImageView)
                // Coil blur with radius 25 and sampling 1, so the image is not scaled down before
                // blurring.
                backgroundRequest.transformations(BlurTransformation(it, 25f, 1f))
                backgroundRequest.crossfade(true)
                backgroundLoader.enqueue(backgroundRequest.build())
            }
            // An alpha of 128 out of 255 draws the background image at about half opacity.
            requireView().findViewById<ImageView>(R.id.background_image_view)!!.imageAlpha = 128

            requireView().findViewById<AppCompatTextView>(R.id.badge_details_unearned_text)!!.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_label)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_date)!!.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.badge_cta_button)!!.visibility = View.GONE
        } else {
            // For an unearned badge the backdrop is a flat gray with no background image, and the
            // icon is converted to grayscale.
            requireView().findViewById<ImageView>(R.id.background_image_view)!!.setBackgroundColor(resources.getColor(R.color.gray10))
            context?.let {
                val badgeIcon = requireView().findViewById<ImageView>(R.id.badge_icon)!!
                val iconLoader = Coil.imageLoader(badgeIcon.context)
                val iconRequest = ImageRequest.Builder(badgeIcon.context)
                iconRequest.data(badge.imageId)
                iconRequest.target(badgeIcon)
                iconRequest.transformations(GrayscaleTransformation())
                iconLoader.enqueue(iconRequest.build())
            }
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_unearned_text)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_label)!!.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.badge_details_achieved_on_date)!!.visibility = View.GONE
            requireView().findViewById<Button>(R.id.badge_cta_button)!!.visibility = View.VISIBLE
        }

        // This overrides the branch above: for the Easter badge the button is shown whenever
        // MilestonesBadgeUtil.easterIsAchievable is true, even if the badge is already achieved.
        if (badge.slug == "easter_badge") {
            if (MilestonesBadgeUtil.easterIsAchievable) {
                requireView().findViewById<Button>(R.id.badge_cta_button)!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns without vibrating on devices that report no vibrator. Q and later play the
     * predefined effect given by effectId, O through P use the amplitude waveform, and older
     * versions get a 250 ms vibration.
     */
    private fun shakeIt(context: Context, effectId: Int) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (!vibrator.hasVibrator()) {
          return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createPredefined(effectId))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oreoVibrationEffect(vibrator, context)
        } else {
            shakeItFor(context, 250)
        }
    }

    private fun shakeItFor(context: Context, milliseconds: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (!vibrator.hasVibrator()) {
            return
        }

        // Before O, the duration-only vibrate overload is the only option.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(milliseconds)
        }
    }

    /**
     * Queries Persistence with Location.SELECT_BYID and the argument "10", then passes a share
     * builder for that location to onShare. The location is kept in the field for onShared.
     */
    private fun shareInvite() {
        shareLocation =
                Persistence.queryOne(Location.SELECT_BYID, java.lang.Integer.toString(10))
        val builder = InviteUtil.locationShareBuilder(context, shareLocation, shareReferrer)
        onShare(builder, null)
    }

    /**
     * Requires badge to be set already: it reuses the current slug, reloads the badge from the
     * reset repository and rebuilds every view.
     */
    private fun updateUi() {
        badgeRepository.reset()
        setBadge(badge.slug)
        setupUi()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_milestones_easter_badge_detail, container, false)
    }

    /**
     * Runs before onCreateView and onViewCreated in the fragment lifecycle, so the badge is loaded
     * before setupUi reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            it.getString(BADGE_SLUG)?.let { setBadge(it) }
        }
    }

    /**
     * setupUi needs the inflated view here, since every lookup goes through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    /**
     * Marks shareLocation, as set by shareInvite, as invited and then tracks the share result
     * under the "Profile" label.
     */
    override fun onShared(builder: TrackingEvent.Builder) {
        super.onShared(builder)
        MilestonesUtil.markInvite(shareLocation)
        TrackingUtil.trackLocationShareResult(builder, shareLocation, "Profile")
    }

    companion object {
        /**
         * Argument key written by newInstance and read in onAttach.
         */
        const val BADGE_SLUG = "badge_slug"

        /**
         * Creates the fragment with the slug already in its arguments, which is the form onAttach
         * expects.
         */
        @JvmStatic
        fun newInstance(badge_slug: String): MilestonesEasterBadgeDetailFragment {
            val fragment = MilestonesEasterBadgeDetailFragment()
            val args = Bundle()
            args.putString(BADGE_SLUG, badge_slug)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
