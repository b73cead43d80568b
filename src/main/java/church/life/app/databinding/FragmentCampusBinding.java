/*
 * Binds a label and a radio button held in a LinearLayout from the fragment_campus layout. inflate
 * builds the tree and defers to bind, which resolves both children by id in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentCampusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final RadioButton radio;

    private FragmentCampusBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
            @NonNull RadioButton radio) {
        this.rootView = rootView;
        this.label = label;
        this.radio = radio;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCampusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCampusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching while a given parent still shapes the layout
        // params; attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_campus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCampusBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // label is checked before radio, so when both are absent the error names label only.
            id = R.id.label;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.radio;
            RadioButton radio = rootView.findViewById(id);
            if (radio == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new FragmentCampusBinding((LinearLayout) rootView, label, radio);
        }
        // getResourceName turns the stored integer id into its readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
