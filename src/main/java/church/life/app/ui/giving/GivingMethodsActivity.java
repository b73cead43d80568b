/*
 * Hosts the payment-method screens in one container, swapping a method list for a card-entry form
 * and back, and caches the user's giving methods for any fragment that asks. A fetch first obtains
 * an access token, then calls the giving API. Callers wait in listener lists and are all answered
 * together when the request ends, while mFetchingMethods stops a second request from starting in
 * the meantime. A failure shows at most one alert at a time and fails every queued caller. Picking
 * a method, adding a card or adding PayPal passes the choice to GivingUtil and leaves the screen.
 */
package church.life.app.ui.giving;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import church.life.Settings;
import church.life.api.ApiLifeChurchService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseActivity;
import church.life.app.util.GivingUtil;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilGivingKt;
import church.life.remote.model.giving.GivingMethod;

import java.util.ArrayList;
import java.util.List;

import nuclei.task.Result;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class GivingMethodsActivity extends BaseActivity implements MethodFragmentListener,
        CardInputFragment.CardInputFragmentListener {

    public static final String TAG = "GivingMethodsActivity";

    /**
     * Cache of the last fetched methods, cleared and refilled in place and never reassigned, so
     * the reference passed to MethodFragment in onCreate is this same object; empty means not
     * loaded yet, which makes fetchGivingMethods go to the network.
     */
    private List<GivingMethod> mGivingMethods = new ArrayList<>();
    /**
     * True from the start of a token-then-fetch sequence until one of its callbacks finishes;
     * while it is set, new requests only queue their listener.
     */
    private boolean mFetchingMethods = false;
    /**
     * Set once a dialog is shown and cleared by its dismiss listener, so errors that arrive while
     * one alert is up are dropped.
     */
    private boolean mShowingAlertDialog = false;
    /**
     * Callers waiting on the current request; each list is emptied after its callbacks run, so no
     * listener is called twice.
     */
    private List<AuthTokenFetchListener> mAuthTokenFetchListeners = new ArrayList<>();
    private List<GivingMethodsFetchListener> mGivingMethodsFetchListeners = new ArrayList<>();

    public interface AuthTokenFetchListener {
        void onAuthTokenFetchSuccessful(String authToken);
    }

    public interface GivingMethodsFetchListener {
        void onGivingMethodFetchSuccessful(List<GivingMethod> methods);

        void onGivingMethodFetchFailure(Exception error);
    }

    /**
     * Installs the first fragment without a back-stack entry and commits synchronously, so
     * pressing back from it falls through to closing the activity.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.contents, fragment, tag);
        fragmentTransaction.commitNow();
    }

    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    @Override
    public void onActionUp() {
        onBackPressed();
    }

    @Override
    public void onActiveSectionChanged() {
    }

    @Override
    public void onAddInputMethodSuccessful(GivingMethod givingMethod) {
        // GivingUtil refreshes its data first; going back then pops the card form and shows the
        // list again.
        GivingUtil.refreshPrivateParameters(true);
        onBackPressed();
    }

    @Override
    public void onAddNewMethodClicked() {
        // Goes through replaceFragment so the card form lands on the back stack and onBackPressed
        // returns to the list.
        CardInputFragment fragment = CardInputFragment.newInstance(this, true);
        replaceFragment(fragment, "CardInputFragment");
    }

    @Override
    public void onAddPayPalMethod() {
        // PayPal is handed to GivingUtil and the whole activity closes, instead of a fragment
        // being popped.
        GivingUtil.selectNewPayPal();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Card-entry screens added by replaceFragment are popped first; only an empty back stack
        // lets the default behaviour close the activity.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.payment_methods);

        // In selection mode (extra is_selecting) the cached methods are shown for picking, and
        // that list is still empty here until a fetch fills it; otherwise a list-and-details view
        // is shown.
        boolean isSelecting = getIntent().getBooleanExtra("is_selecting", false);
        Fragment fragment;
        if (isSelecting) {
            fragment = MethodFragment.newInstance(mGivingMethods, -3, this);
        } else {
            fragment = MethodFragment.newInstanceForListAndDetails();
        }

        addFragment(fragment, "MethodFragment");
    }

    @Override
    public void onGivingMethodSelected(int selectionIndex) {
        // A valid index picks a cached method, -2 picks Google Pay, and any other value picks
        // nothing; every case then goes back.
        if (mGivingMethods != null && 0 <= selectionIndex && selectionIndex < mGivingMethods.size()) {
            GivingUtil.selectPaymentMethod(mGivingMethods.get(selectionIndex));
        } else if (selectionIndex == -2) {
            GivingUtil.selectGooglePay();
        }

        onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.contents, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    @Override
    public void setContentView(Bundle restorBeforehand) {
        // Supplies the layout that holds R.id.contents, the container that addFragment and
        // replaceFragment fill.
        setContentView(R.layout.activity_giving_method);
    }

    public void showAlertDialog(Exception error, int title, int message, int positiveButton, DialogInterface.OnClickListener okListener) {
        Fragment fragment = getVisibleFragment();
        // Does nothing when no fragment is visible or another alert is showing, and the error is
        // tracked only when a dialog is actually shown; a null error is tracked with an empty
        // detail string.
        if (fragment != null && !mShowingAlertDialog) {
            String errorDetails = error != null ? error.getMessage() : "";
            TrackingUtilGivingKt.trackGivingError(TrackingUtil.INSTANCE, "Payment Methods: " + errorDetails);

            DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mShowingAlertDialog = false;
                }
            };
            new MaterialAlertDialogBuilder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(positiveButton, okListener)
                    .setOnDismissListener(dismissListener)
                    .create()
                    .show();
            // Set after show(); dismissing the dialog by either button or by cancelling runs
            // dismissListener, which clears it.
            mShowingAlertDialog = true;
        }
    }

    public void fetchGivingMethods(GivingMethodsFetchListener listener) {
        fetchGivingMethods(listener, false);
    }

    public void fetchGivingMethods(GivingMethodsFetchListener listener, Boolean forceReload) {
        if (listener != null) {
            // A non-empty cache is returned synchronously, while an empty cache or forceReload
            // starts a network fetch or joins one already running; a null listener makes the call
            // do nothing, even with forceReload.
            if (mGivingMethods.isEmpty() || forceReload) {
                getAuthTokenAndFetchGivingMethods(listener);
            } else {
                listener.onGivingMethodFetchSuccessful(mGivingMethods);
            }
        }
    }

    private void fetchGivingMethods(String authToken) {
        Result.CallbackAdapter callback = new Result.CallbackAdapter<List<GivingMethod>>() {
            @Override
            public void onException(Exception exception) {
                // The in-flight flag is cleared before the dialog appears, so its retry button can
                // start a new request.
                mFetchingMethods = false;

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.i(TAG, "Retrying fetchGivingMethods");
                        // No listener is passed because the queued callers are failed and cleared
                        // below; a retry only refills the cache.
                        getAuthTokenAndFetchGivingMethods((GivingMethodsFetchListener) null);
                    }
                };

                showAlertDialog(exception,
                        R.string.giving_problem_methods_fetch_title,
                        R.string.giving_problem_methods_fetch_body2,
                        R.string.retry,
                        listener);

                for (GivingMethodsFetchListener l : mGivingMethodsFetchListeners) {
                    l.onGivingMethodFetchFailure(exception);
                }

                mGivingMethodsFetchListeners.clear();
            }

            @Override
            public void onResult(List<GivingMethod> result) {
                mFetchingMethods = false;

                // A null result leaves the cache empty, so the next fetchGivingMethods call
                // fetches again.
                mGivingMethods.clear();
                if (result != null) {
                    mGivingMethods.addAll(result);
                }

                for (GivingMethodsFetchListener l : mGivingMethodsFetchListeners) {
                    l.onGivingMethodFetchSuccessful(mGivingMethods);
                }

                mGivingMethodsFetchListeners.clear();
            }
        };
        // The token and the staging setting from Settings both go to the API call.
        ApiLifeChurchService.getInstance().getGivingMethods(authToken, Settings.settings().isStaging()).addCallback(callback);
    }

    private void getAuthToken(AuthTokenFetchListener listener) {
        if (listener != null) {
            mAuthTokenFetchListeners.add(listener);
        }

        Result.CallbackAdapter callback = new Result.CallbackAdapter<String>() {
            @Override
            public void onException(Exception exception) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intents.startActivity(GivingMethodsActivity.this, Intents.toProfile(GivingMethodsActivity.this));
                    }
                };

                // A token failure ends the whole sequence: the flag and the token queue are reset,
                // and every queued method listener gets the exception. The dialog's OK opens the
                // profile screen.
                mFetchingMethods = false;
                mAuthTokenFetchListeners.clear();

                showAlertDialog(exception,
                        R.string.giving_problem_methods_fetch_title,
                        R.string.giving_problem_methods_fetch_body1,
                        R.string.ok,
                        listener);

                for (GivingMethodsFetchListener l : mGivingMethodsFetchListeners) {
                    l.onGivingMethodFetchFailure(exception);
                }

                mGivingMethodsFetchListeners.clear();
            }

            @Override
            public void onResult(String authToken) {
                // Hands the token to each waiter; in this class the only waiter is the one added
                // by getAuthTokenAndFetchGivingMethods, which starts the method fetch.
                for (AuthTokenFetchListener l : mAuthTokenFetchListeners) {
                    l.onAuthTokenFetchSuccessful(authToken);
                }

                mAuthTokenFetchListeners.clear();
            }
        };
        Settings.securityManager().getAccessToken().addCallback(callback);
    }

    private void getAuthTokenAndFetchGivingMethods(GivingMethodsFetchListener listener) {
        if (listener != null) {
            mGivingMethodsFetchListeners.add(listener);
        }

        // Only the first caller starts the token request, and later callers during it just queue.
        // Example: two fragments calling one after the other produce one token request and one API
        // call, and both receive the same list.
        if (!mFetchingMethods) {
            mFetchingMethods = true;

            AuthTokenFetchListener listener2 = new AuthTokenFetchListener() {
                @Override
                public void onAuthTokenFetchSuccessful(String authToken) {
                    fetchGivingMethods(authToken);
                }
            };

            getAuthToken(listener2);
        }
    }
}
