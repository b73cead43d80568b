/*
 * Vertical linear layout manager, bound to a CampusFragment, that accepts any child layout params.
 */
package church.life.app.ui.giving;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CampusFragmentLayoutManager extends LinearLayoutManager {

  public final CampusFragment campusFragment;

  public CampusFragmentLayoutManager(CampusFragment campusFragment, Context context) {
    super(context);
    this.campusFragment = campusFragment;
  }

  @Override public boolean checkLayoutParams(@NonNull RecyclerView.LayoutParams lp) {
    // Mutates lp in place so each checked child takes the list's current pixel width.
    lp.width = getWidth();
    return true;
  }
}
