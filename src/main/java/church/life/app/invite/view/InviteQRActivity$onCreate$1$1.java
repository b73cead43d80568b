/*
 * Inner composable content for InviteQRActivity: it draws InviteQRView with the captured campus
 * code and a callback that finishes the activity. InviteQRActivity$onCreate$1 creates it inside
 * LifeChurchTheme, so this body runs whenever that theme content composes. Both fields stay fixed
 * for the life of the instance.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class InviteQRActivity$onCreate$1$1 implements Function2<Composer, Integer, Unit> {
    final String campusCode;

    final InviteQRActivity inviteActivity;

    public InviteQRActivity$onCreate$1$1(String str, InviteQRActivity inviteQRActivity) {
        this.campusCode = str;
        this.inviteActivity = inviteQRActivity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // Skips only when the low bits of $changed equal 2 and the composer is skipping. For
        // example, $changed 6 gives 6 & 3 = 2 and may skip.
        if ((($changed & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1138642390, $changed, -1, "church.life.app.invite.view.InviteQRActivity.onCreate.<anonymous>.<anonymous> (InviteQRActivity.kt:16)");
        }
        String str = this.campusCode;
        InviteQRActivity inviteQRActivity = this.inviteActivity;
        composer.V(5004770);
        // The close callback is rebuilt when F returns true for the activity or when nothing is
        // remembered yet. Otherwise recompositions reuse the stored lambda.
        boolean invalid$iv = composer.F(inviteQRActivity);
        Object it$iv = composer.rememberedValue();
        if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
            it$iv = (Function0<Unit>) () -> invoke$lambda$1$lambda$0(inviteQRActivity);
            composer.updateRememberedValue(it$iv);
        }
        composer.P();
        // The campus code may be null here when neither the URI nor the extras supplied one.
        InviteQRViewKt.InviteQRView(false, str, (Function0) it$iv, composer, 0, 1);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Close action: finishes the captured activity and returns Unit to fit Function0<Unit>.
     */
    private static final Unit invoke$lambda$1$lambda$0(InviteQRActivity $inviteActivity) {
        $inviteActivity.finish();
        Unit unit2 = Unit.INSTANCE;
        return unit2;
    }
}
