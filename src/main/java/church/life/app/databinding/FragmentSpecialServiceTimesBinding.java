/*
 * Gives typed access to the nine child views of the special service times layout, which has a
 * ConstraintLayout root. inflate loads the layout and hands it to bind. bind resolves background,
 * btnSendInvite, content, description, fixedBottomContent, image, serviceTimes, shadow and title
 * in that order. It builds the binding only if every one is found, and otherwise throws with the
 * name of the first missing id. After construction the fields are final and never reassigned.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentSpecialServiceTimesBinding implements ViewBinding {
    /**
     * This is the view returned by getRoot. bind casts the passed view to ConstraintLayout, so
     * binding a tree whose root is another type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    /**
     * The field is typed LinearLayout, so callers get LinearLayout methods rather than Button
     * ones. Because findViewById is generic, the assignment in bind throws ClassCastException if
     * the view with this id is not a LinearLayout.
     */
    @NonNull
    public final LinearLayout btnSendInvite;

    /**
     * This NestedScrollView is a separate view found by id. It is not the root that getRoot
     * returns.
     */
    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final TextView description;

    @NonNull
    public final ConstraintLayout fixedBottomContent;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView serviceTimes;

    @NonNull
    public final FrameLayout shadow;

    @NonNull
    public final TextView title;

    private FragmentSpecialServiceTimesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView background, @NonNull LinearLayout btnSendInvite,
            @NonNull NestedScrollView content, @NonNull TextView description,
            @NonNull ConstraintLayout fixedBottomContent, @NonNull ImageView image,
            @NonNull RecyclerView serviceTimes, @NonNull FrameLayout shadow,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.btnSendInvite = btnSendInvite;
        this.content = content;
        this.description = description;
        this.fixedBottomContent = fixedBottomContent;
        this.image = image;
        this.serviceTimes = serviceTimes;
        this.shadow = shadow;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpecialServiceTimesBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the caller has to place the returned root in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpecialServiceTimesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that fit it. The false keeps
        // attaching in this method's hands. If attachToParent is true, parent must be non-null, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_special_service_times, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpecialServiceTimesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Every lookup overwrites id before it runs, so on exit id names exactly the view that
        // failed. For example, if only service_times is missing, the first six checks pass and the
        // message names service_times.
        missingId: {
            id = R.id.background;
            ImageView background = rootView.findViewById(id);
            if (background == null) {
                break missingId;
            }

            id = R.id.btn_send_invite;
            LinearLayout btnSendInvite = rootView.findViewById(id);
            if (btnSendInvite == null) {
                break missingId;
            }

            id = R.id.content;
            NestedScrollView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.fixed_bottom_content;
            ConstraintLayout fixedBottomContent = rootView.findViewById(id);
            if (fixedBottomContent == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.service_times;
            RecyclerView serviceTimes = rootView.findViewById(id);
            if (serviceTimes == null) {
                break missingId;
            }

            id = R.id.shadow;
            FrameLayout shadow = rootView.findViewById(id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all nine lookups succeed. A missing child
            // is therefore reported before a wrong root type would be.
            return new FragmentSpecialServiceTimesBinding((ConstraintLayout) rootView, background,
                    btnSendInvite, content, description, fixedBottomContent, image, serviceTimes,
                    shadow, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
