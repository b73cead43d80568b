/*
 * Binds a list-row layout whose ConstraintLayout root contains a LinearLayout item, an icon and a
 * label. Each inflate path ends in bind, which resolves connection_item, connection_item_icon and
 * connection_item_label in that order and passes them to the private constructor. A missing id
 * stops binding with a NullPointerException naming the first one not found.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

public final class ConnectionListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout connectionItem;

  @NonNull
  public final ImageView connectionItemIcon;

  @NonNull
  public final TextView connectionItemLabel;

  private ConnectionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout connectionItem, @NonNull ImageView connectionItemIcon,
      @NonNull TextView connectionItemLabel) {
    this.rootView = rootView;
    this.connectionItem = connectionItem;
    this.connectionItemIcon = connectionItemIcon;
    this.connectionItemLabel = connectionItemLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the row gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; addView attaches afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.connection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookup order decides the error: if the item container and the icon are both absent, only
      // connection_item is reported.
      id = R.id.connection_item;
      LinearLayout connectionItem = rootView.findViewById(id);
      if (connectionItem == null) {
        break missingId;
      }

      id = R.id.connection_item_icon;
      ImageView connectionItemIcon = rootView.findViewById(id);
      if (connectionItemIcon == null) {
        break missingId;
      }

      id = R.id.connection_item_label;
      TextView connectionItemLabel = rootView.findViewById(id);
      if (connectionItemLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ConnectionListItemBinding((ConstraintLayout) rootView, connectionItem,
          connectionItemIcon, connectionItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
