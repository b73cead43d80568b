/*
 * A presenter selector for the playback overlay's secondary actions that hands every item,
 * whatever its type, to one shared one-line presenter. That presenter inflates leanback's
 * lb_action_1_line layout, shows the Action's first label on the button, and clears the held
 * Action on unbind. getPresenters exposes a one-element array holding that same presenter.
 */
package church.life.tv.ui.playback;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.leanback.R;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

public class SecondaryActionPresenter extends PresenterSelector {

    public class OneLineActionPresenter extends Presenter {
        @Override
        public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
            // Items must be Action instances or the cast throws; only label1 is shown.
            Action action = (Action) item;
            ActionViewHolder holder = (ActionViewHolder) vh;
            holder.mAction = action;
            holder.mButton.setText(action.getLabel1());
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View v =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lb_action_1_line, parent, false);
            // The parent's layout direction is recorded in the holder when it is created.
            return new ActionViewHolder(v, parent.getLayoutDirection());
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder vh) {
            ((ActionViewHolder) vh).mAction = null;
        }
    }

    /**
     * Caches the leanback action button and the layout direction; mAction is set on bind and
     * nulled on unbind.
     */
    public static class ActionViewHolder extends Presenter.ViewHolder {

        public Action mAction;
        public Button mButton;
        public int mLayoutDirection;

        public ActionViewHolder(View view, int layoutDirection) {
            super(view);
            mButton = (Button) view.findViewById(R.id.lb_action_button);
            mLayoutDirection = layoutDirection;
        }

    }

    private final Presenter mOneLineActionPresenter;

    private final Presenter[] mPresenters;

    public SecondaryActionPresenter() {
        mOneLineActionPresenter = new OneLineActionPresenter();
        // Array built once, so getPresenters returns the same instance on every call.
        mPresenters =
                new Presenter[]{
                        mOneLineActionPresenter,
                };
    }

    @Override
    public Presenter getPresenter(Object item) {
        // The item is ignored, so every item uses the one-line presenter.
        return mOneLineActionPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return mPresenters;
    }
}
