/*
 * Hosts the Compose NextStepsView in a DialogFragment. It passes campusCode as the location id and
 * the referrer as given, and dismisses on the view's back action.
 */
package church.life.app.ui.weeklyguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import church.life.app.nextsteps.view.NextStepsView
import church.life.app.theme.LifeChurchTheme

/**
 * The "connect" dialog of the older screens (a message, the weekly guide): the next steps of the
 * campus, or of the user's own location when none is set, with the screen it was opened from as
 * referrer.
 */
class ConnectDialogFragment : DialogFragment() {
    /**
     * Plain properties read when the content is composed, so they must be set before the dialog's
     * view is created. Later changes cause no recomposition.
     */
    var referrer: String? = null
    var campusCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                LifeChurchTheme {
                    NextStepsView(locationId = campusCode, referrer = referrer, onBackClick = { dismiss() })
                }
            }
        }

    companion object {
        fun newFragment(): ConnectDialogFragment = ConnectDialogFragment()
    }
}
