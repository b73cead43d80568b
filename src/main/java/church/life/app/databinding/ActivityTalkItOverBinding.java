/*
 * Binds the talk-it-over screen, whose coordinator root holds an app bar, a toolbar, a content
 * frame and a WebView for notes, to typed fields. inflate builds the tree from
 * R.layout.activity_talk_it_over and hands it to bind, which checks contents, headerbar, tio_notes
 * and toolbar in that order before the private constructor stores them. This binding keeps no
 * separate mainContent field, so getRoot is the only way to reach the root.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import church.life.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityTalkItOverBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final WebView tioNotes;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityTalkItOverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contents, @NonNull AppBarLayout headerbar, @NonNull WebView tioNotes,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contents = contents;
    this.headerbar = headerbar;
    this.tioNotes = tioNotes;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalkItOverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment; the caller must add the result to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalkItOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params; addView below
    // attaches only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_talk_it_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalkItOverBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.contents;
      FrameLayout contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // tio_notes must resolve to a WebView; if it is missing, the break leaves id at
      // R.id.tio_notes, so the message names that entry.
      id = R.id.tio_notes;
      WebView tioNotes = rootView.findViewById(id);
      if (tioNotes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top element is not a CoordinatorLayout fails here with
      // ClassCastException.
      return new ActivityTalkItOverBinding((CoordinatorLayout) rootView, contents, headerbar,
          tioNotes, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
