/*
 * Outer composable content that InviteActivity.onCreate sets. It wraps the screen in
 * LifeChurchTheme and passes a remembered composable lambda built from
 * InviteActivity$onCreate$1$1. The campus code and activity are only carried through to that inner
 * lambda.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.app.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class InviteActivity$onCreate$1 implements Function2<Composer, Integer, Unit> {
    final String campusCode;

    final InviteActivity inviteActivity;

    public InviteActivity$onCreate$1(String str, InviteActivity inviteActivity) {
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
                ComposerKt.traceEventStart(2072981990, $changed, -1, "church.life.app.invite.view.InviteActivity.onCreate.<anonymous> (InviteActivity.kt:15)");
            }
            // Key -1742456340 matches the key the inner body traces with. rememberComposableLambda
            // keeps the lambda in the composition, so recompositions keep one wrapper.
            ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(-1742456340, true, new InviteActivity$onCreate$1$1(this.campusCode, this.inviteActivity), composer, 54), composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
