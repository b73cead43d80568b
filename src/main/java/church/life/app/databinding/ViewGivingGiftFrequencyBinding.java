/*
 * Binds the view_giving_gift_frequency layout: a LinearLayout root holding a RecyclerView and a
 * TextView. inflate builds the tree and passes it to bind. bind finds the RecyclerView first and
 * then the text view, and giftFrequencyView is the root under a second name. The binding only
 * stores the RecyclerView and sets no adapter or layout manager, so those remain for the caller.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewGivingGiftFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView giftFrequencyRecyclerView;

  @NonNull
  public final TextView giftFrequencyTextView;

  @NonNull
  public final LinearLayout giftFrequencyView;

  private ViewGivingGiftFrequencyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView giftFrequencyRecyclerView, @NonNull TextView giftFrequencyTextView,
      @NonNull LinearLayout giftFrequencyView) {
    this.rootView = rootView;
    this.giftFrequencyRecyclerView = giftFrequencyRecyclerView;
    this.giftFrequencyTextView = giftFrequencyTextView;
    this.giftFrequencyView = giftFrequencyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingGiftFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingGiftFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params and no attach; it is added afterwards only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_giving_gift_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingGiftFrequencyBinding bind(@NonNull View rootView) {
    // id tracks the latest lookup, so a break reports the first missing view. For example, if
    // giftFrequencyRecyclerView is absent, the text view is never looked up and the message names
    // the RecyclerView id.
    int id;
    missingId: {
      id = R.id.giftFrequencyRecyclerView;
      RecyclerView giftFrequencyRecyclerView = rootView.findViewById(id);
      if (giftFrequencyRecyclerView == null) {
        break missingId;
      }

      id = R.id.giftFrequencyTextView;
      TextView giftFrequencyTextView = rootView.findViewById(id);
      if (giftFrequencyTextView == null) {
        break missingId;
      }

      // This is the same object as rootView. The cast throws ClassCastException for a
      // non-LinearLayout root, after both lookups have passed.
      LinearLayout giftFrequencyView = (LinearLayout) rootView;

      return new ViewGivingGiftFrequencyBinding((LinearLayout) rootView, giftFrequencyRecyclerView,
          giftFrequencyTextView, giftFrequencyView);
    }
    // Only a break reaches this point. The id is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
