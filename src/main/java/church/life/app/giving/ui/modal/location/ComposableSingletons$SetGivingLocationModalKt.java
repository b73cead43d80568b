/*
 * Creates two composable lambdas once at class load by wrapping
 * SetGivingLocationModalLambdaOne.INSTANCE and SetGivingLocationModalLambdaTwo.INSTANCE with
 * composableLambdaInstance, each keyed by the number in its field name. Two getters return these
 * stored objects, and each returns the same object on every call.
 */
package church.life.app.giving.ui.modal.location;

public final class ComposableSingletons$SetGivingLocationModalKt {
    public static final ComposableSingletons$SetGivingLocationModalKt INSTANCE = new ComposableSingletons$SetGivingLocationModalKt();
    private static kotlin.jvm.functions.Function2 _lambda$_1471624630 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1471624630, false, SetGivingLocationModalLambdaOne.INSTANCE);
    private static kotlin.jvm.functions.Function2 _lambda$_1611854485 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1611854485, false, SetGivingLocationModalLambdaTwo.INSTANCE);

    public final kotlin.jvm.functions.Function2 getLambda$_1471624630$mobile_playRelease() {
        return _lambda$_1471624630;
    }

    public final kotlin.jvm.functions.Function2 getLambda$_1611854485$mobile_playRelease() {
        return _lambda$_1611854485;
    }
}
