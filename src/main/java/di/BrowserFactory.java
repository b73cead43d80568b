/*
 * Produces a Browser by passing the Application, read from its provider at each get(), to
 * AppModule.provideBrowser on the stored module.
 */
package di;

import android.app.Application;

import browser.Browser;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrowserFactory implements Factory<Browser> {
    private final AppModule moduleRef;
    private final Provider<Application> applicationProvider;

    public BrowserFactory(AppModule appModule, Provider<Application> applicationProvider) {
        this.moduleRef = appModule;
        this.applicationProvider = applicationProvider;
    }

    public static BrowserFactory create(AppModule appModule, Provider<Application> applicationProvider) {
        return new BrowserFactory(appModule, applicationProvider);
    }

    public static Browser provideBrowser(AppModule appModule, Application application) {
        // A null from the module fails here with NullPointerException rather than reaching a
        // caller.
        return (Browser) Preconditions.checkNotNullFromProvides(appModule.provideBrowser(application));
    }

    @Override
    public Browser get() {
        // Nothing is cached here. AppComponentImpl wraps this factory in DoubleCheck, so only one
        // Browser is built per component.
        return provideBrowser(this.moduleRef, applicationProvider.get());
    }
}
