/*
 * Wraps the gift frequency list item, a layout whose root is itself a Button. Both inflate methods
 * end in bind, which performs no lookup and exposes the root as giftFrequencyItem.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

public final class ListItemGiftFrequencyBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button giftFrequencyItem;

  private ListItemGiftFrequencyBinding(@NonNull Button rootView,
      @NonNull Button giftFrequencyItem) {
    this.rootView = rootView;
    this.giftFrequencyItem = giftFrequencyItem;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public Button getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemGiftFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGiftFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_gift_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGiftFrequencyBinding bind(@NonNull View rootView) {
    // Null is stopped here with a NullPointerException named rootView, since the cast below would
    // let it through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // giftFrequencyItem and rootView are one object. The root must be a Button or this cast throws
    // ClassCastException.
    Button giftFrequencyItem = (Button) rootView;

    return new ListItemGiftFrequencyBinding((Button) rootView, giftFrequencyItem);
  }
}
