package church.life.app.extensions

import f0.d_2

/**
 * Same value for every receiver; nothing on d_2 is read.
 */
val d_2.givingAnimationDuration
    get() = 350
