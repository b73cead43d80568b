/*
 * Binds the views of R.layout.fragment_campus_list to typed fields so callers read them directly
 * instead of searching the view tree. The two inflate overloads build the tree from the layout and
 * pass its root to bind. bind looks up six views by id inside the given root and stores them
 * together with the LinearLayout root. A caller can also call bind on a tree it already holds. If
 * any id is not found, bind throws a NullPointerException naming that id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentCampusListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView campusListImage;

  @NonNull
  public final View campusListSeperator;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private FragmentCampusListBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull ImageView campusListImage,
      @NonNull View campusListSeperator, @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.campusListImage = campusListImage;
    this.campusListSeperator = campusListSeperator;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static FragmentCampusListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout params while leaving
    // attachment to the next step, so bind receives the layout's own root rather than the parent;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_campus_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampusListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still holds the
    // id that was not found; for example, if btn_save is absent, id equals R.id.btn_save and the
    // checks after it are skipped.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.campus_list_image;
      ImageView campusListImage = rootView.findViewById(id);
      if (campusListImage == null) {
        break missingId;
      }

      id = R.id.campus_list_seperator;
      View campusListSeperator = rootView.findViewById(id);
      if (campusListSeperator == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This cast requires the root passed to bind to be a LinearLayout; any other view type fails
      // here with a ClassCastException even when every id was found.
      return new FragmentCampusListBinding((LinearLayout) rootView, btnCancel, btnSave,
          campusListImage, campusListSeperator, list, title);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
