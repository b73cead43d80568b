package church.life.app.extensions

import androidx.compose.animation.core.AnimationConstants

/**
 * The one duration (ms) every giving-form animation uses, so the keypad, its bounce and the fund
 * button move together; half of the view model's 500 ms keypad bounce.
 */
val AnimationConstants.GivingAnimationDuration: Int
    get() = 250
