/*
 * Holds references to the four child views of a configuration list row inside its ConstraintLayout
 * root. The inflate methods inflate the row and pass it to bind, and bind can also be called on an
 * existing row. bind requires the arrow, key, title and value views in that order, and throws
 * naming the first one absent. Fields are final, so a binding always refers to the views it was
 * built from.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

public final class ListItemConfigBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView configArrow;

  @NonNull
  public final TextView configKey;

  @NonNull
  public final TextView configTitle;

  @NonNull
  public final TextView configValue;

  private ListItemConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView configArrow, @NonNull TextView configKey, @NonNull TextView configTitle,
      @NonNull TextView configValue) {
    this.rootView = rootView;
    this.configArrow = configArrow;
    this.configKey = configKey;
    this.configTitle = configTitle;
    this.configValue = configValue;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConfigBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that breaking out of this block leaves it on the missing
    // view. If config_key is absent, for instance, the exception names config_key, and
    // config_title and config_value are never looked up.
    missingId: {
      id = R.id.config_arrow;
      ImageView configArrow = rootView.findViewById(id);
      if (configArrow == null) {
        break missingId;
      }

      id = R.id.config_key;
      TextView configKey = rootView.findViewById(id);
      if (configKey == null) {
        break missingId;
      }

      id = R.id.config_title;
      TextView configTitle = rootView.findViewById(id);
      if (configTitle == null) {
        break missingId;
      }

      id = R.id.config_value;
      TextView configValue = rootView.findViewById(id);
      if (configValue == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout fails this cast with ClassCastException.
      return new ListItemConfigBinding((ConstraintLayout) rootView, configArrow, configKey,
          configTitle, configValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
