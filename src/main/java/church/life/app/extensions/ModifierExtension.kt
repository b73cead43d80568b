/*
 * Provides Compose modifiers for shadows, section backgrounds, shimmer, shake, ripple-free clicks
 * and autofill. Most wrap their work in composed so they can call remember, read composition
 * locals or run animations per element, while shakeEffect is a plain offset. The shimmer stores
 * the element's measured size in remembered state from onGloballyPositioned, and that size sets
 * the animation range, so the sweep only moves after the first layout.
 */
package church.life.app.extensions

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.content.MediaContentSection
import kotlin.math.PI
import kotlin.math.sin

/**
 * Draws the shadow by painting a rounded rectangle the size of the element through a framework
 * Paint with a shadow layer. The fill colour is fully transparent, so only the blurred shadow
 * shows, at alpha opacity (20 percent by default) and shifted by offsetX and offsetY.
 */
fun Modifier.customisableShadow(
    color: Color,
    alpha: Float = 0.2f,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
): Modifier = this.composed {
    val shadowColor = color.copy(alpha = alpha)
    val transparent = color.copy(alpha = 0f)

    // Creating a custom shadow using drawBehind
    this.drawBehind {
        val paint = Paint()
        paint.asFrameworkPaint().apply {
            this.color = transparent.toArgb()
            setShadowLayer(
                shadowRadius.toPx(),
                offsetX.toPx(),
                offsetY.toPx(),
                shadowColor.toArgb()
            )
        }

        // Draw the rounded rectangle with the shadow
        drawContext.canvas.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            borderRadius.toPx(),
            borderRadius.toPx(),
            paint
        )
    }
}

/**
 * Picks exactly one background: the section's image tiled in both directions if
 * getBackgroundImageId returns an id, else a top-to-bottom gradient, else the theme's secondary
 * canvas colour. A single missing colour drops the gradient entirely.
 */
fun Modifier.mediaSectionBackground(section: MediaContentSection): Modifier = composed {
    // Creating an optional gradient if backgroundColor1 and backgroundColor2 exist
    val backgroundColor1 = section.backgroundColor1
    val backgroundColor2 = section.backgroundColor2
    val gradient = if (
        backgroundColor1 != null &&
        backgroundColor2 != null
        )
        Brush.verticalGradient(
            listOf(
                backgroundColor1.getComposeColorFromHexColor(),
                backgroundColor2.getComposeColorFromHexColor(),
            )
        ) else null

    // Image brush built from the section's background image, if any
    val imageBrush = section.getBackgroundImageId()?.let {
        val imageBitmap = ImageBitmap.imageResource(id = it)
        // Keyed on the bitmap so the shader brush is rebuilt only when a different image is
        // loaded.
        remember(imageBitmap) {
            ShaderBrush(ImageShader(imageBitmap, TileMode.Repeated, TileMode.Repeated))
        }
    }

    val backgroundModifier: Modifier =
        imageBrush?.let { brush -> background(brush = brush) }
            ?: gradient?.let { brush -> background(brush = brush) }
            ?: background(color = LifeChurchTheme.colors.canvas.secondary)

    backgroundModifier
}

fun Modifier.shimmerEffect(color: Color = Color(0xFFB8B5B5), condition: Boolean = true): Modifier = composed {
    if (condition) {
        // Starts at zero, so on the first frame the animation runs from 0 to 0 and the band has no
        // width until onGloballyPositioned stores the real size.
        val offsetState = remember { mutableStateOf(IntSize.Zero) }

        // Creating an InfiniteTransition to animate a shimmer effect
        val transition = rememberInfiniteTransition(label = "transition:shimmer")
        // Moves the gradient start from minus twice the width to plus twice the width every 1400
        // ms, restarting each cycle. For a 100 px wide element it goes from -200 to 200, with the
        // end point 100 px further right at the bottom edge, giving a diagonal band.
        val shimmerProgress = transition.animateFloat(
            initialValue = -2f * offsetState.value.width,
            targetValue = 2f * offsetState.value.width,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1400),
            ), label = "animation:shimmer"
        )

        // Creating a shimmering brush with multiple colors and shimmer animation
        val shimmerBrush = Brush.linearGradient(
            colors = listOf(
                color.copy(alpha = (0.8f)),
                color.copy(alpha = (0.4f)),
                color.copy(alpha = (0.8f)),
            ),
            start = Offset(shimmerProgress.value, 0f),
            end = Offset(
                shimmerProgress.value + offsetState.value.width,
                offsetState.value.height.toFloat()
            )
        )

        // Applying the shimmer effect as a background for the composable
        background(brush = shimmerBrush).onGloballyPositioned { coordinates ->
            offsetState.value = coordinates.size
        }
    } else {
        // If the shimmer effect is not enabled, just use a plain background
        background(color = color)
    }
}

/**
 * Shifts the element by 6 times sin(value times 3π) dp. Value 1/6 gives +6 dp, 0.5 gives -6 dp and
 * 1 gives 0, so animating value from 0 to 1 swings 1.5 times and ends at rest.
 */
fun Modifier.shakeEffect(value: Float): Modifier = offset(
    x = (sin(value * 3 * PI) * 6).dp,
    y = 0.dp,
)

fun Modifier.clickableWithoutRippleEffect(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
) = composed {
    // A null indication removes the ripple while keeping click handling, role and label. The
    // interaction source is remembered so it survives recomposition.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick,
    )
}

/**
 * Registers an autofill node for this element and requests or cancels autofill
 * as the element gains or loses focus.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.autofill(
    autofillTypes: List<AutofillType>,
    onFill: (String) -> Unit,
) = composed {
    // May be null, in which case focus changes do nothing but the node is still added to the tree.
    val autofill = LocalAutofill.current
    val autofillNode = AutofillNode(onFill = onFill, autofillTypes = autofillTypes)
    LocalAutofillTree.current += autofillNode

    // Bounds are refreshed after every layout, in window coordinates, so a request made on focus
    // carries the field's current position.
    this
        .onGloballyPositioned { autofillNode.boundingBox = it.boundsInWindow() }
        .onFocusChanged { focusState ->
            autofill?.run {
                if (focusState.isFocused) {
                    requestAutofillForNode(autofillNode)
                } else {
                    cancelAutofillForNode(autofillNode)
                }
            }
        }
}
