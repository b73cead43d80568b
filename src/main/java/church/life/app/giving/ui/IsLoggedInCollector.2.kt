package church.life.app.giving.ui

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class IsLoggedInCollector(private val fragment: EnhancedGivingUniFormFragment) : FlowCollector<Boolean> {

    override suspend fun emit(it: Boolean) {

        with(fragment.binding) {
            fieldsRequiringSignin.isVisible = it
            // When signed in, the form fields and give buttons show; otherwise only the sign-in
            // button shows.
            signInButton.root.isVisible = it.not()

            giveButton.root.isVisible = it
            bottomButtons.root.isVisible = it
        }
    }
}
