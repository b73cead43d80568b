/*
 * Binds the fragment_milestones_campus_item layout, a LinearLayout root holding a text label and a
 * radio button, either by inflating it through the inflate overloads or by wrapping an existing
 * view with bind.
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

import church.life.app.R;

public final class FragmentMilestonesCampusItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RadioButton radio;

  private FragmentMilestonesCampusItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView label, @NonNull RadioButton radio) {
    this.rootView = rootView;
    this.label = label;
    this.radio = radio;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesCampusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesCampusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root rather than the parent, which
    // is what bind needs. Attaching happens afterwards only when requested, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_milestones_campus_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesCampusItemBinding bind(@NonNull View rootView) {
    int id;
    // label is checked before radio, so if both are missing the exception names label.
    missingId: {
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

      // rootView must be the LinearLayout at the top of this layout; any other view type fails the
      // cast.
      return new FragmentMilestonesCampusItemBinding((LinearLayout) rootView, label, radio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
