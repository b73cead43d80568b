/*
 * Runs the giving flow as a set of named states such as "intro", "form", "methods" and
 * "submitting", each shown by putting one child fragment into R.id.child_fragment through
 * proceedTo. One GivingState holds the amount, fund, frequency, campus, loaded giving methods and
 * the selected method; child fragments read it through getGivingState, and it is saved to and
 * loaded from the instance state bundle. Giving methods load in a chain: access token, then a
 * preflight check, then the API call, then a Google Pay availability check, and only then are the
 * list and the default selection applied. A state requested while the fragment is not between
 * onResume and onStop is stored in mFirstState and shown on the next onResume. A local
 * "giving_methods_changed" broadcast or a change of logged-in user starts a reload.
 */
package church.life.app.ui.giving;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import church.life.Settings;
import church.life.api.ApiLifeChurchService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.model.Optional;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AccountUtil;
import church.life.app.util.AppMessagesUtil;
import church.life.app.util.GivingUtil;
import church.life.app.util.PaymentsUtil;
import church.life.data.model.Location;
import church.life.lccommon.model.tracking.GivingBreadcrumb;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilGivingKt;
import church.life.remote.model.giving.GivingMethod;
import church.life.task.MetricsTasks;
import church.life.util.TimeUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import nuclei.task.Result;

/**
 * Child fragments report back through MethodFragmentListener and CardInputFragmentListener; the
 * Google API client callbacks do nothing except log a connection failure.
 */
