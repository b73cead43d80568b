/*
 * Holds one shared composable lambda. It is built once when the class loads, from
 * TimelineAccordionStepsLambda.INSTANCE under key 1062523576 with the flag false, and is returned
 * unchanged by its getter.
 */
package church.life.app.serving.view.composable;

import functions.Function2;

import lambdas.ComposableLambdas;

public final class ComposableSingletons$TimelineAccordionKt {
    public static final ComposableSingletons$TimelineAccordionKt INSTANCE = new ComposableSingletons$TimelineAccordionKt();

    private static Function2 lambda = ComposableLambdas.lambdaInstance(1062523576, false, TimelineAccordionStepsLambda.INSTANCE);

    public final Function2 getLambda$1062523576$mobile_playRelease() {
        return lambda;
    }
}
