/*
 * Factory that returns LocaleModule.currentLocale on every get, with no checkNotNull step. So get
 * returns null whenever the current locale list is empty, because currentLocale yields null then.
 */
package inject.locale;

import java.util.Locale;

import di.Factory;

public final class LocaleFactory implements Factory {
    public final LocaleModule module;

    public LocaleFactory(LocaleModule module) {
        this.module = module;
    }

    public static LocaleFactory create(LocaleModule module) {
        return new LocaleFactory(module);
    }

    public static Locale provideLocale(LocaleModule module) {
        return module.currentLocale();
    }

    @Override 
    public Locale get() {
        return provideLocale(this.module);
    }
}
