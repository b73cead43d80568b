/*
 * Wraps the BadgesInfo body once in a static ComposableLambda and exposes it through a getter, so
 * every caller shares that wrapper.
 */
package church.life.app.milestones.badgesInfo;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$BadgesInfoViewKt {
    public static final ComposableSingletons$BadgesInfoViewKt INSTANCE = new ComposableSingletons$BadgesInfoViewKt();

    private static Function2 _lambda$_22536386 = ComposableLambdaKt.composableLambdaInstance(-22536386, false, ComposableSingletons$BadgesInfoViewKt$1.INSTANCE);

    public final Function2 getLambda$_22536386$mobile_playRelease() {
        return _lambda$_22536386;
    }
}