public class GivingFragment extends BaseFragment
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        MethodFragmentListener,
        CardInputFragment.CardInputFragmentListener {

    //region Private static variables
    private static final String TAG = "GivingF";

    /**
     * Bundle key for the state to show first; newInstance writes it and onCreate copies it into
     * mFirstState.
     */
    private static final String ARG_FIRST_STATE = "ARG_FIRST_STATE";
    //endregion

    private Disposable mDisposable;

    /**
     * Created anew in each onCreateView, so it is null until the view is first created.
     */
    private GivingState mGivingState;

    /**
     * State that onResume shows. proceedTo also parks a target here while the view is inactive,
     * and restartProcess returns to it.
     */
    private String mFirstState = "intro";
    /**
     * True only from onResume to onStop; proceedTo checks it so that child fragment transactions
     * run only inside that window.
     */
    private boolean mViewIsActive = false;
    /**
     * Prevents overlapping method fetches. It is set before the API call and cleared once its
     * result or exception has been handled.
     */
    private boolean fetchingMethods = false;
    /**
     * True once saved state has been loaded, so late frequency and fund callbacks keep it.
     */
    private boolean mStateRestored = false;

    // State that was active before the help display
    private String mPreHelpState = "intro";

    //region onDestroy
    @Override
    public void onDestroy() {
        // Ends the logged-in-user subscription made in onViewCreated, so onLoggedInUserChanged is
        // not called after destruction.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }
    //endregion

    //region GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnectionSuspended(int cause) {

    }
    //endregion

    //region Accessor methods
    public void addedGivingMethod(final GivingMethod method) {
        // Creates the list when none is loaded yet, so the added method is never dropped.
        final GivingState state = getGivingState();
        if (state.givingMethods == null) {
            state.givingMethods = new LinkedList<>();
        }
        state.givingMethods.add(method);

        // Switch to (and select) the newly added method.
        GivingUtils.choseGivingMethod(state.givingMethods.size() - 1, state, getContext());
    }
    //endregion

    //region Accessor methods
    /**
     * Reloads the giving methods when none are loaded yet or when a reload is forced.
     */
    public void fetchGivingMethods(final boolean rebuildForm) {
        final GivingState givingState = getGivingState();

        // Clear out any old givingMethods
        if (givingState.givingMethods == null
                || givingState.givingMethods.isEmpty()
                || rebuildForm) {

            givingState.givingMethods = new LinkedList<>();
            givingState.methodLabel = getString(R.string.loading);
            // The actual request happens later, in fetchGivingMethods(String), reached through
            // onAccessTokenReceived and onPreflightChecked.
            AccountUtil.accessToken(this::onAccessTokenReceived);
        }
    }
    //endregion

    //region Private accessor methods
    public GivingState getGivingState() {
        return mGivingState;
    }

    private String getInitialAmount() {
        // An empty default keeps the amount.isEmpty() check in onResume from seeing null.
        return Intents.findString(this, "amount", "");
    }

    private String getInitialCampus() {
        // Campus comes from the "campus" extra, else the favorite location's slug, else null; both
        // sources are lowercased with Locale.US.
        String campus = Intents.findString(this, "campus", null);
        if (campus != null) {
            return campus.toLowerCase(Locale.US);
        }
        Location loc = Settings.settings().getFavoriteLocation();
        return loc != null ? loc.slug.toLowerCase(Locale.US) : null;
    }

    private void setInitialFrequency() {
        final String initialKey = Intents.findString(this, "frequency", null);
        // Frequencies load asynchronously, so the frequency is set in onFrequenciesFetched,
        // possibly after saved state has been loaded.
        GivingUtils.fetchFrequencies("", new GivingUtils.FetchCallback() {
            @Override
            public void onFetched() {
                onFrequenciesFetched(initialKey);
            }
        });
    }
    //endregion

    //region Private methods
    private void setInitialFund() {
        final String initialKey = Intents.findString(this, "fund", null);
        // Same asynchronous pattern as setInitialFrequency; the fund is applied in onFundsFetched.
        GivingUtils.fetchFunds("", new GivingUtils.FetchCallback() {
            @Override
            public void onFetched() {
                onFundsFetched(initialKey);
            }
        });
    }

    /**
     * Gives the title for the current state. "history_detail" uses the payment date of the
     * selected history item, and any state not listed falls back to the giving tab title.
     */
    public String getStateTitle() {
        final GivingState givingState = getGivingState();

        final String state = givingState.state;

        if (state.contentEquals("methods")) {
            return getString(R.string.giving_choose_method_title);

        } else if (state.contentEquals("newmethod")) {
            return getString(R.string.giving_enter_method_title);

        } else if (state.contentEquals("help")) {
            return getString(R.string.giving_help_title);

        } else if (state.contentEquals("history")) {
            return getString(R.string.giving_history_title);

        } else if (state.contentEquals("history_detail")) {
            return TimeUtils.getStringDateFromTimestamp(getGivingState().givingHistoryItem.attributes.payment_date);

        } else {
            return getString(R.string.tab_giving);
        }
    }

    private void handleFetchGivingMethodsWithTokenException(Exception e) {
        final FragmentActivity activity = getActivity();
        // Returns without showing anything when detached, since both the message and the dialog
        // need an activity.
        if (activity == null) {
            return;
        }

        AppMessagesUtil.showErrorMessage(activity, e);

        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.giving_problem_methods_fetch_title)
                .setMessage(R.string.giving_problem_methods_fetch_body2)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.retry, this::retryFetchGivingMethods).create().show();
    }

    /**
     * Resets mStateRestored first, so that the frequency and fund fetches started here may fill in
     * their values. When startFresh is true, the method list is set to null so that a later
     * navigation loads it again. Selection then starts at index 0.
     */
    private void initGivingState(boolean startFresh) {
        // Initialize variables
        mStateRestored = false;
        mGivingState.clear();
        mGivingState.amount = getInitialAmount();
        setInitialFrequency();
        setInitialFund();
        mGivingState.campus = getInitialCampus();

        if (startFresh) {
            mGivingState.givingMethods = null;
        }
        GivingUtils.choseGivingMethod(0, mGivingState, getContext());
    }
    //endregion

    //region Callback
    private void onFrequenciesFetched(final String initialFrequencyKey) {
        // Keeps a restored frequency; the fetched initial value is written only when nothing was
        // restored or the restored frequency is null.
        if (mStateRestored && getGivingState().frequency != null) {
            return;
        }
        GivingState currentState = getGivingState();
        currentState.frequency = GivingUtils.getInitialFrequency(initialFrequencyKey);
    }

    private void onFundsFetched(final String initialFund) {
        // Same rule as for frequency: a restored non-null fund is kept.
        if (mStateRestored && getGivingState().fund != null) {
            return;
        }
        GivingState currentState = getGivingState();
        currentState.fund = GivingUtils.getInitialFund(initialFund);
    }
    //endregion

    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // A "giving_methods_changed" broadcast forces a reload with rebuildForm true, so the
        // existing list is discarded.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "giving_methods_changed":
                    fetchGivingMethods(true);
                    break;
            }
        }
    };

    private void retryFetchGivingMethods(@SuppressWarnings("unused") final DialogInterface dialog,
                                         @SuppressWarnings("unused") final int buttonId) {
        Log.i("GivingFragment", "Retrying fetchGivingMethods");
        fetchGivingMethods(true);
    }

    /**
     * Passes the token through to the preflight callback, so the method fetch runs only after the
     * preflight answers.
     */
    private Unit onAccessTokenReceived(final String token) {
        // Run the giving preflight check before fetching the methods
        GivingUtil.preflight(isValid -> onPreflightChecked(token, isValid));
        return null;
    }

    private Unit onPreflightChecked(final String token, final Boolean isValid) {
        // If the preflight fails, no fetch is made; the label changes only while attached, because
        // getString needs a context.
        if (isValid) {
            // The preflight passed; fetch the list of giving methods
            fetchGivingMethods(token);

        } else {
            // The preflight failed; show the failure in the method label
            if (isAdded()) {
                getGivingState().methodLabel = getString(R.string.failed);
            }
        }
        return null;
    }

    /**
     * Runs on the main thread for each distinct user value. When logged in, methods load if none
     * are present. When logged out, the state is reset and the method list is dropped.
     */
    private void onLoggedInUserChanged(final Optional user) throws Exception {
        if (AccountUtil.isLoggedIn()) {
            fetchGivingMethods(false);

        } else {
            initGivingState(true);
        }
    }

    /**
     * Any arguments bundle makes onResume go to mFirstState even when an amount is present.
     */
    public static GivingFragment newInstance(final String firstState) {
        GivingFragment fragment = new GivingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FIRST_STATE, firstState);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps each state to the screen before it and returns true when the press is handled here.
     * "submitting" and "thankyou" swallow the press without moving; "help" returns to the state
     * recorded when help opened. "intro", "amount", "confirm" and unknown states return false,
     * leaving the press to the host.
     */
    public boolean onBackPressed() {
        final GivingState givingState = getGivingState();
        final String state = givingState.state;

        if (state.contentEquals("form")) {
            proceedBackTo("intro");
            return true;

        } else if (state.contentEquals("methods")) {
            proceedBackTo("form");
            return true;

        } else if (state.contentEquals("newmethod")) {
            proceedBackTo("methods");
            return true;

        } else if (state.contentEquals("submitting")) {
            return true; // Don't allow the user to navigate back

        } else if (state.contentEquals("thankyou")) {
            return true; // Don't allow the user to navigate back

        } else if (state.contentEquals("help")) {
            // Go back to wherever we came from
            proceedBackTo(mPreHelpState);
            return true;

        } else if (state.contentEquals("history")) {
            proceedBackTo("intro");
            return true;

        } else if (state.contentEquals("history_detail")) {
            proceedBackTo("history");
            return true;

        } else if (state.contentEquals("paypal_web")) {
            proceedBackTo("form");
            return true;
        }
        return false;
    }

    public void onHelpMenuSelected() {
        // Opened as a backwards move, so no breadcrumb is tracked for help.
        proceedTo("help", true);
    }

    public void proceedBackTo(final String state) {
        // The backwards flag only suppresses breadcrumb tracking; the screen change is the same as
        // going forward.
        proceedTo(state, true);
    }

    public void proceedTo(final String state) {
        proceedTo(state, false);
    }

    /**
     * Stops on a null token, a fetch already in flight, or a detached fragment. The in-flight flag
     * is set only after these checks, and each result path clears it.
     */
    private void fetchGivingMethods(final String token) {
        if (token == null) {
            return;
        }
        if (fetchingMethods) {
            return;
        }
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        fetchingMethods = true;

        ApiLifeChurchService.getInstance()
                .getGivingMethods(token, Settings.settings().isStaging())
                .addCallback(
                        new Result.CallbackAdapter<List<GivingMethod>>() {
                            @Override
                            public void onResult(List<GivingMethod> givingMethods) {
                                // A result that arrives after detaching is dropped, but the flag
                                // is still cleared so later fetches can run.
                                if (!isAdded()) {
                                    fetchingMethods = false;
                                    return;
                                }
                                // Methods are applied only once Google Pay availability is known,
                                // because that decides whether a Google Pay entry is added.
                                PaymentsUtil.checkAvailability(
                                        activity,
                                        isGooglePayAvailable -> applyGivingMethods(givingMethods, isGooglePayAvailable)
                                );
                            }

                            private Unit applyGivingMethods(List<GivingMethod> givingMethods, Boolean isGooglePayAvailable) {
                                GivingState state = getGivingState();
                                // Selection rule. With no methods returned, the index stays -1, or
                                // becomes -3 if a method was selected before. Otherwise the index
                                // of the last method marked is_default is chosen, else 0; for [A,
                                // B(default), C] it is 1.
                                int validIndex = -1;
                                if (givingMethods == null || givingMethods.isEmpty()) {
                                    // No methods were returned from the API.
                                    if (getGivingState().methodIndex != -1) {
                                        validIndex = -3;
                                    }
                                    state.givingMethods = new LinkedList<>();

                                } else {
                                    // One or more giving methods were returned from the API.
                                    // Select the one marked as default, otherwise the first one.
                                    validIndex = 0;
                                    for (int i = 0; i < givingMethods.size(); i++) {
                                        if (givingMethods.get(i).attributes.is_default) {
                                            validIndex = i;
                                        }
                                    }

                                    state.givingMethods = givingMethods;
                                }
                                // The Google Pay entry is added after the index is computed from
                                // the API list.
                                if (isGooglePayAvailable) {
                                    GivingUtils.addGooglePayMethod(state.givingMethods);
                                }

                                GivingUtils.choseGivingMethod(validIndex, state, getContext());

                                // If the form is currently showing, its fields are refilled with
                                // the new selection.
                                if (isAdded()) {
                                    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.child_fragment);
                                    if (fragment instanceof FormFragment) {
                                        ((FormFragment) fragment).fillUIFields();
                                    }
                                }
                                // Cleared only after the state and UI are updated, so an
                                // overlapping fetch cannot interleave with the update.
                                fetchingMethods = false;

                                return Unit.INSTANCE;
                            }

                            @Override
                            public void onException(final Exception e) {
                                // Cleared before the detached check, so a retry stays possible
                                // either way.
                                fetchingMethods = false;
                                if (!isAdded()) {
                                    return;
                                }
                                handleFetchGivingMethodsWithTokenException(e);
                            }
                        });
    }

    /**
     * While the view is inactive, the target is stored in mFirstState and onResume shows it later.
     * Otherwise a child fragment is built for the state. An unknown state builds nothing and
     * leaves the current screen and state unchanged.
     */
    private void proceedTo(final String state, final boolean backwards) {
        if (!mViewIsActive && state != "submitting") {
            // Not allowed to do any fragment mutations outside of onResume..onStop period
            mFirstState = state;
            return;
        }

        final BaseFragment fragment;
        GivingBreadcrumb breadCrumb = null;

        if (state.contentEquals("intro")) {
            // The intro is skipped for logged-in users or once giving onboarding has been seen, in
            // which case the form shows directly.
            final boolean skipIntro = Settings.securityManager().isLoggedIn()
                    || Settings.settings().getHasSeenGivingOnboarding() > 0;

            if (skipIntro) {
                fragment = FormFragment.newInstance();
                breadCrumb = GivingBreadcrumb.FORM;
            } else {
                fragment = IntroFragment.newInstance();
                breadCrumb = GivingBreadcrumb.INTRO;
            }
            trackGivingPageView(state);

        } else if (state.contentEquals("paypal_web")) {
            // The web fragment reports its result through onPayPalTokenReceived.
            fragment = PayPalWebFragment.newInstance(getGivingState().paypalAuthUrl, this::onPayPalTokenReceived);

        } else if (state.contentEquals("amount")) {
            fragment = AmountFragment.newInstance();

        } else if (state.contentEquals("form")) {
            fragment = FormFragment.newInstance();
            trackGivingPageView(state);
            breadCrumb = GivingBreadcrumb.FORM;

        } else if (state.contentEquals("methods")) {
            fragment = MethodFragment.newInstance(
                    getGivingState().givingMethods, getGivingState().methodIndex, this);
            breadCrumb = GivingBreadcrumb.PAYMENT_METHODS;

        } else if (state.contentEquals("newmethod")) {
            fragment = CardInputFragment.newInstance(this, true);

        } else if (state.contentEquals("confirm")) {
            fragment = ConfirmFragment.newInstance();

        } else if (state.contentEquals("submitting")) {
            fragment = SubmittingFragment.newInstance();
            trackGivingPageView(state);
            breadCrumb = GivingBreadcrumb.SUBMITTING;

        } else if (state.contentEquals("thankyou")) {
            fragment = ThankYouFragment.newInstance();
            trackGivingPageView(state);
            breadCrumb = GivingBreadcrumb.THANK_YOU;

        } else if (state.contentEquals("history")) {
            fragment = HistoryFragment.newInstance();

        } else if (state.contentEquals("history_detail")) {
            fragment = HistoryDetailFragment.newInstance();

        } else if (state.contentEquals("help")) {
            fragment = HelpFragment.newInstance();
            // Recorded before the state is overwritten below, so back from help returns here.
            mPreHelpState = getGivingState().state;

        } else {
            fragment = null;
        }

        if (fragment != null) {
            // Update the current state
            getGivingState().state = state;

            // Replace the child fragment
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.child_fragment, fragment);
            // Once instance state is saved, commitNow would throw, so the commit allows state loss
            // instead.
            if (fragmentManager.isStateSaved()) {
                fragmentTransaction.commitNowAllowingStateLoss();
            } else {
                fragmentTransaction.commitNow();
            }

            // Refresh the options menu
            getActivity().supportInvalidateOptionsMenu();
            // Breadcrumbs record only forward moves into states that define one.
            if (!backwards && breadCrumb != null) {
                TrackingUtilGivingKt.trackGivingBreadcrumb(TrackingUtil.INSTANCE, breadCrumb);
            }
        }

        // Load the givingMethods if they haven't been loaded already
        if (getGivingState().givingMethods == null || getGivingState().givingMethods.isEmpty()) {
            // Any navigation with an empty method list starts a load. Overlapping fetches are
            // stopped by the fetchingMethods flag.
            fetchGivingMethods(false);
        }
    }

    private Unit onPayPalTokenReceived(String token) {
        // A non-null token is stored and submission follows; a null token goes back to the form.
        // Both moves use proceedBackTo, so no breadcrumb is tracked.
        if (token != null) {
            getGivingState().paypalToken = token;
            proceedBackTo("submitting");
        } else {
            proceedBackTo("form");
        }
        return Unit.INSTANCE;
    }

    private void trackGivingPageView(String page) {
        // Sends the person alias id when logged in, otherwise an empty string.
        MetricsTasks.trackEvent("church.life.giving.page_view",
                page,
                AccountUtil.getLoggedInUser() != null ? Objects.toString(AccountUtil.getLoggedInUser().getPersonAliasId(), "") : "",
                Settings.settings().currentEnvironment());
    }

    @Override
    public void onActiveSectionChanged() {
    }

    /**
     * Restart the giving process from the first state.
     */
    public void restartProcess() {
        // Passes false, so the loaded method list is not set to null before returning to
        // mFirstState.
        initGivingState(false);
        proceedBackTo(mFirstState);
    }

    // Google Play Services

    //region GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(@SuppressWarnings("unused") final Bundle connectionHint) {

    }
    //endregion

    //region GoogleApiClient.OnConnectionFailedListener
    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        Log.w(TAG, "onConnectionFailed for GoogleApiClient; code " + result);
    }
    //endregion

    //region Child fragment events
    @Override
    public void onAddInputMethodSuccessful(final GivingMethod method) {
        // The new method is added and selected before returning, so the form shows it.
        addedGivingMethod(method);
        proceedBackTo("form");
    }

    /**
     * Shows the screen for entering a new payment method.
     */
    @Override
    public void onAddNewMethodClicked() {
        // Passed as backwards, so no breadcrumb is tracked for this screen.
        proceedTo("newmethod", true);
    }

    /**
     * Clears the method selection, tells the user PayPal is added later and returns to the form.
     */
    @Override
    public void onAddPayPalMethod() {
        // Index -1 leaves no method selected.
        GivingUtils.choseGivingMethod(-1, mGivingState, getContext());
        Toast.makeText(getContext(), R.string.paypal_add_later, Toast.LENGTH_LONG).show();
        proceedBackTo("form");
    }

    /**
     * The user has chosen a payment method; select it and return to the form.
     */
    @Override
    public void onGivingMethodSelected(final int selected) {
        GivingUtils.choseGivingMethod(selected, getGivingState(), getContext());
        proceedBackTo("form");
    }
    //endregion

    public boolean shouldShowBackButton() {
        final GivingState givingState = getGivingState();
        final String state = givingState.state;

        // Back is shown only for the screens reached from the form or intro.
        return state.contentEquals("methods")
                || state.contentEquals("newmethod")
                || state.contentEquals("help")
                || state.contentEquals("history")
                || state.contentEquals("history_detail");
    }

    //region Fragment lifecycle
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments override the default "intro".
        if (getArguments() != null && getArguments().containsKey(ARG_FIRST_STATE)) {
            mFirstState = getArguments().getString(ARG_FIRST_STATE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("giving_methods_changed");
        // Registered here, before any view exists, and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Order matters: initGivingState resets mStateRestored, then the saved bundle overwrites
        // the fresh values and sets the flag, so late frequency or fund callbacks do not replace
        // restored values.
        mGivingState = new GivingState();
        initGivingState(true);

        if (savedInstanceState != null) {
            mGivingState.loadFromInstanceState(savedInstanceState);
            mStateRestored = true;
        }
        return inflater.inflate(R.layout.fragment_giving, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Runs the rebuildForm-false fetch, which does nothing when methods are already loaded.
        fetchGivingMethods(false);

        super.onViewCreated(view, savedInstanceState);

        // distinctUntilChanged passes only user changes to onLoggedInUserChanged, which runs on
        // the main thread.
        mDisposable = AccountUtil.getLoggedInUserObservable()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoggedInUserChanged);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for the Google Pay payment-data request go to the child fragment currently
        // showing; other request codes are not forwarded.
        if (requestCode == PaymentsUtil.getLoadPaymentDataRequestCode()) {
            // Forward the payment data result to the current child fragment
            Fragment f = getChildFragmentManager().findFragmentById(R.id.child_fragment);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Loads the same bundle again after the view hierarchy is restored, and marks the
            // state as restored.
            mGivingState.loadFromInstanceState(savedInstanceState);
            mStateRestored = true;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the shared state so that onCreateView and onViewStateRestored can load it back.
        mGivingState.saveToInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewIsActive = true;
        // With a Google Pay token present, no navigation is done, so the current child screen
        // stays as it is.
        if (getGivingState().googlePayToken == null) {
            // If there is a non-empty amount in state, skip ahead to the form.
            if (getGivingState().amount.isEmpty() || getArguments() != null) {
                // With amount "25" from the intent and no arguments, the form is shown; with an
                // empty amount or any arguments, mFirstState is shown.
                proceedTo(mFirstState, false);
            } else {
                proceedTo("form", false);
            }
        }
    }

    @Override
    public void onStop() {
        // From here on proceedTo only records the target state.
        mViewIsActive = false;
        super.onStop();
    }
    //endregion
}
