/*
 * One onboarding slide; its drawable resource is optional and defaults to null.
 */
package church.life.app.account.loginOnboarding.model

import androidx.annotation.DrawableRes
import church.life.lccommon.model.UrlSet

data class LoginOnboardingSlide(
    val imageUrl: UrlSet?,
    val titleResId: Int,
    @DrawableRes val imageRes: Int? = null
)
