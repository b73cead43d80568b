package church.life.app.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
            ViewUtil.tint(menu, ContextCompat.getColor(getActivity(), R.color.colorAccent));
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
     * Runs the query with its arguments and hands the listener the list of models read, and again
     * each time the query's content changes, until this fragment is destroyed; returns an id of
     * this query.
     */
    public <T> int executeQuery(Query<T> query, PersistenceList.Listener<T> listener, String... args) {
        return executeQueryWithOrder(query, listener, query.orderBy, args);
    }

    /** executeQuery with another order than the query's own. */
    public <T> int executeQueryWithOrder(Query<T> query, PersistenceList.Listener<T> listener, String orderBy, String... args) {
        observeQuery(requireContext(), getLifecycle(), query, listener, orderBy, args);
        return ++lastQueryId;
    }

    static <T> void observeQuery(Context context, Lifecycle lifecycle, Query<T> query,
                                 PersistenceList.Listener<T> listener, String orderBy, String[] args) {
        final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                    listener.onAvailable(new PersistenceListImpl<>(query, query.newSelect().orderBy(orderBy).execute(args)), true);
                }
            }
        };
        listener.onAvailable(new PersistenceListImpl<>(query, query.newSelect().orderBy(orderBy).execute(args)), false);
        context.getContentResolver().registerContentObserver(query.uri.toUri(), true, observer);
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        });
    }

    /** The view that scrolls this fragment's content, if it has one. */
    public View getScrollView() {
        return null;
    }

    /** Starts or stops the host's pull-to-refresh indicator. */
    public void setDataRefreshing(boolean refreshing) {
        View refresh = getActivity() == null ? null : getActivity().findViewById(R.id.swipe_refresh_layout);
        if (refresh instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) refresh).setRefreshing(refreshing);
        }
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
