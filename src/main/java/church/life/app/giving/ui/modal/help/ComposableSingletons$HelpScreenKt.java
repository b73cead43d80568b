/*
 * Holds one composable lambda, created once at class load by wrapping HelpScreenLambda.INSTANCE
 * with composableLambdaInstance. Its getter returns that same stored object on every call.
 */
package church.life.app.giving.ui.modal.help;

public final class ComposableSingletons$HelpScreenKt {
    public static final ComposableSingletons$HelpScreenKt INSTANCE = new ComposableSingletons$HelpScreenKt();
    private static kotlin.jvm.functions.Function2 lambda$1254275280 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1254275280, false, HelpScreenLambda.INSTANCE);

    public final kotlin.jvm.functions.Function2 getLambda$1254275280$mobile_playRelease() {
        return lambda$1254275280;
    }
}
