/*
 * Binds the fragment_giving_method layout, rooted at a LinearLayout, to a text view, an image and
 * a radio button, all required. inflate hands the new tree to bind. bind either throws a
 * NullPointerException naming the first absent id or returns a binding whose three fields are all
 * non-null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Typed as AppCompatImageView, so the view at the image id in this layout must be that class or
   * a subclass for bind's lookup to succeed.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RadioButton radio;

  private FragmentGivingMethodBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull AppCompatImageView image, @NonNull RadioButton radio) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.radio = radio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters; the caller adds it to a
    // container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_giving_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingMethodBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = rootView.findViewById(id);
      if (radio == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is anything other than a LinearLayout.
      return new FragmentGivingMethodBinding((LinearLayout) rootView, content, image, radio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
