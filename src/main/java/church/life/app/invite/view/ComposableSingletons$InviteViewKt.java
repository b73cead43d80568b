/*
 * Keeps three InviteView composable lambdas as shared static instances. Each is built once during
 * class initialization, with the key its body also uses for tracing. inviteDefaultLambda and
 * inviteLambdaOne wrap bodies that draw nothing, and inviteLambdaTwo wraps the one that draws
 * InviteView. The getters only return these fields.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$InviteViewKt {
    public static final ComposableSingletons$InviteViewKt INSTANCE = new ComposableSingletons$InviteViewKt();

    private static Function2 inviteDefaultLambda = ComposableLambdaKt.composableLambdaInstance(-1820154675, false, ComposableSingletons$InviteViewKt$1.INSTANCE);

    private static Function2 inviteLambdaOne = ComposableLambdaKt.composableLambdaInstance(1187840860, false, ComposableSingletons$InviteViewKt$lambda$1187840860$1.INSTANCE);

    private static Function2 inviteLambdaTwo = ComposableLambdaKt.composableLambdaInstance(911768346, false, ComposableSingletons$InviteViewKt$lambda$911768346$1.INSTANCE);

    public final Function2 getLambda$_1820154675$mobile_playRelease() {
        return inviteDefaultLambda;
    }

    public final Function2 getLambda$1187840860$mobile_playRelease() {
        return inviteLambdaOne;
    }

    public final Function2 getLambda$911768346$mobile_playRelease() {
        return inviteLambdaTwo;
    }
}
