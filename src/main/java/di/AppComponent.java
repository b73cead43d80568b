/*
 * Builds the application-level graph: the builder takes the Application and returns an
 * implementation that exposes a Browser and a FinancialConnectionsRepository through
 * AppDependencies. The constructor runs initialize once, so every provider is set before any
 * getter can be called. Both getters read DoubleCheck-wrapped providers, so each one returns a
 * single shared object for the life of the component.
 */
package di;

import android.app.Application;

import browser.Browser;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import sheet.FinancialConnectionsRepository;

public abstract class AppComponent {
    public static AppDependencies.Builder builder() {
        return new Builder();
    }

    public static final class Builder implements AppDependencies.Builder {
        public Builder() {}

        @Override
        public AppDependencies setApplication(Application application) {
            // A null application fails here with NullPointerException. Each successful call builds
            // a new component with its own AppModule.
            Preconditions.checkNotNull(application);
            return new AppComponentImpl(new AppModule(), application);
        }
    }

    public static final class AppComponentImpl implements AppDependencies {
        public final AppComponentImpl self = this;
        public Provider applicationProvider;
        public Provider repositoryProvider;
        public Provider browserProvider;

        @Override
        public Browser getBrowser() {
            return ((Browser) this.browserProvider.get());
        }

        @Override
        public FinancialConnectionsRepository getRepository() {
            return ((FinancialConnectionsRepository) this.repositoryProvider.get());
        }

        public final void initialize(AppModule appModule, Application application) {
            this.applicationProvider = InstanceFactory.create(application);
            // applicationProvider must be assigned first because the browser factory reads it.
            // DoubleCheck builds the Browser on the first get() and returns that same object
            // afterwards.
            this.browserProvider = DoubleCheck.provider(BrowserFactory.create(appModule, this.applicationProvider));
            this.repositoryProvider = DoubleCheck.provider(RepositoryFactory2.create(appModule));
        }

        public AppComponentImpl(AppModule appModule, Application application) {
            initialize(appModule, application);
        }
    }
}
