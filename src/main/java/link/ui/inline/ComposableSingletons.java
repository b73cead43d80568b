/*
 * Holds two composable lambdas as static singletons, so each is wrapped once and reused through
 * the getters.
 */
package link.ui.inline;

import composables.ComposableLambdas;

import functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * The key -1637270233 matches the key SignupFieldsLambda1 passes to its own trace call;
     * lambda2 pairs with 2036960162 in the same way.
     */
    public static Function2 lambda1 = ComposableLambdas.lambdaInstance(-1637270233, false, SignupFieldsLambda1.INSTANCE);
    public static Function2 lambda2 = ComposableLambdas.lambdaInstance(2036960162, false, SignupFieldsLambda2.INSTANCE);

	public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
