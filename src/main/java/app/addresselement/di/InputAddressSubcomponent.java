/*
 * Declares the child component that creates input-address view models, and a builder that produces
 * it with no inputs.
 */
package app.addresselement.di;

import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel;

public interface InputAddressSubcomponent {

    InputAddressViewModel createViewModel();

    interface InputAddressSubcomponentBuilder {

        InputAddressSubcomponent build();
    }

}
