/*
 * Shows an achievement badge as an icon image under a Lottie progress ring. The two child views
 * are set up together in `bind`. `bind` sizes both views the same and loads a placeholder, then
 * the achievement image, which is greyed when not achieved. Once the Lottie composition has
 * loaded, it shows the ring for accumulative achievements and sets or plays it to the
 * achievement's progress. It can also recolour the ring.
 */
package church.life.app.ui.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import church.life.app.R
import church.life.lccommon.network.rock.model.RockAchievement
import coil.decode.SvgDecoder
import coil.load
import coil.transform.CircleCropTransformation
import coil.transform.GrayscaleTransformation
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath

class MilestonesBadgeLottieAnimationView: ConstraintLayout {

    /**
     * Both child views are looked up in `bind`, so using them before the first `bind` throws.
     */
    private lateinit var iconImage: ImageView
    private lateinit var progressAnimation: LottieAnimationView

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)

    fun bind(achievement: RockAchievement, componentSize: Size = Size(96, 96), shouldAnimate: Boolean = false) {
        // `requireViewById` throws if the inflated layout lacks these ids.
        progressAnimation = requireViewById<LottieAnimationView>(R.id.badge_progressbar_animation)
        iconImage = requireViewById<ImageView>(R.id.badge_placeholder_image)

        // For example, the default 96dp at density 2.0 gives 192px, so the request below ends in
        // "?w=192".
        val width = dpToPx(componentSize.width, context.resources)
        val height = dpToPx(componentSize.height, context.resources)

        progressAnimation.layoutParams = ConstraintLayout.LayoutParams(width, height)
        iconImage.layoutParams = ConstraintLayout.LayoutParams(width, height)

        // The higher elevation keeps the ring drawn over the icon.
        progressAnimation.elevation = 1.0f
        iconImage.elevation = 0.0f

        progressAnimation.pauseAnimation()

        iconImage.load(R.raw.badge_placeholder) {
            transformations(CircleCropTransformation())
            decoderFactory(SvgDecoder.Factory())
        }

        val imageUrl = achievement.imageUrl + "?w=$width"
        // Alpha and transformations are set in both branches so a rebound view does not keep the
        // previous achievement's grey look.
        iconImage.load(imageUrl) {
            if (!achievement.isAchieved) {
                transformations(GrayscaleTransformation())
                iconImage.alpha = 0.3f
            } else {
                transformations()
                iconImage.alpha = 1.0f
            }
            crossfade(true)
        }

        // Frame and progress calls wait until the composition exists, since they depend on its
        // frame range.
        progressAnimation.addLottieOnCompositionLoadedListener {
            if (achievement.isAccumulative) {
                progressAnimation.visibility = View.VISIBLE
                if (shouldAnimate) {
                    progressAnimation.setFrame(0)
                    // Progress is used as a Lottie fraction from 0 to 1, so 0.5 plays the ring
                    // from frame 0 to halfway at five times normal speed.
                    progressAnimation.setMaxProgress(achievement.progress.toFloat())
                    progressAnimation.setSpeed(5.0f)
                    progressAnimation.playAnimation()
                } else {
                    progressAnimation.setProgress(achievement.progress.toFloat())
                    progressAnimation.pauseAnimation()
                }
            } else {
                progressAnimation.visibility = View.GONE
            }
        }

        // `Color.parseColor` throws on a colour string it cannot read; every layer under
        // "Foreground Ring" is tinted with SRC_ATOP.
        if (!achievement.highlightColor.isBlank()) {
            progressAnimation.addValueCallback(KeyPath("Foreground Ring", "**"), LottieProperty.COLOR_FILTER) {
                PorterDuffColorFilter(Color.parseColor(achievement.highlightColor), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

}

/** Whole pixels for a size in dp on the given resources' screen. */
private fun dpToPx(dp: Int, resources: Resources): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
