/*
 * Contract for the application-level graph: a builder that takes the Application, and getters for
 * the shared repository and browser.
 */
package di;

import android.app.Application;

import browser.Browser;
import sheet.FinancialConnectionsRepository;

public interface AppDependencies {
    FinancialConnectionsRepository getRepository();
    Browser getBrowser();

    interface Builder {
        AppDependencies setApplication(Application application);
    }
}
