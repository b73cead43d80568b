/*
 * Hosts the scheduled-giving screens in the R.id.contents container and caches two sets of server
 * data that its fragments request: a map from campus code to campus name, and the user's giving
 * methods. Each fetch first gets an access token from the security manager and then calls
 * ApiLifeChurchService. Callers register listeners that wait in a queue while a fetch is pending;
 * the queue is notified and then cleared when the fetch succeeds or fails. Boolean flags stop a
 * second fetch of the same kind from starting while one is pending. Failures raise a single alert
 * dialog that offers a retry or a way to the profile screen.
 */
package church.life.app.ui.giving;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import church.life.Settings;
import church.life.api.ApiLifeChurchService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseActivity;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilCommonKt;
import church.life.lccommon.utils.TrackingUtilGivingKt;
import church.life.remote.model.giving.GivingCampus;
import church.life.remote.model.giving.GivingCampusAttrs;
import church.life.remote.model.giving.GivingMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import androidx.fragment.app.FragmentTransaction;

import nuclei.task.Result;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ScheduledGivingActivity extends BaseActivity {
  public interface AuthTokenFetchListener {
    void onAuthTokenFetchSuccessful(String authToken);
  }

  public interface CampusFetchListener {
    void onCampusFetchFailure(Exception ex);
    void onCampusFetchSuccessful(HashMap<String, String> campusSlugsAndNames);
  }

  public interface GivingMethodsFetchListener {
    void onGivingMethodFetchFailure(Exception ex);
    void onGivingMethodFetchSuccessful(List<GivingMethod> methods);
  }

  public static final String TAG = "ScheduledGivingActivity";
  private MenuItem addMenuItem;
  /**
   * Callers waiting for the next access token; each token result or failure empties this list.
   */
  private List<AuthTokenFetchListener> mAuthTokenFetchListeners;
  private List<CampusFetchListener> mCampusFetchListeners;
  /**
   * Maps attributes.code to attributes.name. An empty map counts as not yet loaded.
   */
  private HashMap<String, String> mCampusSlugsAndNames;
  /**
   * True from the start of a campus fetch until its result or exception arrives, or until the
   * token request fails.
   */
  private boolean mFetchingCampusMap;
  private boolean mFetchingMethods;
  private List<GivingMethodsFetchListener> mGivingMethodsFetchListeners;
  /**
   * Null until the first successful fetch; after that it is never null, because a null result is
   * stored as an empty list.
   */
  private List<GivingMethod> mGivingMethods;
  /**
   * True while an alert from showAlertDialog is on screen, so a second failure cannot stack
   * another dialog.
   */
  private boolean mShowingAlertDialog;

  public ScheduledGivingActivity() {
    this.mCampusSlugsAndNames = new HashMap<>();
    this.mFetchingCampusMap = false;
    this.mFetchingMethods = false;
    this.mShowingAlertDialog = false;
    this.mAuthTokenFetchListeners = new ArrayList<>();
    this.mCampusFetchListeners = new ArrayList<>();
    this.mGivingMethodsFetchListeners = new ArrayList<>();
  }

  /**
   * Adds without a back-stack entry, so Back does not remove this fragment; onCreate uses it for
   * the initial list.
   */
  public void addFragment(Fragment fragment, String tag) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.contents, fragment, tag);
    transaction.commit();
  }

  /**
   * The "add" item shows only when the list fragment fills the container and reports it is neither
   * empty nor loading; it is hidden behind any other fragment.
   */
  public void adjustMenuVisibility() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contents);
    if (fragment instanceof ScheduledGivingListFragment) {
      this.addMenuItem.setVisible(!((ScheduledGivingListFragment) fragment).isEmptyOrLoading());
    } else {
      this.addMenuItem.setVisible(false);
    }
  }

  /**
   * A null listener is ignored. An empty cache starts a fetch, so if the server returns no
   * campuses, every call fetches again; otherwise the listener is answered at once from the cache.
   */
  public void fetchCampusSlugsAndNames(CampusFetchListener campusFetchListener) {
    if (campusFetchListener != null) {
      if (this.mCampusSlugsAndNames.isEmpty()) {
        getAuthTokenAndFetchCampusMap(campusFetchListener);
        return;
      }
      campusFetchListener.onCampusFetchSuccessful(this.mCampusSlugsAndNames);
    }
  }

  private void fetchCampusMap(final String authToken) {
    Result.CallbackAdapter<List<GivingCampus>> callback = new Result.CallbackAdapter<List<GivingCampus>>() {
      @Override
      public void onException(Exception e) {
        // The flag is cleared first so the retry button, or any later request, can start a new
        // fetch.
        ScheduledGivingActivity.this.mFetchingCampusMap = false;
        DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            Log.i(ScheduledGivingActivity.TAG, "Retrying fetchingCampusMap");
            // The retry passes null because the waiting listeners are failed and cleared just
            // below; the retry only refills the cache for later callers.
            ScheduledGivingActivity.this.getAuthTokenAndFetchCampusMap(null);
          }
        };
        ScheduledGivingActivity.this.showAlertDialog(e, R.string.giving_problem_campus_fetch_title,
            R.string.giving_problem_campus_fetch_body, R.string.retry, retryListener);
        for (CampusFetchListener listener : ScheduledGivingActivity.this.mCampusFetchListeners) {
          listener.onCampusFetchFailure(e);
        }
        ScheduledGivingActivity.this.mCampusFetchListeners.clear();
      }

      @Override
      public void onResult(List<GivingCampus> campuses) {
        ScheduledGivingActivity.this.mFetchingCampusMap = false;
        // Clearing first drops campuses the server no longer returns. Entries without attributes
        // are skipped, and a repeated code keeps the last name seen.
        ScheduledGivingActivity.this.mCampusSlugsAndNames.clear();
        for (GivingCampus campus : campuses) {
          GivingCampusAttrs attributes = campus.attributes;
          if (attributes != null) {
            ScheduledGivingActivity.this.mCampusSlugsAndNames.put(attributes.code, attributes.name);
          }
        }
        for (CampusFetchListener listener : ScheduledGivingActivity.this.mCampusFetchListeners) {
          // Every listener receives the same map instance that serves as the cache.
          listener.onCampusFetchSuccessful(ScheduledGivingActivity.this.mCampusSlugsAndNames);
        }
        ScheduledGivingActivity.this.mCampusFetchListeners.clear();
      }
    };
    ApiLifeChurchService.getInstance()
        .getGivingCampuses(authToken, Settings.settings().isStaging())
        .addCallback(callback);
  }

  private void fetchGivingMethods(final String authToken) {
    Result.CallbackAdapter<List<GivingMethod>> callback = new Result.CallbackAdapter<List<GivingMethod>>() {
      @Override
      public void onException(Exception e) {
        ScheduledGivingActivity.this.mFetchingMethods = false;
        DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            Log.i(ScheduledGivingActivity.TAG, "Retrying fetchGivingMethods");
            ScheduledGivingActivity.this.getAuthTokenAndFetchGivingMethods(null);
          }
        };
        ScheduledGivingActivity.this.showAlertDialog(e, R.string.giving_problem_methods_fetch_title,
            R.string.giving_problem_methods_fetch_body2, R.string.retry, retryListener);
        for (GivingMethodsFetchListener listener : ScheduledGivingActivity.this.mGivingMethodsFetchListeners) {
          listener.onGivingMethodFetchFailure(e);
        }
        ScheduledGivingActivity.this.mGivingMethodsFetchListeners.clear();
      }

      @Override
      public void onResult(List<GivingMethod> methods) {
        ScheduledGivingActivity.this.mFetchingMethods = false;
        // A null result becomes an empty list, so later calls read from the cache instead of
        // fetching again.
        if (methods != null) {
          ScheduledGivingActivity.this.mGivingMethods = methods;
        } else {
          ScheduledGivingActivity.this.mGivingMethods = new LinkedList<>();
        }
        for (GivingMethodsFetchListener listener : ScheduledGivingActivity.this.mGivingMethodsFetchListeners) {
          listener.onGivingMethodFetchSuccessful(ScheduledGivingActivity.this.mGivingMethods);
        }
        ScheduledGivingActivity.this.mGivingMethodsFetchListeners.clear();
      }
    };
    ApiLifeChurchService.getInstance()
        .getGivingMethods(authToken, Settings.settings().isStaging())
        .addCallback(callback);
  }

  /**
   * Every call queues its listener and sends its own token request. The first answer notifies
   * every queued listener and clears the queue, so later answers find nothing to notify. For
   * example, onCreate queues two listeners with two requests, and the first token launches both
   * the campus fetch and the methods fetch.
   */
  private void getAuthToken(final AuthTokenFetchListener authTokenFetchListener) {
    this.mAuthTokenFetchListeners.add(authTokenFetchListener);
    Result.CallbackAdapter<String> callback = new Result.CallbackAdapter<String>() {
      @Override
      public void onException(Exception e) {
        // Either fetch may be waiting on this token, so both flags are reset and both listener
        // groups fail. The dialog's button leads to the profile screen rather than to a retry.
        ScheduledGivingActivity.this.mFetchingCampusMap = false;
        ScheduledGivingActivity.this.mFetchingMethods = false;
        ScheduledGivingActivity.this.mAuthTokenFetchListeners.clear();
        DialogInterface.OnClickListener profileListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            ScheduledGivingActivity activity = ScheduledGivingActivity.this;
            Intents.startActivity(activity, Intents.toProfile(activity));
          }
        };
        ScheduledGivingActivity.this.showAlertDialog(e, R.string.giving_problem_methods_fetch_title,
            R.string.giving_problem_methods_fetch_body1, R.string.ok, profileListener);
        for (CampusFetchListener listener : ScheduledGivingActivity.this.mCampusFetchListeners) {
          listener.onCampusFetchFailure(e);
        }
        ScheduledGivingActivity.this.mCampusFetchListeners.clear();
        for (GivingMethodsFetchListener listener : ScheduledGivingActivity.this.mGivingMethodsFetchListeners) {
          listener.onGivingMethodFetchFailure(e);
        }
        ScheduledGivingActivity.this.mGivingMethodsFetchListeners.clear();
      }

      @Override
      public void onResult(String authToken) {
        for (AuthTokenFetchListener listener : ScheduledGivingActivity.this.mAuthTokenFetchListeners) {
          listener.onAuthTokenFetchSuccessful(authToken);
        }
        ScheduledGivingActivity.this.mAuthTokenFetchListeners.clear();
      }
    };
    Settings.securityManager().getAccessToken().addCallback(callback);
  }

  /**
   * The listener is queued even while a fetch is pending, so that fetch will notify it; only a
   * caller arriving while no fetch is pending starts a new one.
   */
  private void getAuthTokenAndFetchCampusMap(final CampusFetchListener campusFetchListener) {
    if (campusFetchListener != null) {
      this.mCampusFetchListeners.add(campusFetchListener);
    }
    if (!this.mFetchingCampusMap) {
      this.mFetchingCampusMap = true;
      getAuthToken(new AuthTokenFetchListener() {
        @Override
        public void onAuthTokenFetchSuccessful(String authToken) {
          ScheduledGivingActivity.this.fetchCampusMap(authToken);
        }
      });
    }
  }

  private void getAuthTokenAndFetchGivingMethods(final GivingMethodsFetchListener givingMethodsFetchListener) {
    if (givingMethodsFetchListener != null) {
      this.mGivingMethodsFetchListeners.add(givingMethodsFetchListener);
    }
    // Same queue-then-start rule as the campus fetch, using the methods flag and queue.
    if (!this.mFetchingMethods) {
      this.mFetchingMethods = true;
      getAuthToken(new AuthTokenFetchListener() {
        @Override
        public void onAuthTokenFetchSuccessful(String authToken) {
          ScheduledGivingActivity.this.fetchGivingMethods(authToken);
        }
      });
    }
  }

  private void onAlertDismissed(DialogInterface dialogInterface) {
    this.mShowingAlertDialog = false;
  }

  /**
   * Returns the first visible fragment in the manager's order, or null if none is visible;
   * showAlertDialog uses this to decide whether to show an alert.
   */
  public Fragment getVisibleFragment() {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if (fragments == null) {
      return null;
    }
    for (Fragment next : fragments) {
      if (next != null && next.isVisible()) {
        return next;
      }
    }
    return null;
  }

  @Override
  public void onActionUp() {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // Entries pushed by replaceFragment are popped one at a time before Back leaves the activity.
    if (supportFragmentManager.getBackStackEntryCount() > 0) {
      supportFragmentManager.popBackStack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setTitle(R.string.giving_scheduled_giving);
    // Only on a fresh start; after recreation the fragment manager already holds the restored list
    // fragment, so adding it again would duplicate it.
    if (bundle == null) {
      addFragment(new ScheduledGivingListFragment(), ScheduledGivingListFragment.TAG);
    }
    // Both fetches start right away so fragments can later be answered from the cache.
    getAuthTokenAndFetchCampusMap(null);
    getAuthTokenAndFetchGivingMethods(null);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.scheduled_giving, menu);
    this.addMenuItem = menu.findItem(R.id.action_add);
    this.addMenuItem.setTitle(R.string.giving_button_add);
    adjustMenuVisibility();
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contents);
    ScheduledGivingListFragment scheduledGivingListFragment = fragment instanceof ScheduledGivingListFragment ? (ScheduledGivingListFragment) fragment : null;
    // The add action is handled only while the list fragment fills the container; otherwise the
    // superclass handles the item.
    if (scheduledGivingListFragment != null && menuItem.getItemId() == R.id.action_add) {
      TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, this.addMenuItem.getTitle().toString());
      scheduledGivingListFragment.addNewScheduledGift();
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  public void replaceFragment(Fragment fragment, String tag) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.contents, fragment, tag);
    // The tag doubles as the back-stack entry name, and onBackPressed pops these entries.
    transaction.addToBackStack(tag);
    transaction.commit();
  }

  @Override
  public void setContentView(Bundle bundle) {
    setContentView(R.layout.activity_scheduled_giving);
  }

  public void showAlertDialog(Exception error, int title, int message, int positiveButton, DialogInterface.OnClickListener okListener) {
    // When no fragment is visible or an alert is already showing, the error is neither tracked nor
    // shown.
    if (getVisibleFragment() != null && !this.mShowingAlertDialog) {
      // A null error is tracked with empty details after the "Scheduled: " prefix.
      String errorDetails = error != null ? error.getMessage() : "";
      TrackingUtilGivingKt.trackGivingError(TrackingUtil.INSTANCE, "Scheduled: " + errorDetails);
      new MaterialAlertDialogBuilder(this).setTitle(title).setMessage(message)
          .setNegativeButton(R.string.cancel, null)
          .setPositiveButton(positiveButton, okListener)
          .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
              ScheduledGivingActivity.this.onAlertDismissed(dialogInterface);
            }
          }).create().show();
      // Cleared by the dismiss listener, which runs however the dialog closes, whether through
      // Cancel, the positive button or an outside tap.
      this.mShowingAlertDialog = true;
    }
  }

  /**
   * A null listener is ignored. A null cache starts a fetch or joins the one already pending;
   * otherwise the listener gets the cached list at once.
   */
  public void fetchGivingMethods(GivingMethodsFetchListener givingMethodsFetchListener) {
    if (givingMethodsFetchListener != null) {
      if (this.mGivingMethods == null) {
        getAuthTokenAndFetchGivingMethods(givingMethodsFetchListener);
      } else {
        givingMethodsFetchListener.onGivingMethodFetchSuccessful(this.mGivingMethods);
      }
    }
  }
}
