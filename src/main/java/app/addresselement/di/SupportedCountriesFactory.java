/*
 * Supplies the set of supported countries from the SupportedCountriesModule singleton, passing it
 * through wr.h_2.e; get() and the static getSupportedCountries() do the same. A single shared
 * factory is reached through getInstance().
 */
package app.addresselement.di;

import java.util.Set;

public final class SupportedCountriesFactory implements wr.e_2 {

    public static SupportedCountriesFactory getInstance() {
        return SupportedCountriesFactory.InstanceHolder.instance;
    }

    public static Set getSupportedCountries() {
        Set set = (Set) wr.h_2.e(SupportedCountriesModule.INSTANCE.provideSupportedCountries());
        return set;
    }

    @Override
    public Set get() {
        return getSupportedCountries();
    }

    // Holds the shared instance until it is first requested.
    public abstract static class InstanceHolder {

        /**
         * The JVM initializes this holder class once, on first use, under its own lock, so every
         * getInstance() call returns this same object.
         */
        public static final SupportedCountriesFactory instance =
                new SupportedCountriesFactory();
    }
}
