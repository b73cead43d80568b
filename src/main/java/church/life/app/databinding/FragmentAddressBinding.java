/*
 * Binds an address form with five EditText fields for street, unit, city, state and zip plus a
 * continue button, all under a ConstraintLayout root. inflate builds the tree from
 * R.layout.fragment_address, and bind resolves the six children and hands them to the private
 * constructor, which stores them in public final fields. Lookups run city, state, street, unit,
 * zip and then the button, and that order decides which id an error names when several are
 * missing.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

public final class FragmentAddressBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText addressCity;

  @NonNull
  public final EditText addressState;

  @NonNull
  public final EditText addressStreet;

  @NonNull
  public final EditText addressUnit;

  @NonNull
  public final EditText addressZip;

  @NonNull
  public final Button btnContinue;

  private FragmentAddressBinding(@NonNull ConstraintLayout rootView, @NonNull EditText addressCity,
      @NonNull EditText addressState, @NonNull EditText addressStreet, @NonNull EditText addressUnit,
      @NonNull EditText addressZip, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.addressCity = addressCity;
    this.addressState = addressState;
    this.addressStreet = addressStreet;
    this.addressUnit = addressUnit;
    this.addressZip = addressZip;
    this.btnContinue = btnContinue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never passed to the inflater; the parent gives layout params only, and addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each failed lookup breaks with id still set to it; for example, a layout without
      // address_unit ends with id equal to R.id.address_unit, and the message names that entry.
      id = R.id.address_city;
      EditText addressCity = rootView.findViewById(id);
      if (addressCity == null) {
        break missingId;
      }

      id = R.id.address_state;
      EditText addressState = rootView.findViewById(id);
      if (addressState == null) {
        break missingId;
      }

      id = R.id.address_street;
      EditText addressStreet = rootView.findViewById(id);
      if (addressStreet == null) {
        break missingId;
      }

      id = R.id.address_unit;
      EditText addressUnit = rootView.findViewById(id);
      if (addressUnit == null) {
        break missingId;
      }

      id = R.id.address_zip;
      EditText addressZip = rootView.findViewById(id);
      if (addressZip == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentAddressBinding((ConstraintLayout) rootView, addressCity, addressState,
          addressStreet, addressUnit, addressZip, btnContinue);
    }
    // id here is always the first of the six lookups that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
