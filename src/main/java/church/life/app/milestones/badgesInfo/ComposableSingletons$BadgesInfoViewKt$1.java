/*
 * Stateless composable body that renders BadgesInfoView with a callback that does nothing. The
 * generic invoke unboxes the composer and flags and hands them to the typed invoke, which either
 * skips the group or composes it. The no-op Function0 is cached through rememberedValue, so later
 * recompositions pass the same callback instance.
 */
package church.life.app.milestones.badgesInfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$BadgesInfoViewKt$1 implements Function2 {
    /**
     * The class has no other fields, so this one shared instance serves every use.
     */
    public static final ComposableSingletons$BadgesInfoViewKt$1 INSTANCE = new ComposableSingletons$BadgesInfoViewKt$1();

    public ComposableSingletons$BadgesInfoViewKt$1() {
    }

    /**
     * Body of the cached callback; it returns Unit with no side effect.
     */
    private static final Unit invoke$lambda$1$lambda$0() {
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Example: i = 2 with a skipping composer takes the else branch and keeps the prior output,
     * while i = 0 or i = 3 always composes.
     */
    public final void invoke(Composer composer, int i) {
        // Compose only when the composer cannot skip this group.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-22536386, i, -1, "church.life.app.milestones.badgesInfo.ComposableSingletons$BadgesInfoViewKt.lambda$-22536386.<anonymous> (BadgesInfoView.kt:107)");
            }
            composer.V(1849434622);
            Object rememberedValue = composer.rememberedValue();
            // The lambda is built only while the slot is still empty, on first composition; later
            // passes reuse the cached object.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function0) new Function0() {
                    @Override
                    public final Object invoke() {
                        return ComposableSingletons$BadgesInfoViewKt$1.invoke$lambda$1$lambda$0();
                    }
                };
                composer.updateRememberedValue(rememberedValue);
            }
            composer.P();
            BadgesInfoViewKt.BadgesInfoView((Function0) rememberedValue, composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
