package app.addresselement.di;

import com.stripe.android.core.utils.DurationProvider;

import inject.Factory;
import inject.Preconditions;

/**
 * Factory class for creating a {@link DurationProvider} instance.
 */
public final class DurationProviderFactory implements Factory<DurationProvider> {

    /**
     * Provides an instance of {@link DurationProvider}.
     */
    @Override
    public DurationProvider get() {
        return provideDurationProvider();
    }

    /**
     * Always the same instance; the holder class defers creating it until first use, and JVM class
     * initialisation runs that creation once.
     */
    public static DurationProviderFactory getInstance() {
        return DurationProviderFactory.InstanceHolder.INSTANCE;
    }

    /**
     * Provides an instance of {@link DurationProvider} from the {@link PaymentOptionsModule}.
     *
     * @return The {@link DurationProvider} instance.
     */
    public static DurationProvider provideDurationProvider() {
        // Fails if the module returns null, so null never enters the graph.
        return (DurationProvider) Preconditions.checkNotNullFromProvides(PaymentOptionsModule.Companion.provideDurationProvider());
    }

    public abstract static class InstanceHolder {
        public static final DurationProviderFactory INSTANCE = new DurationProviderFactory();
    }

}
