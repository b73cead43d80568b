/*
 * Builds a c_2 from a ContextHolder and a networking client b_2, each pulled from its own
 * Provider. create and the constructor only store the two providers. get resolves both on every
 * call and hands them to newInstance, so each get returns a new c_2.
 */
package app.di.modules;

import com.stripe.android.payments.core.analytics.c_2;

import environment.ContextHolder;

import inject.Factory;
import inject.Provider;

public final class ReporterFactory implements Factory<c_2> {
    public final Provider<ContextHolder> contextProvider;
    public final Provider<com.stripe.android.core.networking.b_2> networkingClientProvider;

    public ReporterFactory(Provider<ContextHolder> provider, Provider<com.stripe.android.core.networking.b_2> provider2) {
        this.contextProvider = provider;
        this.networkingClientProvider = provider2;
    }

    public static ReporterFactory create(Provider<ContextHolder> provider, Provider<com.stripe.android.core.networking.b_2> provider2) {
        return new ReporterFactory(provider, provider2);
    }

    public static c_2 newInstance(ContextHolder context, com.stripe.android.core.networking.b_2 networkingClient) {
        return new c_2(context, networkingClient);
    }

    @Override
    public c_2 get() {
        // The argument order matches the c_2 constructor: the context comes first, then the
        // networking client.
        return newInstance(this.contextProvider.get(), this.networkingClientProvider.get());
    }
}
