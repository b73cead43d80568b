/*
 * Captures every argument of one LinkInlineSignupKt.b call so the call can be repeated as a
 * two-argument function of a composer and an Integer. invoke casts the first argument to the
 * composer type. It then forwards the fifteen stored values unchanged, in constructor order,
 * followed by the composer and the Integer. None of the stored values are read or changed here.
 */
package link.ui.inline;

import com.stripe.android.link.ui.inline.LinkInlineSignupKt;
import com.stripe.android.link.ui.signup.SignUpState;
import com.stripe.android.uicore.elements.SectionController;
import com.stripe.android.uicore.elements.k_2;
import com.stripe.android.uicore.elements.v_2;

import functions.Function0;
import functions.Function2;

public final class LinkInlineSignupContent implements Function2 {
    public final SectionController $debitSection;
    public final boolean $enabled;
    public final boolean $expanded;
    /**
     * Stored as a plain int and forwarded unchanged after keyboardType; this class never reads its
     * bits.
     */
    public final int $flags;
    public final int $imeAction;
    public final boolean $isShowingSignup;
    public final int $keyboardType;
    public final String $merchantName;
    public final v_2 $nameController;
    public final Function0 $onClick;
    public final k_2 $phoneController;
    public final String $phoneNumber;
    public final SignUpState $signUpState;
    public final v_2 $emailController;
    public final androidx.compose.ui.b_2 $modifier;

    /**
     * Parameter order matches the argument order in invoke, so adding a value means inserting it
     * at the same position in both lists.
     */
    public LinkInlineSignupContent(String merchantName, SectionController debitSection, v_2 emailController, k_2 phoneController, v_2 nameController, SignUpState signUpState, boolean enabled, boolean expanded, boolean isShowingSignup, String phoneNumber, Function0 onClick, androidx.compose.ui.b_2 modifier, int imeAction, int keyboardType, int flags) {
        $merchantName = merchantName;
        $debitSection = debitSection;
        $emailController = emailController;
        $phoneController = phoneController;
        $nameController = nameController;
        $signUpState = signUpState;
        $enabled = enabled;
        $expanded = expanded;
        $isShowingSignup = isShowingSignup;
        $phoneNumber = phoneNumber;
        $onClick = onClick;
        $modifier = modifier;
        $imeAction = imeAction;
        $keyboardType = keyboardType;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument of any other type fails this cast with ClassCastException before the
        // callee runs.
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        // A second argument that is not an Integer throws ClassCastException at this cast.
        return LinkInlineSignupKt.b(this.$merchantName, this.$debitSection, this.$emailController, this.$phoneController, this.$nameController, this.$signUpState, this.$enabled, this.$expanded, this.$isShowingSignup, this.$phoneNumber, this.$onClick, this.$modifier, this.$imeAction, this.$keyboardType, this.$flags, composer, (Integer) obj2);
    }
}
