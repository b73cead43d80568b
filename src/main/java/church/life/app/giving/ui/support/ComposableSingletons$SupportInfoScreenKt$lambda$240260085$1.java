/*
 * Renders SupportInfoScreen with three sample rows and two callbacks that do nothing. The class is
 * a stateless singleton whose invoke skips all work when the change flags report no change and the
 * composer is skipping. Otherwise it remembers the two callbacks, so recomposition reuses the same
 * objects, and then calls the screen; tracing runs only while a trace is in progress.
 */
package church.life.app.giving.ui.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$SupportInfoScreenKt$lambda$240260085$1 implements Function2 {
    public static final ComposableSingletons$SupportInfoScreenKt$lambda$240260085$1 INSTANCE = new ComposableSingletons$SupportInfoScreenKt$lambda$240260085$1();

    /**
     * Empty callback for the screen's first action; it only returns Unit.
     */
    private static final Unit invoke$lambda$1$lambda$0() {
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$3$lambda$2() {
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes changed through Number so any numeric box works, then always returns Unit.
        this.invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // Low two bits equal to 2 mean the caller reports no change; with a skipping composer the
        // else branch runs, so changed 2 skips while changed 0 renders.
        if ((($changed & 3) != 2 || !$composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(240260085, $changed, -1, "church.life.app.giving.ui.support.ComposableSingletons$SupportInfoScreenKt.lambda$240260085.<anonymous> (SupportInfoScreen.kt:140)");
            }

            // Sample entries shown in the preview
            List items = CollectionsKt.listOf(new SupportInfoItem[]{new SupportInfoItem("Account ID", "1234567"), new SupportInfoItem("Giving Experience", "One Screen"), new SupportInfoItem("Fund Modal", "3")});
            $composer.startReplaceGroup(1849434622);
            Object remembered = $composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0) () -> invoke$lambda$1$lambda$0();
                $composer.updateRememberedValue(remembered);
            }

            Function0 onFirstAction = (Function0) remembered;
            $composer.endReplaceGroup();
            // Same key as the first group, but a separate group, so this remembered slot holds its
            // own lambda and not the first one.
            $composer.startReplaceGroup(1849434622);
            remembered = $composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0) () -> invoke$lambda$3$lambda$2();
                $composer.updateRememberedValue(remembered);
            }

            $composer.endReplaceGroup();
            SupportInfoScreenKt.SupportInfoScreen(items, onFirstAction, (Function0) remembered, $composer, 432);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.skipToGroupEnd();
        }
    }

    public ComposableSingletons$SupportInfoScreenKt$lambda$240260085$1() {}
}
