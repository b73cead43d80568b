/*
 * Gives typed access to the five child views of the campus selection layout. Either inflate
 * overload loads that layout and passes the new tree to bind. bind looks up every child by id and
 * returns a binding only when all of them are present. The fields are set once in the private
 * constructor, so a binding always refers to the tree it was built from.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentSelectCampusBinding implements ViewBinding {
    /**
     * This is the view returned by getRoot. bind casts whatever view it is given to
     * NestedScrollView, so a root of any other type fails with ClassCastException before the
     * constructor runs.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final FrameLayout shadow;

    @NonNull
    public final TextView title;

    private FragmentSelectCampusBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView description, @NonNull ImageView image, @NonNull RecyclerView listView,
            @NonNull FrameLayout shadow, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.listView = listView;
        this.shadow = shadow;
        this.title = title;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectCampusBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent means the root gets no layout params from a container and
        // is not attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectCampusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A non-null parent only supplies layout params, and
        // the addView below does the attaching. When attachToParent is true, parent must not be
        // null, or addView throws NullPointerException.
        View root = inflater.inflate(church.life.app.R.layout.fragment_select_campus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectCampusBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The views are looked up in field order: description, image, listView, shadow, title. If
        // both image and title are missing, the block exits while id still holds R.id.image, so
        // only image is reported.
        missingId: {
            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = church.life.app.R.id.listView;
            RecyclerView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = church.life.app.R.id.shadow;
            FrameLayout shadow = rootView.findViewById(id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new FragmentSelectCampusBinding((NestedScrollView) rootView, description, image,
                    listView, shadow, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the resource in the "package:id/entry" form that getResourceName
        // returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
