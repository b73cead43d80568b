/*
 * Binds the fragment_profile layout, a NestedScrollView, to twenty views. These are twelve
 * btn-prefixed rows held as LinearLayouts, two dividers, three text views, a sign-out Button and
 * two containers. bind checks every id in the order the fields are declared and builds the object
 * only after all twenty are found, so callers can read any field without null checks. Both inflate
 * overloads funnel into bind. The binding only keeps references; it sets no listeners, text or
 * visibility itself.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import church.life.app.R;

public final class FragmentProfileBinding {
  private final NestedScrollView rootView;

  public final TextView appVersion;

  /**
   * Most btn-prefixed fields are LinearLayouts, not Buttons; only btnSignout is a Button, so
   * Button-specific methods are available on that field alone.
   */
  public final LinearLayout btnConfig;

  /**
   * btnConfigDivider and btnDeveloperDivider are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  public final View btnConfigDivider;

  public final LinearLayout btnDeveloper;

  public final View btnDeveloperDivider;

  public final LinearLayout btnGivingHistory;

  public final LinearLayout btnGivingMethods;

  public final LinearLayout btnLicenses;

  public final LinearLayout btnManageCheckinSettings;

  public final LinearLayout btnManageDownloadSettings;

  public final LinearLayout btnManageDownloads;

  public final LinearLayout btnManageNotes;

  public final LinearLayout btnManageNotificationsSettings;

  public final LinearLayout btnScheduledGiving;

  public final Button btnSignout;

  public final LinearLayout btnSupport;

  public final TextView checkInDescription;

  public final TextView labelSettings;

  /**
   * Containers are bound alongside views that may sit inside them. findViewById searches the whole
   * subtree, so nesting depth does not affect bind.
   */
  public final LinearLayout signedInSettingsContainer;

  public final LinearLayout signoutContainer;

  /**
   * Private, so instances come only from bind, which passes twenty references already checked for
   * null.
   */
  private FragmentProfileBinding(NestedScrollView rootView, TextView appVersion,
      LinearLayout btnConfig, View btnConfigDivider, LinearLayout btnDeveloper,
      View btnDeveloperDivider, LinearLayout btnGivingHistory, LinearLayout btnGivingMethods,
      LinearLayout btnLicenses, LinearLayout btnManageCheckinSettings,
      LinearLayout btnManageDownloadSettings, LinearLayout btnManageDownloads,
      LinearLayout btnManageNotes, LinearLayout btnManageNotificationsSettings,
      LinearLayout btnScheduledGiving, Button btnSignout, LinearLayout btnSupport,
      TextView checkInDescription, TextView labelSettings, LinearLayout signedInSettingsContainer,
      LinearLayout signoutContainer) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.btnConfig = btnConfig;
    this.btnConfigDivider = btnConfigDivider;
    this.btnDeveloper = btnDeveloper;
    this.btnDeveloperDivider = btnDeveloperDivider;
    this.btnGivingHistory = btnGivingHistory;
    this.btnGivingMethods = btnGivingMethods;
    this.btnLicenses = btnLicenses;
    this.btnManageCheckinSettings = btnManageCheckinSettings;
    this.btnManageDownloadSettings = btnManageDownloadSettings;
    this.btnManageDownloads = btnManageDownloads;
    this.btnManageNotes = btnManageNotes;
    this.btnManageNotificationsSettings = btnManageNotificationsSettings;
    this.btnScheduledGiving = btnScheduledGiving;
    this.btnSignout = btnSignout;
    this.btnSupport = btnSupport;
    this.checkInDescription = checkInDescription;
    this.labelSettings = labelSettings;
    this.signedInSettingsContainer = signedInSettingsContainer;
    this.signoutContainer = signoutContainer;
  }

  /**
   * Returns the NestedScrollView passed to bind, the top of the bound tree; after the no-parent
   * inflate this is the view a caller must add to a hierarchy itself.
   */
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentProfileBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the missing view. For
    // example, if btn_manage_notes is absent, id holds R.id.btn_manage_notes at the break, the
    // eight later ids through signout_container are never searched, and the message names
    // btn_manage_notes.
    missingId: {
      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btn_config;
      LinearLayout btnConfig = rootView.findViewById(id);
      if (btnConfig == null) {
        break missingId;
      }

      id = R.id.btn_config_divider;
      // Looked up as a plain View, so any widget class under btn_config_divider passes; only its
      // presence is checked.
      View btnConfigDivider = rootView.findViewById(id);
      if (btnConfigDivider == null) {
        break missingId;
      }

      id = R.id.btn_developer;
      LinearLayout btnDeveloper = rootView.findViewById(id);
      if (btnDeveloper == null) {
        break missingId;
      }

      id = R.id.btn_developer_divider;
      View btnDeveloperDivider = rootView.findViewById(id);
      if (btnDeveloperDivider == null) {
        break missingId;
      }

      id = R.id.btn_giving_history;
      LinearLayout btnGivingHistory = rootView.findViewById(id);
      if (btnGivingHistory == null) {
        break missingId;
      }

      id = R.id.btn_giving_methods;
      LinearLayout btnGivingMethods = rootView.findViewById(id);
      if (btnGivingMethods == null) {
        break missingId;
      }

      id = R.id.btn_licenses;
      LinearLayout btnLicenses = rootView.findViewById(id);
      if (btnLicenses == null) {
        break missingId;
      }

      id = R.id.btn_manage_checkin_settings;
      LinearLayout btnManageCheckinSettings = rootView.findViewById(id);
      if (btnManageCheckinSettings == null) {
        break missingId;
      }

      id = R.id.btn_manage_download_settings;
      LinearLayout btnManageDownloadSettings = rootView.findViewById(id);
      if (btnManageDownloadSettings == null) {
        break missingId;
      }

      id = R.id.btn_manage_downloads;
      LinearLayout btnManageDownloads = rootView.findViewById(id);
      if (btnManageDownloads == null) {
        break missingId;
      }

      id = R.id.btn_manage_notes;
      LinearLayout btnManageNotes = rootView.findViewById(id);
      if (btnManageNotes == null) {
        break missingId;
      }

      id = R.id.btn_manage_notifications_settings;
      LinearLayout btnManageNotificationsSettings = rootView.findViewById(id);
      if (btnManageNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.btn_scheduled_giving;
      LinearLayout btnScheduledGiving = rootView.findViewById(id);
      if (btnScheduledGiving == null) {
        break missingId;
      }

      // The only lookup typed as Button. A view of another class under btn_signout fails with
      // ClassCastException at this assignment rather than at the null check.
      id = R.id.btn_signout;
      Button btnSignout = rootView.findViewById(id);
      if (btnSignout == null) {
        break missingId;
      }

      id = R.id.btn_support;
      LinearLayout btnSupport = rootView.findViewById(id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.check_in_description;
      TextView checkInDescription = rootView.findViewById(id);
      if (checkInDescription == null) {
        break missingId;
      }

      id = R.id.label_settings;
      TextView labelSettings = rootView.findViewById(id);
      if (labelSettings == null) {
        break missingId;
      }

      id = R.id.signed_in_settings_container;
      LinearLayout signedInSettingsContainer = rootView.findViewById(id);
      if (signedInSettingsContainer == null) {
        break missingId;
      }

      id = R.id.signout_container;
      LinearLayout signoutContainer = rootView.findViewById(id);
      if (signoutContainer == null) {
        break missingId;
      }

      // The cast requires the passed root to be a NestedScrollView. It runs only after all twenty
      // lookups have succeeded, so a wrong root type is reported after a missing view would have
      // been.
      return new FragmentProfileBinding((NestedScrollView) rootView, appVersion, btnConfig,
          btnConfigDivider, btnDeveloper, btnDeveloperDivider, btnGivingHistory, btnGivingMethods,
          btnLicenses, btnManageCheckinSettings, btnManageDownloadSettings, btnManageDownloads,
          btnManageNotes, btnManageNotificationsSettings, btnScheduledGiving, btnSignout,
          btnSupport, checkInDescription, labelSettings, signedInSettingsContainer,
          signoutContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // runs only on failure, so a successful bind never reads resources here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentProfileBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the call returns the layout root itself; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly; the view is added before bind, so a missing child throws after the root is already
    // in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
