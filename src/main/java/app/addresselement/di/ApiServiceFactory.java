/*
 * Builds an ApiService on each get() call by handing the stored input provider to the module's
 * provideApiService, and the module result is checked with checkNotNullFromProvides before it is
 * cast and returned.
 */
package app.addresselement.di;

import api.ApiService;
import inject.Factory;
import inject.Preconditions;
import inject.Provider;
import inject.spi.ValueProvider;

public final class ApiServiceFactory implements Factory<ApiService> {

    /**
     * Set once at construction; in PaymentSheetComponent it holds the payment configuration
     * provider.
     */
    public final Provider inputProvider;

    public ApiServiceFactory(Provider inputProvider) {
        this.inputProvider = inputProvider;
    }

    public static ApiServiceFactory create(Provider inputProvider) {
        return new ApiServiceFactory(inputProvider);
    }

    public static ApiService provideApiRepository(ValueProvider input) {
        return (ApiService) Preconditions.checkNotNullFromProvides(PaymentOptionsModule.Companion.provideApiService(input));
    }

    // The provider itself is passed on, so its value is only read when needed
    @Override
    public ApiService get() {
        return provideApiRepository(this.inputProvider);
    }

}
