package church.life.app.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import church.life.app.R
import church.life.lc_common.network.rock.model.RockAchievement
import coil.decode.SvgDecoder
import coil.load
import coil.transform.CircleCropTransformation
import coil.transform.GrayscaleTransformation
import com.airbnb.lottie.LottieAnimationView
import q.a.a.k_2 as LottieProperty
import q.a.a.s.d as KeyPath
import q.r.a.d.b as dpToPx

class MilestonesBadgeLottieAnimationView: ConstraintLayout {

    private lateinit var iconImage: ImageView
    private lateinit var progressAnimation: LottieAnimationView

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)

    fun bind(achievement: RockAchievement, componentSize: Size = Size(96, 96), shouldAnimate: Boolean = false) {
        progressAnimation = findViewById(R.id.badge_progressbar_animation)
        iconImage = findViewById(R.id.badge_placeholder_image)

        // componentSize is in dp. Both views get the same pixel size so the ring overlays the icon
        // exactly.
        val width = dpToPx(componentSize.width, context.resources)
        val height = dpToPx(componentSize.height, context.resources)

        progressAnimation.layoutParams = ConstraintLayout.LayoutParams(width, height)
        iconImage.layoutParams = ConstraintLayout.LayoutParams(width, height)

        // The higher elevation draws the progress ring above the icon.
        progressAnimation.elevation = 1.0f
        iconImage.elevation = 0.0f

        progressAnimation.z()

        iconImage.load(R.raw.badge_placeholder) {
            transformations(CircleCropTransformation())
            decoder(SvgDecoder(context))
        }

        // Appends the pixel width as a w query parameter, for example 96dp at density 2 gives
        // "?w=192".
        val imageUrl = achievement.imageUrl + "?w=$width"
        iconImage.load(imageUrl) {
            // Unachieved badges are shown grey at 30% opacity.
            if (!achievement.isAchieved) {
                transformations(GrayscaleTransformation())
                iconImage.alpha = 0.3f
            } else {
                transformations()
                iconImage.alpha = 1.0f
            }
            crossfade(true)
        }

        progressAnimation.n {
            if (achievement.isAccumulative) {
                progressAnimation.visibility = View.VISIBLE
                if (shouldAnimate) {
                    progressAnimation.setFrame(0)
                    // Lottie progress runs from 0 to 1, so progress is used as a fraction of the
                    // animation.
                    progressAnimation.setMaxProgress(achievement.progress.toFloat())
                    progressAnimation.setSpeed(5.0f)
                    progressAnimation.A()
                } else {
                    progressAnimation.setProgress(achievement.progress.toFloat())
                    progressAnimation.z()
                }
            } else {
                progressAnimation.visibility = View.GONE
            }
        }

        // With a blank colour the animation keeps its own colours. Color.parseColor throws on a
        // non-blank value it cannot parse.
        if (!achievement.highlightColor.isBlank()) {
            progressAnimation.p(KeyPath("Foreground Ring", "**"), LottieProperty.K) {
                PorterDuffColorFilter(Color.parseColor(achievement.highlightColor), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

}
