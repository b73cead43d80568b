package church.life.app.giving.ui.manageGiving;

/**
 * Save-click callback that fixes viewModel, givingState, isEnabled and fundId when built. A later
 * change to isEnabled or a new givingState is not seen until a new instance is made.
 */
public final class ManageGivingDetailContent implements kotlin.jvm.functions.Function0 {

    public final church.life.app.giving.viewmodel.GivingViewModel viewModel;
    public final mv.j0_2 scope;
    public final boolean isEnabled;
    public final church.life.lccommon.viewmodel.appstate.GivingState givingState;
    public final k2.a_2 onSave;
    public final java.lang.String fundId;

    public ManageGivingDetailContent(church.life.app.giving.viewmodel.GivingViewModel viewModel, mv.j0_2 scope, boolean isEnabled, church.life.lccommon.viewmodel.appstate.GivingState givingState, k2.a_2 onSave, java.lang.String fundId) {
        this.viewModel = viewModel;
        this.scope = scope;
        this.isEnabled = isEnabled;
        this.givingState = givingState;
        this.onSave = onSave;
        this.fundId = fundId;
    }

    @java.lang.Override
    public java.lang.Object invoke() {
        return ManageGivingDetailViewKt.onSaveClicked(this.viewModel, this.scope, this.isEnabled, this.givingState, this.onSave, this.fundId);
    }
}
