/*
 * Inner composable content for InviteActivity: it draws InviteView with the campus code captured
 * at construction and a callback that finishes the activity. InviteActivity$onCreate$1 creates it
 * inside LifeChurchTheme, so this body runs whenever that theme content composes. Both fields are
 * fixed for the life of the instance.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class InviteActivity$onCreate$1$1 implements Function2<Composer, Integer, Unit> {
    /**
     * Campus code read from the launching intent. It may be null and is passed unchanged to
     * InviteView.
     */
    final String campusCode;

    final InviteActivity inviteActivity;

    public InviteActivity$onCreate$1$1(String str, InviteActivity inviteActivity) {
        this.campusCode = str;
        this.inviteActivity = inviteActivity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        if ((($changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1742456340, $changed, -1, "church.life.app.invite.view.InviteActivity.onCreate.<anonymous>.<anonymous> (InviteActivity.kt:16)");
            }
            String str = this.campusCode;
            InviteActivity inviteActivity = this.inviteActivity;
            composer.V(5004770);
            // The remembered close callback is rebuilt when F returns true for the activity or
            // when no value is stored yet. Otherwise the stored lambda is reused across
            // recompositions.
            boolean invalid$iv = composer.F(inviteActivity);
            Object it$iv = composer.rememberedValue();
            if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
                it$iv = (Function0<Unit>) () -> invoke$lambda$1$lambda$0(inviteActivity);
                composer.updateRememberedValue(it$iv);
            }
            composer.P();
            // The captured code and the remembered callback go in the second and third positions,
            // the ones the sample bodies leave null.
            InviteViewKt.InviteView(false, str, (Function0) it$iv, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    /**
     * Close action: finishes the captured activity and returns Unit to satisfy Function0<Unit>.
     */
    private static final Unit invoke$lambda$1$lambda$0(InviteActivity $inviteActivity) {
        $inviteActivity.finish();
        Unit unit2 = Unit.INSTANCE;
        return unit2;
    }
}
