/*
 * Wraps a sign-up button click as a no-argument function. The constructor captures the enabled
 * flag, the context, the button type and three callbacks. invoke passes them in the same order to
 * QuickSignUpConfirmInfoScreenKt.onSignUpButtonClicked and returns its result.
 */
package church.life.app.serving.view.interestForm;

import android.content.Context;

import church.life.lccommon.model.signup.SignUpButtonType;

import functions.Function0;

public final class QuickSignUpConfirmInfoScreenCall implements Function0 {
    public final boolean isEnabled;
    public final Context context;
    public final SignUpButtonType buttonType;
    public final Function0 onBack;
    public final Function0 onConfirm;
    public final Function0 onSecondary;

    public QuickSignUpConfirmInfoScreenCall(boolean isEnabled, Context context, SignUpButtonType buttonType, Function0 onBack, Function0 onConfirm, Function0 onSecondary) {
        this.isEnabled = isEnabled;
        this.context = context;
        this.buttonType = buttonType;
        this.onBack = onBack;
        this.onConfirm = onConfirm;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke() {
        // This class adds no logic: which of the three callbacks runs, if any, is decided entirely
        // by onSignUpButtonClicked.
        return QuickSignUpConfirmInfoScreenKt.onSignUpButtonClicked(isEnabled, context, buttonType, onBack, onConfirm, onSecondary);
    }
}
