/*
 * Supplies the AnalyticsLogger from CoreModule.Companion, passed through
 * Preconditions.checkNotNull and cast to AnalyticsLogger.
 */
package app.di.modules;

import logging.AnalyticsLogger;

import inject.Factory;
import inject.Preconditions;

public abstract class LoggerModule implements Factory<AnalyticsLogger> {

    public static AnalyticsLogger provideLogger() {
        return (AnalyticsLogger) Preconditions.checkNotNull(CoreModule.Companion.provideLogger());
    }

}
