/*
 * Base activity for the TV screens. The search key opens SearchActivity, and each start and stop
 * is reported to New Relic's ApplicationStateMonitor.
 */
package church.life.tv.ui;

import android.content.Intent;

import church.life.tv.ui.search.SearchActivity;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class BaseActivity extends androidx.fragment.app.FragmentActivity {

    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        // Returning true marks the search request as handled.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
