/*
 * Wraps the inflated activity_pay_pal_web layout so callers reach its root ConstraintLayout and
 * the contents FragmentContainerView without looking them up again. Both inflate overloads end in
 * bind, which is the one place that finds the child by id and builds the instance. The constructor
 * is private, so a binding exists only when that lookup succeeded.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import church.life.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPayPalWebBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView contents;

  private ActivityPayPalWebBinding(ConstraintLayout rootView,
      FragmentContainerView contents) {
    this.rootView = rootView;
    this.contents = contents;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPayPalWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPayPalWebBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the root comes back even when a parent is
    // given, and attaching is done by hand below. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_pay_pal_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPayPalWebBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.contents;
      FragmentContainerView contents = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      return new ActivityPayPalWebBinding((ConstraintLayout) rootView, contents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
