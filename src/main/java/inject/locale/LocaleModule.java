package inject.locale;

import java.util.Locale;

import locales.AppLocales;
import logging.AnalyticsLogger;

public final class LocaleModule {

    // First locale of the current list, or null when the list is empty.
    public final Locale currentLocale() {
        AppLocales localeList = AppLocales.current();
        Locale locale = null;
        // An empty list counts as no list, so get(0) never runs on it.
        if (localeList.isEmpty()) {
            localeList = null;
        }
        if (localeList != null) {
            locale = localeList.get(0);
        }
        return locale;
    }
    
    /**
     * Each call goes to the companion's create; this module keeps no logger.
     */
    public final AnalyticsLogger configFor(boolean enabled) {
        return AnalyticsLogger.Companion.create(enabled);
    }
}
