package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * Typed view references for fragment_enhanced_giving_intro; the root must be a ScrollView, and all
 * four children are required.
 */
public final class FragmentEnhancedGivingIntroBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final Button btnStartGiving;

    @NonNull
    public final TextView title;

    @NonNull
    public final VideoView videoViewGivingIntro;

    private FragmentEnhancedGivingIntroBinding(
            @NonNull ScrollView rootView,
            @NonNull TextView body,
            @NonNull Button btnStartGiving,
            @NonNull TextView title,
            @NonNull VideoView videoViewGivingIntro) {
        this.rootView = rootView;
        this.body = body;
        this.btnStartGiving = btnStartGiving;
        this.title = title;
        this.videoViewGivingIntro = videoViewGivingIntro;
    }

    /**
     * Creates a binding object by looking up the required child views of the given root view.
     * <p>
     * This method should be invoked with care as it assumes that the given view has
     * the relevant child and it must be the view used to create the binding class.
     *
     * @param rootView
     *         {@link View} containing the child that should be used to create
     *         the binding class.
     * @return An instance of the binding class.
     * @throws NullPointerException
     *         if a required child view is missing.
     */
    @NonNull
    public static FragmentEnhancedGivingIntroBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the exception can name the missing view.
        int id;
        missingId:

        {
            // Lookups run in field order and stop at the first null, so only the first missing id
            // is reported even when several are absent.
            id = R.id.body;
            TextView body = rootView.findViewById(id);
            if (body == null) {
                break missingId;
            }

            id = R.id.btn_start_giving;
            Button btnStartGiving = rootView.findViewById(id);
            if (btnStartGiving == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.video_view_giving_intro;
            VideoView videoViewGivingIntro = rootView.findViewById(id);
            if (videoViewGivingIntro == null) {
                break missingId;
            }

            // The root cast comes last, after every lookup; a root that is not a ScrollView fails
            // with ClassCastException.
            return new FragmentEnhancedGivingIntroBinding((ScrollView) rootView, body, btnStartGiving, title,
                    videoViewGivingIntro);
        }
        // Reached only by break, so id always holds the failed lookup; the name comes from the
        // resources of the root view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate {@link FragmentEnhancedGivingIntroBinding} without attaching it to a parent.
     *
     * @param inflater
     *         A {@link LayoutInflater} used to inflate the layout.
     */
    @NonNull
    public static FragmentEnhancedGivingIntroBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate {@link FragmentEnhancedGivingIntroBinding} into {@code parent}.
     *
     * @param inflater
     *         A {@link LayoutInflater} capable of inflating the
     *         roots of the given {@code parent}.
     * @param parent
     *         The {@link ViewGroup} which the newly inflated {@link View} will be added to.
     * @param attachToParent
     *         {@code true} if the newly inflated {@link View} is to be added
     *         to the {@link ViewGroup parent}.
     * @throws NullPointerException
     *         if {@code inflater} is {@code null}, or if {@code attachToParent} is {@code true}
     *         and {@code parent} is {@code null}.
     */
    @NonNull
    public static FragmentEnhancedGivingIntroBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        int root = R.layout.fragment_enhanced_giving_intro;
        // Inflated with attachToRoot false so the new view, not parent, is handed to bind; parent
        // still supplies layout params.
        View view = inflater.inflate(root, parent, false);
        // Attaching by hand keeps bind working on the inflated view; parent must be non-null here.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
