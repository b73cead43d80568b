/*
 * Captures every argument of the quick sign-up confirm-info screen call so it can be run again as
 * a Function2. These are the user info, location, warning type and message, three boolean flags,
 * four callbacks and two flag words. invoke hands them all, plus the composer and flags, to
 * QuickSignUpConfirmInfoScreenKt.openQuickSignUpScreen.
 */
package church.life.app.serving.view.interestForm;

import androidx.compose.runtime.Composer;

import church.life.lccommon.model.locations.SharedLocation;

import functions.Function0;
import functions.Function2;

public final class QuickSignUpConfirmInfoScreenContent implements Function2 {
    public final boolean isEnabled;
    public final ServingUserInfoParams userInfo;
    public final SharedLocation location;
    public final WarningType warningType;
    public final String message;
    /**
     * The three booleans are forwarded by position only. Swapping flagOne, flagTwo or flagThree at
     * construction changes which parameter of openQuickSignUpScreen each one feeds.
     */
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final Function0 onBack;
    public final Function0 onConfirm;
    public final Function0 onSecondary;
    public final Function0 onDismiss;
    /**
     * Both flag words are passed through unchanged and in order, just ahead of the composer.
     */
    public final int changed;
    public final int changed1;

    public QuickSignUpConfirmInfoScreenContent(boolean isEnabled, ServingUserInfoParams userInfo, SharedLocation location, WarningType warningType, String message, boolean flagOne, boolean flagTwo, boolean flagThree, Function0 onBack, Function0 onConfirm, Function0 onSecondary, Function0 onDismiss, int changed, int changed1) {
        this.isEnabled = isEnabled;
        this.userInfo = userInfo;
        this.location = location;
        this.warningType = warningType;
        this.message = message;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.onBack = onBack;
        this.onConfirm = onConfirm;
        this.onSecondary = onSecondary;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The composer and flags are cast directly, so any argument of another type makes invoke
        // throw ClassCastException.
        return QuickSignUpConfirmInfoScreenKt.openQuickSignUpScreen(isEnabled, userInfo, location, warningType, message, flagOne, flagTwo, flagThree, onBack, onConfirm, onSecondary, onDismiss, changed, changed1, (Composer) composer, (Integer) flags);
    }
}
