/*
 * Supplies CreationExtras for view model creation from an optional producer, falling back to the
 * activity's defaults.
 */
package church.life.app.giving.ui.modal.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(private val extrasProducer: (() -> CreationExtras?)?,
                              private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer or a producer that returns null both give the activity's default extras.
        return (if (extrasProducer != null) extrasProducer.invoke() else null) ?: activity.defaultViewModelCreationExtras
    }
}
