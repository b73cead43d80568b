/*
 * Holds the challenge-card body as one shared composable lambda. It is built once during class
 * initialization under key 985691774 and returned by the getter.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$InviteChallengeCardViewKt {
    public static final ComposableSingletons$InviteChallengeCardViewKt INSTANCE = new ComposableSingletons$InviteChallengeCardViewKt();

    private static Function2 challengeCardLambda = ComposableLambdaKt.composableLambdaInstance(985691774, false, ComposableSingletons$InviteChallengeCardViewKt$lambda$985691774$1.INSTANCE);

    public final Function2 getLambda$985691774$mobile_playRelease() {
        return challengeCardLambda;
    }
}
