/*
 * Supplies CreationExtras for view model creation: the given producer's result when a producer
 * exists, otherwise the activity's defaults. The fallback applies only when extrasProducer itself
 * is null.
 */
package church.life.app.giving.ui.modal.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

internal class ViewModelExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity,
) :
    Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
