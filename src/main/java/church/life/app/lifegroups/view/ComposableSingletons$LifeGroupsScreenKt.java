/*
 * Creates the two Life Groups composable lambda instances once, during class initialization, and
 * exposes them through getters that return the same objects on every call.
 */
package church.life.app.lifegroups.view;

import functions.Function2;
import functions.Function3;

import internal.ComposableLambdaKt;

public final class ComposableSingletons$LifeGroupsScreenKt {
    public static final ComposableSingletons$LifeGroupsScreenKt INSTANCE = new ComposableSingletons$LifeGroupsScreenKt();
    /**
     * Keyed by -17373367, the same key that the wrapped card background body passes to its trace
     * event.
     */
    private static Function3 _lambda$_17373367 = ComposableLambdaKt.composableLambdaInstance(-17373367, false, ComposableSingletons$LifeGroupsScreenKt$1.INSTANCE);
    private static Function2 lambda$158912791 = ComposableLambdaKt.composableLambdaInstance(158912791, false, ComposableSingletons$LifeGroupsScreenKt$lambda$158912791$1.INSTANCE);

    public final Function3 getLambda$_17373367$mobile_playRelease() {
        return _lambda$_17373367;
    }

    public final Function2 getLambda$158912791$mobile_playRelease() {
        return lambda$158912791;
    }
}
