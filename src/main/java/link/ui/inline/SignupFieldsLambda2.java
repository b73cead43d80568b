/*
 * Stateless composable body kept as one shared INSTANCE. The generic invoke unpacks a composer and
 * an int, runs the typed invoke, and returns Unit.
 */
package link.ui.inline;

import com.stripe.android.link.ui.inline.LinkOptionalInlineSignupKt;

import core.Unit;

import functions.Function2;

public final class SignupFieldsLambda2 implements Function2 {
    public static final SignupFieldsLambda2 INSTANCE = new SignupFieldsLambda2();

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Any Number is accepted and narrowed with intValue(); a null second argument throws
        // NullPointerException.
        invoke((androidx.compose.runtime.a_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.runtime.a_2 composer, int i) {
        // Only composer.M() runs when the low two bits of i equal 2 and composer.k() is true. For
        // example, i = 2 gives 2 & 3 = 2, while i = 1 gives 1 and always takes the else branch.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
        } else {
            // The Q and P calls sit under the same H() check and bracket the body. The key
            // 2036960162 matches ComposableSingletons.lambda2.
            if (androidx.compose.runtime.b_2.H()) {
                androidx.compose.runtime.b_2.Q(2036960162, i, -1, "com.stripe.android.link.ui.inline.ComposableSingletons$LinkInlineSignupFieldsKt.lambda-2.<anonymous> (LinkInlineSignupFields.kt:74)");
            }
            LinkOptionalInlineSignupKt.l(composer, 0);
            if (androidx.compose.runtime.b_2.H()) {
                androidx.compose.runtime.b_2.P();
            }
        }
    }
}
