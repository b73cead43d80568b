/*
 * Captures all eighteen arguments of a LinkInlineSignupFieldsKt.a call so it can be repeated as a
 * function of a composer and an Integer. invoke casts the first argument to the composer type. It
 * then forwards the stored values in constructor order, not field-declaration order, followed by
 * the composer and the Integer. The three focus requesters, the controllers and the callback are
 * only held and passed on.
 */
package link.ui.inline;

import androidx.compose.ui.focus.FocusRequester;

import com.stripe.android.link.ui.inline.LinkInlineSignupFieldsKt;
import com.stripe.android.link.ui.signup.SignUpState;
import com.stripe.android.uicore.elements.k_2;
import com.stripe.android.uicore.elements.v_2;

import functions.Function0;
import functions.Function2;

public final class LinkInlineSignupFieldsContent implements Function2 {
    public final boolean $enabled;
    public final int $flags;
    public final boolean $focusEnabled;
    public final boolean $expanded;
    /**
     * The email, phone and name requesters are kept separate and forwarded in that order after
     * modifier.
     */
    public final FocusRequester $emailFocusRequester;
    public final FocusRequester $nameFocusRequester;
    public final v_2 $nameController;
    public final k_2 $phoneController;
    public final FocusRequester $phoneFocusRequester;
    public final String $phoneNumber;
    public final int $imeAction;
    /**
     * Boxed Integer, so it may be null; it is passed on exactly as stored.
     */
    public final Integer $labelId;
    public final SignUpState $signUpState;
    public final v_2 $emailController;
    public final Function0 $onClick;
    public final int $keyboardType;
    public final boolean $showPhone;
    public final androidx.compose.ui.b_2 $modifier;

    /**
     * The argument order in invoke follows this parameter list, which differs from the field order
     * above. Keep the two lists aligned when adding a value.
     */
    public LinkInlineSignupFieldsContent(Integer labelId, v_2 emailController, k_2 phoneController, v_2 nameController, SignUpState signUpState, boolean enabled, boolean focusEnabled, boolean expanded, String phoneNumber, boolean showPhone, Function0 onClick, androidx.compose.ui.b_2 modifier, FocusRequester emailFocusRequester, FocusRequester phoneFocusRequester, FocusRequester nameFocusRequester, int imeAction, int keyboardType, int flags) {
        $labelId = labelId;
        $emailController = emailController;
        $phoneController = phoneController;
        $nameController = nameController;
        $signUpState = signUpState;
        $enabled = enabled;
        $focusEnabled = focusEnabled;
        $expanded = expanded;
        $phoneNumber = phoneNumber;
        $showPhone = showPhone;
        $onClick = onClick;
        $modifier = modifier;
        $emailFocusRequester = emailFocusRequester;
        $phoneFocusRequester = phoneFocusRequester;
        $nameFocusRequester = nameFocusRequester;
        $imeAction = imeAction;
        $keyboardType = keyboardType;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument of any other type throws ClassCastException before the callee runs.
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        // A second argument that is not an Integer fails its cast with ClassCastException.
        return LinkInlineSignupFieldsKt.a(this.$labelId, this.$emailController, this.$phoneController, this.$nameController, this.$signUpState, this.$enabled, this.$focusEnabled, this.$expanded, this.$phoneNumber, this.$showPhone, this.$onClick, this.$modifier, this.$emailFocusRequester, this.$phoneFocusRequester, this.$nameFocusRequester, this.$imeAction, this.$keyboardType, this.$flags, composer, (Integer) obj2);
    }
}
