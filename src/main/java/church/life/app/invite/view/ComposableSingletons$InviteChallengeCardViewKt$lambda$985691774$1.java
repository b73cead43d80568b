/*
 * Composable body that draws one InviteChallengeCardView with fixed sample data: a full badge
 * reading 5 of 5, a title, a description, a button label and a click handler that does nothing.
 * Its single INSTANCE is what ComposableSingletons$InviteChallengeCardViewKt wraps under key
 * 985691774, the same key used for tracing here.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$InviteChallengeCardViewKt$lambda$985691774$1 implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$InviteChallengeCardViewKt$lambda$985691774$1 INSTANCE = new ComposableSingletons$InviteChallengeCardViewKt$lambda$985691774$1();

    public ComposableSingletons$InviteChallengeCardViewKt$lambda$985691774$1() {
    }

    /**
     * Function2 entry point that unboxes the flags and delegates, so both overloads share one
     * body.
     */
    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer is
        // skipping. For example, $changed 2 gives 2 & 3 == 2 and may skip, while 0 or 1 always
        // draws.
        if ((($changed & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(985691774, $changed, -1, "church.life.app.invite.view.ComposableSingletons$InviteChallengeCardViewKt.lambda$985691774.<anonymous> (InviteChallengeCardView.kt:282)");
        }
        InviteChallengeBadge badge = new InviteChallengeBadge("5 of 5", true, true, 1.0f, "", null, "#68187d");
        composer.V(1849434622);
        Object it$iv$iv = composer.rememberedValue();
        // The no-op click handler is created once and remembered, so recompositions reuse the same
        // Function0.
        if (it$iv$iv == Composer.Companion.getEmpty()) {
            it$iv$iv = (Function0<Unit>) () -> invoke$lambda$1$lambda$0();
            composer.updateRememberedValue(it$iv$iv);
        }
        composer.P();
        InviteChallengeCardViewKt.InviteChallengeCardView(badge, "At The Movies Invite Challenge", "Join the fun! Get a badge for inviting five friends to church.", "Join the Challenge", false, (Function0) it$iv$iv, composer, 224688);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit invoke$lambda$1$lambda$0() {
        return Unit.INSTANCE;
    }
}
