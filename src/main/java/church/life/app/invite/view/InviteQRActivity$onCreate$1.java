/*
 * Outer composable content that InviteQRActivity.onCreate sets. It wraps the screen in
 * LifeChurchTheme and passes a remembered composable lambda built from
 * InviteQRActivity$onCreate$1$1. The campus code and activity are only forwarded to that inner
 * lambda.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.app.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class InviteQRActivity$onCreate$1 implements Function2<Composer, Integer, Unit> {
    final String campusCode;

    final InviteQRActivity inviteActivity;

    public InviteQRActivity$onCreate$1(String str, InviteQRActivity inviteQRActivity) {
        this.campusCode = str;
        this.inviteActivity = inviteQRActivity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        if ((($changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2130961116, $changed, -1, "church.life.app.invite.view.InviteQRActivity.onCreate.<anonymous> (InviteQRActivity.kt:15)");
            }
            // Key -1138642390 matches the key the inner body traces with. rememberComposableLambda
            // keeps the lambda in the composition, so recompositions reuse one wrapper.
            ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(-1138642390, true, new InviteQRActivity$onCreate$1$1(this.campusCode, this.inviteActivity), composer, 54), composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
