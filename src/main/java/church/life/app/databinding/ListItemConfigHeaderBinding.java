/*
 * Binds the configuration section header row: a LinearLayout root holding one TextView. The
 * inflate methods inflate the layout and defer to bind. bind finds the header by id and throws
 * with that id's resource name if it is missing.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

public final class ListItemConfigHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView configHeader;

  private ListItemConfigHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView configHeader) {
    this.rootView = rootView;
    this.configHeader = configHeader;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemConfigHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConfigHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. addView attaches the row afterwards, and a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.list_item_config_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConfigHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be config_header when the block is left by break. The
    // exception text then ends with its resource name.
    missingId: {
      id = R.id.config_header;
      TextView configHeader = rootView.findViewById(id);
      if (configHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or ClassCastException is thrown after the header was
      // found.
      return new ListItemConfigHeaderBinding((LinearLayout) rootView, configHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
