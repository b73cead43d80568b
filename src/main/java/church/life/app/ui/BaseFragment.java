package church.life.app.ui;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import church.life.app.R;
import church.life.app.util.ViewUtil;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class BaseFragment extends Fragment implements TraceFieldInterface {

    public Trace _nr_trace;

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

    @Override
    public void onStart() {
        super.onStart();

    }
    
    @Override
    public void onStop() {
        super.onStop();

    }
}
