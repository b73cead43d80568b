/*
 * Holds two shared NextStepsView bodies, each wrapped once in a static ComposableLambda and
 * exposed by its own getter; one draws nothing, the other renders NextStepsView with placeholder
 * inputs.
 */
package church.life.app.nextsteps.view;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$NextStepsViewKt {
    public static final ComposableSingletons$NextStepsViewKt INSTANCE = new ComposableSingletons$NextStepsViewKt();

    /**
     * Both wrappers are created at class initialization, before any getter can return them.
     */
    private static Function2 _lambda$_866786503 = ComposableLambdaKt.composableLambdaInstance(-866786503, false, ComposableSingletons$NextStepsViewKt$1.INSTANCE);
    private static Function2 lambda$658643647 = ComposableLambdaKt.composableLambdaInstance(658643647, false, ComposableSingletons$NextStepsViewKt$lambda$658643647$1.INSTANCE);

    public final Function2 getLambda$_866786503$mobile_playRelease() {
        return _lambda$_866786503;
    }

    public final Function2 getLambda$658643647$mobile_playRelease() {
        return lambda$658643647;
    }
}
