/*
 * Factory that builds an AnalyticsLogger on every get by reading a Boolean from enabledProvider
 * and passing it to LocaleModule.configFor. The result goes through Preconditions.checkNotNull.
 */
package inject.locale;

import di.Factory;
import di.Preconditions;
import di.Provider;

import logging.AnalyticsLogger;

public final class ConfigFactory implements Factory {
    public final Provider enabledProvider;
    public final LocaleModule module;

    public ConfigFactory(LocaleModule module, Provider provider) {
        this.module = module;
        this.enabledProvider = provider;
    }

    public static ConfigFactory create(LocaleModule module, Provider provider) {
        return new ConfigFactory(module, provider);
    }

    /**
     * Static form lets callers pass the module and flag directly, with no provider involved.
     */
    public static AnalyticsLogger provideConfig(LocaleModule module, boolean enabled) {
        return (AnalyticsLogger) Preconditions.checkNotNull(module.configFor(enabled));
    }

    @Override 
    public AnalyticsLogger get() {
        // The provider value is cast to Boolean and unboxed, so null throws NullPointerException
        // and a non-Boolean throws ClassCastException.
        return provideConfig(this.module, ((Boolean) enabledProvider.get()).booleanValue());
    }
}
