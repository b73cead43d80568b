package app.addresselement.di;

import inject.Factory;

/**
 * Factory class that provides a boolean value using the {@link PaymentOptionsModule}.
 * Implements the Factory interface for Boolean type.
 */
public final class BooleanFactory implements Factory<Boolean> {

    /**
     * Returns the shared instance of the BooleanFactory.
     *
     * @return the shared instance of BooleanFactory
     */
    public static BooleanFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Provides the Boolean value.
     *
     * @return the provided Boolean value
     */
    @Override
    public Boolean get() {
        // Each call asks the module again; the component caches it, so it is read once per
        // component.
        return provideIsDebug();
    }

    /**
     * Provides a Boolean value.
     *
     * @return the provided Boolean value
     */
    public static boolean provideIsDebug() {
        // Returns a primitive, so get() always yields a non-null Boolean.
        return PaymentOptionsModule.Companion.provideIsDebug();
    }

    public abstract static class InstanceHolder {
        public static final BooleanFactory INSTANCE = new BooleanFactory();
    }

}
