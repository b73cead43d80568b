/*
 * Binds the view_contentsection layout: a LinearLayout root holding a label, a hero image inside a
 * CardView container, a RecyclerView and a view-all button. contentsection is the root itself
 * rather than a found child, so it and getRoot are the same view. The other five views come from
 * ID lookups in bind, which stop at the first absent one. Inflating goes through the same bind
 * path, so both routes check the same views.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewContentsectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, assigned from the root in bind without a lookup.
   */
  @NonNull
  public final LinearLayout contentsection;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final CardView heroImageContainer;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button viewAllButton;

  private ViewContentsectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentsection, @NonNull ImageView heroImage,
      @NonNull CardView heroImageContainer, @NonNull TextView label,
      @NonNull RecyclerView recycler, @NonNull Button viewAllButton) {
    this.rootView = rootView;
    this.contentsection = contentsection;
    this.heroImage = heroImage;
    this.heroImageContainer = heroImageContainer;
    this.label = label;
    this.recycler = recycler;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentsectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentsectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout parameters; attachment here would return
    // the parent, not the section root.
    View root = inflater.inflate(R.layout.view_contentsection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentsectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any ID is checked.
      LinearLayout contentsection = (LinearLayout) rootView;

      id = R.id.heroImage;
      ImageView heroImage = (ImageView) rootView.findViewById(id);
      if (heroImage == null) {
        break missingId;
      }

      // heroImage is checked before its container. findViewById searches the whole tree, so the
      // image is found wherever it sits under the root, and a missing image is reported even if
      // the container is also missing.
      id = R.id.heroImageContainer;
      CardView heroImageContainer = (CardView) rootView.findViewById(id);
      if (heroImageContainer == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.viewAllButton;
      Button viewAllButton = (Button) rootView.findViewById(id);
      if (viewAllButton == null) {
        break missingId;
      }

      return new ViewContentsectionBinding((LinearLayout) rootView, contentsection, heroImage,
          heroImageContainer, label, recycler, viewAllButton);
    }
    // id holds the first ID that was not found, for example viewAllButton when the four earlier
    // lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
