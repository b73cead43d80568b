package church.life.app.ui;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import church.life.app.R;
import church.life.app.util.Share;
import church.life.app.util.ShareUtil;
import church.life.app.util.ViewUtil;
import church.life.util.TrackingEvent;

import nuclei.persistence.PersistenceList;
import nuclei.persistence.PersistenceListImpl;
import nuclei.persistence.Query;
import nuclei.ui.Destroyable;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class BaseFragment extends Fragment implements TraceFieldInterface {

    public Trace _nr_trace;

    private int lastQueryId;

    @Override 
    public void onPrepareOptionsMenu(Menu menu) { 
        super.onPrepareOptionsMenu(menu); 
        // getActivity() is null while the fragment is detached; the menu tint is then skipped
        // instead of throwing.
        if (getActivity() != null) {
            ViewUtil.tint(menu, ViewUtil.getThemeAttrColor(getActivity(), R.color.colorAccent));
        }
    } 

    public void setTitle(CharSequence title) {
        // The title belongs to the host activity, so calls made while detached are dropped
        // silently.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void setTitle(int title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * Runs the query with its arguments and hands the listener the list of models read; returns
     * an id of this query.
     */
    public <T> int executeQuery(Query<T> query, PersistenceList.Listener<T> listener, String... args) {
        listener.onAvailable(new PersistenceListImpl<>(query, query.newSelect().execute(args)), false);
        return ++lastQueryId;
    }

    /**
     * Reloads this fragment's data; false when it has nothing to reload.
     */
    public boolean requestDataRefresh() {
        return false;
    }

    /**
     * Handles the back press; false lets the activity handle it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Opens the share sheet and fires the share event that onShared names.
     */
    public void onShare(Share.Builder builder, String imageUrl) {
        ShareUtil.INSTANCE.share(requireContext(), builder.imageUrl(imageUrl));
        TrackingEvent.Builder event = TrackingEvent.newBuilder().withEventName("Share");
        onShared(event);
        event.build().fire();
    }

    public void onShared(TrackingEvent.Builder builder) {
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    
    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Releases d; a fragment releases its own work here too before calling this.
     */
    public void destroy(Destroyable d) {
        d.destroy();
    }
}
