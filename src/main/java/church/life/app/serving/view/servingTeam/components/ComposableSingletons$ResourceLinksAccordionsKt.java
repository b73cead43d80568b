/*
 * Holds one shared composable lambda that renders ResourceLinksAccordionContent with a list of
 * three Resource objects, each built from two empty strings. The lambda is created once, when the
 * class is initialised, and stored in a static field. The getter hands that same instance to every
 * caller.
 */
package church.life.app.serving.view.servingTeam.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.lccommon.model.serving.ServingTeam;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

@SuppressWarnings("ALL")
public final class ComposableSingletons$ResourceLinksAccordionsKt {
    public static final ComposableSingletons$ResourceLinksAccordionsKt INSTANCE = new ComposableSingletons$ResourceLinksAccordionsKt();
    /**
     * Static and never reassigned in this class, so every read through the getter returns the
     * object created here.
     */
    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(-1576840921, false, new Function2() {
        @Override
        public Object invoke(Object o, Object o2) {
            invoke((Composer) o, ((Number) o2).intValue());
            return Unit.INSTANCE;
        }

        // Skips the whole group when the low two bits of $changed equal 2 and the composer is
        // skipping; otherwise it builds the list and composes the content.
        public final void invoke(Composer $composer, int $changed) {
            if ((($changed & 3) != 2) || !$composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1576840921, $changed, -1, "church.life.app.serving.view.servingTeam.components.ComposableSingletons$ResourceLinksAccordionsKt.lambda$-1576840921.<anonymous> (ResourceLinksAccordions.kt:100)");
                }
                // The list is rebuilt on each run of the body, so every composition passes three
                // new Resource objects.
                List links = CollectionsKt.listOf(new ServingTeam.Resource[]{new ServingTeam.Resource("", ""), new ServingTeam.Resource("", ""), new ServingTeam.Resource("", "")});
                // Besides the list, the content receives true and two null arguments.
                ResourceLinksAccordionsKt.ResourceLinksAccordionContent(links, true, null, null, $composer, 3504);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return;
                }
                return;
            }
            $composer.skipToGroupEnd();
        }
    });

    /**
     * A private constructor keeps INSTANCE as the only object of this class.
     */
    private ComposableSingletons$ResourceLinksAccordionsKt() {
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1576840921$mobile_playRelease() {
        return lambda;
    }
}
