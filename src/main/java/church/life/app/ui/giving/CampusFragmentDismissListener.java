/*
 * Click listener that dismisses the CampusFragment given at construction whenever the clicked view
 * fires.
 */
package church.life.app.ui.giving;

import android.view.View;

public class CampusFragmentDismissListener implements View.OnClickListener {

  public final CampusFragment campusFragment;

  public CampusFragmentDismissListener(CampusFragment campusFragment) {
    this.campusFragment = campusFragment;
  }

  @Override
  public void onClick(View v) {
    campusFragment.dismiss();
  }
}
