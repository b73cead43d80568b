/*
 * Keeps the two InviteQRView composable lambdas as shared static instances. Each is built once,
 * under the same key its body uses for tracing. qrDefaultLambda wraps the empty body and qrLambda
 * wraps the body that draws InviteQRView.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$InviteQRViewKt {
    public static final ComposableSingletons$InviteQRViewKt INSTANCE = new ComposableSingletons$InviteQRViewKt();

    private static Function2 qrDefaultLambda = ComposableLambdaKt.composableLambdaInstance(-1792523957, false, ComposableSingletons$InviteQRViewKt$1.INSTANCE);

    private static Function2 qrLambda = ComposableLambdaKt.composableLambdaInstance(1471429114, false, ComposableSingletons$InviteQRViewKt$lambda$1471429114$1.INSTANCE);

    public final Function2 getLambda$_1792523957$mobile_playRelease() {
        return qrDefaultLambda;
    }

    public final Function2 getLambda$1471429114$mobile_playRelease() {
        return qrLambda;
    }
}
