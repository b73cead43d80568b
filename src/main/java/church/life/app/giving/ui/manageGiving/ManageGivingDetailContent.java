/*
 * Captures six values at construction and, when invoked with no arguments, passes them unchanged
 * to ManageGivingDetailViewKt.onSaveClicked, then returns Kotlin's Unit. All fields are final, so
 * each call on one instance forwards the same view model, scope, flag, state, HapticFeedback
 * object and fund id references. Passing a different fund id or flag needs a new instance.
 */
package church.life.app.giving.ui.manageGiving;

public final class ManageGivingDetailContent implements kotlin.jvm.functions.Function0 {

    public final church.life.app.giving.viewmodel.GivingViewModel viewModel;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final boolean isEnabled;
    public final church.life.lccommon.viewmodel.appstate.GivingState givingState;
    public final androidx.compose.ui.hapticfeedback.HapticFeedback onSave;
    public final java.lang.String fundId;

    public ManageGivingDetailContent(church.life.app.giving.viewmodel.GivingViewModel viewModel, kotlinx.coroutines.CoroutineScope scope, boolean isEnabled, church.life.lccommon.viewmodel.appstate.GivingState givingState, androidx.compose.ui.hapticfeedback.HapticFeedback onSave, java.lang.String fundId) {
        this.viewModel = viewModel;
        this.scope = scope;
        this.isEnabled = isEnabled;
        this.givingState = givingState;
        this.onSave = onSave;
        this.fundId = fundId;
    }

    @java.lang.Override
    public java.lang.Object invoke() {
        ManageGivingDetailViewKt.onSaveClicked(this.viewModel, this.scope, this.isEnabled, this.givingState, this.onSave, this.fundId);
        return kotlin.Unit.INSTANCE;
    }
}
