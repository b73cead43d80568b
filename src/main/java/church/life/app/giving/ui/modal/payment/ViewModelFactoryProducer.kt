/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, as a
 * zero-argument function for view model lookup.
 */
package church.life.app.giving.ui.modal.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda

internal class ViewModelFactoryProducer(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
