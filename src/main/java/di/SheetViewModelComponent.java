/*
 * Contract for the per-sheet graph: a fluent builder takes five inputs, and the built component
 * hands out the FinancialConnectionsSheetViewModel.
 */
package di;

import android.app.Application;

import androidx.lifecycle.p0_2;

import com.stripe.android.financialconnections.FinancialConnectionsSheetConfiguration;
import com.stripe.android.financialconnections.FinancialConnectionsSheetState;
import com.stripe.android.financialconnections.FinancialConnectionsSheetViewModel;

public interface SheetViewModelComponent {
    FinancialConnectionsSheetViewModel getViewModel();

    interface Builder {
        /**
         * Each setter returns the builder for chaining; SheetComponent.Builder rejects null
         * arguments.
         */
        Builder setApplication(Application application);
        Builder setConfiguration(FinancialConnectionsSheetConfiguration configuration);
        Builder setState(FinancialConnectionsSheetState state);
        Builder setOwner(p0_2 owner);
        Builder setParent(AppDependencies parent);
        /**
         * Fails with IllegalStateException in SheetComponent.Builder if any of the five inputs was
         * never set.
         */
        SheetViewModelComponent build();
    }
}
