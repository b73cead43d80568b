package church.life.tv.ui.playback;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.leanback.R;

import m.q.i.b1;
import m.q.i.c1;

/**
 * Every item is given the same one-line presenter, so all secondary actions render as single-line
 * buttons.
 */
public class SecondaryActionPresenter extends c1 {

    public class OneLineActionPresenter extends b1 {
        @Override
        public void onBindViewHolder(b1.a_2 vh, Object item) {
            m.q.i.b action = (m.q.i.b) item;
            ActionViewHolder holder = (ActionViewHolder) vh;
            holder.mAction = action;
            holder.mButton.setText(action.d());
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public b1.a_2 onCreateViewHolder(ViewGroup parent) {
            View v =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lb_action_1_line, parent, false);
            // The parent's layout direction is captured once, when the holder is created.
            return new ActionViewHolder(v, parent.getLayoutDirection());
        }

        /**
         * Clearing the action on unbind keeps a recycled holder from referring to its previous
         * item.
         */
        @Override
        public void onUnbindViewHolder(b1.a_2 vh) {
            ((ActionViewHolder) vh).mAction = null;
        }
    }

    public static class ActionViewHolder extends b1.a_2 {

        public m.q.i.b mAction;
        public Button mButton;
        public int mLayoutDirection;

        public ActionViewHolder(View view, int layoutDirection) {
            super(view);
            mButton = (Button) view.findViewById(R.id.lb_action_button);
            mLayoutDirection = layoutDirection;
        }

    }

    private final b1 mOneLineActionPresenter;

    /**
     * This holds only the one presenter, matching what getPresenter returns for every item.
     */
    private final b1[] mPresenters;

    public SecondaryActionPresenter() {
        mOneLineActionPresenter = new OneLineActionPresenter();
        mPresenters =
                new b1[]{
                        mOneLineActionPresenter,
                };
    }

    @Override
    public b1 getPresenter(Object item) {
        return mOneLineActionPresenter;
    }

    @Override
    public b1[] getPresenters() {
        return mPresenters;
    }
}
