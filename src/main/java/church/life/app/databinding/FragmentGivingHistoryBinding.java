/*
 * Holds typed references to the nine views of the fragment_giving_history layout plus its
 * RelativeLayout root, and callers reach the views through its final fields. Control runs from
 * inflate to bind to the private constructor. bind looks up each required id in a fixed order and
 * either constructs the binding with all of them or throws, naming the first one that is absent.
 * The binding keeps only references, so it stays tied to the one view tree it was bound to.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button downloadStatement;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Non-null once bind returns; nothing in this class sets an adapter or layout manager on it, so
   * that is left to the caller.
   */
  @NonNull
  public final RecyclerView historyCardRecyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView year;

  @NonNull
  public final LinearLayout yearAndDownloadBar;

  private FragmentGivingHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull Button downloadStatement,
      @NonNull TextView emptyMessage, @NonNull TextView emptyTitle,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView historyCardRecyclerView,
      @NonNull ProgressBar progress, @NonNull TextView year,
      @NonNull LinearLayout yearAndDownloadBar) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.downloadStatement = downloadStatement;
    this.emptyMessage = emptyMessage;
    this.emptyTitle = emptyTitle;
    this.emptyView = emptyView;
    this.historyCardRecyclerView = historyCardRecyclerView;
    this.progress = progress;
    this.year = year;
    this.yearAndDownloadBar = yearAndDownloadBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent passed as false, parent only supplies layout parameters for the root
    // without receiving it. The add happens explicitly below, and bind runs on the same root
    // either way.
    View root = inflater.inflate(R.layout.fragment_giving_history, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingHistoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order and stop at the first null, so with both btn_continue and year
    // absent the message names btn_continue only.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.download_statement;
      Button downloadStatement = rootView.findViewById(id);
      if (downloadStatement == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      TextView emptyMessage = rootView.findViewById(id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = rootView.findViewById(id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.historyCardRecyclerView;
      // findViewById casts to the declared type, so a view at this id that is not a RecyclerView
      // fails with ClassCastException at this assignment rather than reaching the null check.
      RecyclerView historyCardRecyclerView = rootView.findViewById(id);
      if (historyCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      id = R.id.year_and_download_bar;
      LinearLayout yearAndDownloadBar = rootView.findViewById(id);
      if (yearAndDownloadBar == null) {
        break missingId;
      }

      return new FragmentGivingHistoryBinding((RelativeLayout) rootView, btnContinue,
          downloadStatement, emptyMessage, emptyTitle, emptyView, historyCardRecyclerView, progress,
          year, yearAndDownloadBar);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in id/
    // followed by the entry name, for example id/year_and_download_bar when only that last view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
