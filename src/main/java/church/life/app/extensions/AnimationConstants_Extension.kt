package church.life.app.extensions

import androidx.compose.animation.core.AnimationConstants

/**
 * Same value for every receiver; nothing on AnimationConstants is read.
 */
val AnimationConstants.givingAnimationDuration
    get() = 350
