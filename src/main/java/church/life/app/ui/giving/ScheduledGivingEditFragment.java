/*
 * Lets a user edit or delete one existing scheduled gift, received through newInstance. When the
 * view is created, initData asks the host ScheduledGivingActivity for the user's giving methods
 * and a campus map. Each callback clears its fetch flag and calls showContentLayout, which keeps
 * the progress bar up until both flags are false. Popups and the method and card-input child
 * fragments write the chosen values into fields, many of them mirrored in GivingState. Save and
 * delete first fetch an access token through AccountUtil, then call ApiLifeChurchService, and
 * return to the previous screen on success.
 */
package church.life.app.ui.giving;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import church.life.Settings;
import church.life.api.ApiLifeChurchService;
import church.life.api.ApiService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.widgets.FontLayoutInflaterFactory;
import church.life.app.util.AccountUtil;
import church.life.app.util.AppMessagesUtil;
import church.life.remote.model.giving.GivingMethod;
import church.life.remote.model.giving.ScheduledGivingData;
import church.life.remote.model.giving.ScheduledGivingDataAttributes;
import church.life.remote.model.giving.ScheduledGivingDataPaymentMethod;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import nuclei.task.Result;

public class ScheduledGivingEditFragment extends BaseFragment
        implements CampusFragment.OnCampusSelectedListener,
        DatePickerDialog.OnDateSetListener,
        MethodFragmentListener,
        ScheduledGivingActivity.GivingMethodsFetchListener,
        ScheduledGivingActivity.CampusFetchListener,
        CardInputFragment.CardInputFragmentListener
{
    public static final String TAG = "ScheduledGivingEditFragment";

    private TextView mFrequencyView;
    private TextView mFundView;
    private TextView mCampusView;
    private TextView mProcessGiftOnView;
    private TextView mGivingMethodView;
    private AppCompatImageView mGivingMethodLastImageView;
    private EditText mAmountView;
    private Button mDeleteButton;

    /**
     * Holds the fund, frequency and start date that fillUIFields and the save request read. It is
     * created only when still null, so it outlives the view when the fragment instance is reused.
     */
    private GivingState mGivingState;
    /**
     * Set only by newInstance. When it is null, onViewCreated shows the error layout instead of
     * loading anything.
     */
    private ScheduledGivingData mScheduledGivingData;

    /**
     * These fields are what showContentLayout draws. mAmount is rewritten on every keystroke by
     * the amount TextWatcher, and its text is what the save request sends.
     */
    private String mFrequency;
    private String mFund;
    private String mAmount;
    private String mSelectedCampus;
    private String mGivingMethodLabel;
    private int mGivingMethodIcon;

    /**
     * Passed to the date popup so it can tell a start date the user picked apart from the gift's
     * stored one.
     */
    private boolean mWasDateSet = false;
    /**
     * Guards the seeding in initData so it happens once per fragment instance. Edits made before a
     * view recreation are therefore not overwritten by the gift's stored values.
     */
    private boolean mDataLoaded = false;
    /**
     * Set while a delete request is in flight so a second confirmation cannot send another.
     * onDeleteRequestResponseReceived clears it.
     */
    private boolean mIsDeletingScheduledGivingData;

    /**
     * Stays null until a method fetch succeeds for a gift that is not Apple Pay or Google Pay.
     * prepareAndShowGivingMethodPopup treats null as "not loaded" and shows an alert.
     */
    private List<GivingMethod> mGivingMethods;

    private Button mSaveButton;

    private ProgressBar mProgressBar;

    /**
     * Defaults to now and is replaced by the gift's next payment date on first load. It is sent to
     * the server as whole seconds.
     */
    private    Date mStartDate = new Date();

    /**
     * Maps a campus key to its display name. showContentLayout looks up mSelectedCampus here, and
     * an empty map makes the campus popup show an alert instead.
     */
    private    HashMap<String, String> mCampusSlugsAndNames = new HashMap<>();

    /**
     * The content layout is revealed only when both of these flags are false. initData sets them
     * before the fetches start, and the success and failure callbacks clear them.
     */
    private boolean mFetchingMethods     = false;
    private boolean mFetchingCampusMap   = false;
    /**
     * Index into mGivingMethods of the chosen method. It is null for Apple Pay, Google Pay or when
     * there is no method, and the save request then sends method id 0.
     */
    private Integer mGivingMethodIndex   = null;

    private LinearLayout mContentLayout;
    private LinearLayout mErrorLayout;
    private TextView mErrorTitle;

    /**
     * The US locale keeps English month abbreviations in the gift-date field whatever the device
     * locale.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);

    @Override
    public void onActiveSectionChanged() { }

    /**
     * Appends the new card to the current method list and pops back to this screen. A null method
     * leaves everything unchanged and stays on the card input screen.
     */
    @Override
    public void onAddInputMethodSuccessful(GivingMethod method)
    {
        if (method != null) {
            mGivingMethods.add(method);
            proceedBack();
        }
    }

    @Override
    public void onAddNewMethodClicked()
    {
        showCardInputFragment();
    }

    @Override
    public void onAddPayPalMethod()
    {

    }

    /**
     * A failed campus fetch still clears its flag so the content can appear. The map stays as it
     * was, so a later campus tap shows the fetch-problem alert if it is empty.
     */
    @Override
    public void onCampusFetchFailure(Exception ignore)
    {
        mFetchingCampusMap = false;
        // The isAdded check keeps showContentLayout from touching resources after the fragment has
        // been detached.
        if (isAdded()) {
            showContentLayout();
        }
    }

    @Override
    public void onCampusFetchSuccessful(HashMap<String, String> campusSlugsAndNames)
    {
        mFetchingCampusMap = false;
        prepareCampusMap(campusSlugsAndNames);
        if (isAdded()) {
            showContentLayout();
        }
    }

    /**
     * The selection is stored as given and is later used as a key into mCampusSlugsAndNames when
     * the campus field is redrawn.
     */
    @Override
    public void onCampusSelected(String selection)
    {
        mSelectedCampus = selection;
        showContentLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The progress bar stays visible until showContentLayout sees both fetches finished. A
     * non-null mGivingState means this fragment instance has had a view before, so initGivingState
     * keeps its values and only refetches the lists. Saved instance state, when present, is loaded
     * into the state last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_scheduled_giving_edit, container, false);

        initViews(view);
        mProgressBar.setVisibility(View.VISIBLE);

        final boolean recreated = (mGivingState != null);
        if (!recreated) {
            mGivingState = new GivingState();
        }
        if (mScheduledGivingData != null) {
            initGivingState(recreated);
        }

        if (savedInstanceState != null) {
            mGivingState.loadFromInstanceState(savedInstanceState);
        }

        return view;
    }

    /**
     * Only year, month and day are set, so the time of day stays at the moment of the call.
     * monthOfYear is zero-based, matching Calendar's month field.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        final Calendar calendar = Calendar.getInstance(Locale.US);

        calendar.set(year, monthOfYear, dayOfMonth);
        mStartDate = calendar.getTime();

        mWasDateSet = true;

        showContentLayout();
    }

    @Override
    public void onGivingMethodFetchFailure(Exception ignore)
    {
        mFetchingMethods = false;
        if (isAdded()) {
            showContentLayout();
        }
    }

    /**
     * Processes the list before redrawing so the method label and icon are current. The redraw is
     * skipped once the fragment has been detached.
     */
    @Override
    public void onGivingMethodFetchSuccessful(List<GivingMethod> list)
    {
        mFetchingMethods = false;
        prepareGivingMethods(list);

        if (isAdded()) {
            showContentLayout();
        }
    }

    /**
     * Stores the picked index, label and icon, then pops back from the method list to this screen.
     */
    @Override
    public void onGivingMethodSelected(int index)
    {
        choseGivingMethod(index);
        proceedBack();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The title is set only when the gift has attributes to edit.
        if ((mScheduledGivingData != null) && (mScheduledGivingData.attributes != null)) {
            setTitle(getString(R.string.scheduled_giving_edit_title));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // initData starts both fetches before showContentLayout runs, so that first call fills the
        // fields but leaves the progress bar up until the callbacks arrive.
        if (mScheduledGivingData != null) {
            initData();
            showContentLayout();

        } else {
            showErrorLayout();
        }
    }

    /**
     * Completes an amount typed with a trailing dot, so "12." becomes "12.00"; any other text is
     * left as typed. fillUIFields also rewrites the fund and frequency fields from the giving
     * state.
     */
    private void addTrailingZeroIfNeeded()
    {
        final String userText = mAmountView.getText().toString();
        if (!userText.endsWith(".")) {
            return;
        }

        final GivingState state = getGivingState();
        mAmount = userText + "00";

        fillUIFields();
    }

    /**
     * Asks for confirmation first. Only the Remove button goes on to fetch a token and send the
     * delete, and nothing is shown when the fragment has no context.
     */
    private void deleteScheduledGiving()
    {
        final Context context = getContext();
        if (context != null) {
            new MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.scheduled_giving_details_delete_title)
                    .setMessage(R.string.scheduled_giving_details_delete_body)
                    .setNegativeButton(R.string.keep_it, null)
                    .setPositiveButton(R.string.remove, (dialog, which) -> onDeleteConfirmed(dialog, which))
                    .create()
                    .show();
        }
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int which)
    {
        submitScheduledGivingDeleteRequest();
    }

    private void doFrequencyPopup()
    {
        GivingUtils.hideKeyboard(mAmountView);
        showFrequencyPopup();
    }

    private void doFundPopup()
    {
        GivingUtils.hideKeyboard(mAmountView);
        showFundPopup();
    }

    /**
     * On success the fields are refilled from the giving state. On failure the frequency field
     * shows a "failed" text, but only while the fragment is attached, because getString needs it.
     */
    private void fetchFrequencies()
    {
        GivingUtils.fetchFrequencies("", new GivingUtils.FetchCallback() {
            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }

                if (mFrequencyView != null) {
                    mFrequencyView.setText(getString(R.string.failed));
                }
            }

            @Override
            public void onFetched() {
                onFrequenciesFetched();
            }
        });
    }

    /**
     * On failure the fund field falls back to the fund name stored on the gift.
     */
    private void fetchFunds()
    {
        GivingUtils.fetchFunds("", new GivingUtils.FetchCallback() {
            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }

                if (mFundView != null) {
                    mFundView.setText(mScheduledGivingData.attributes.fund);
                }
            }

            @Override
            public void onFetched() {
                onFundsFetched();
            }
        });
    }

    /**
     * Checks are made in order: amount, then frequency, then fund. Only the first problem found is
     * shown as a toast, and an amount is only checked for being non-empty after trimming. The
     * progress bar shown here is hidden again in onAccessTokenForEdit.
     */
    private void fetchTokenAndSubmitScheduledGivingEdit()
    {
        final String amount = mAmountView.getText().toString().trim();
        final GivingState state = getGivingState();

        if (amount.isEmpty()) {
            Toast.makeText(getActivity(), R.string.giving_error_need_amount, Toast.LENGTH_LONG).show();
            return;
        }

        if (state.frequency.isEmpty()) {
            Toast.makeText(getActivity(), R.string.giving_error_need_frequency, Toast.LENGTH_LONG).show();
            return;
        }

        if (state.fund.isEmpty()) {
            Toast.makeText(getActivity(), R.string.giving_error_need_fund, Toast.LENGTH_LONG).show();
            return;
        }

        mProgressBar.setVisibility(View.VISIBLE);
        AccountUtil.accessToken(this::onAccessTokenForEdit);
    }

    /**
     * Fund and frequency come from the giving state, but the amount comes from mAmount. Setting
     * the amount text fires the TextWatcher, which writes the same text back into mAmount.
     */
    private void fillUIFields()
    {
        final GivingState state = getGivingState();

        mFundView.setText(state.fund);
        mFrequencyView.setText(state.frequency);
        mAmountView.setText(mAmount);
    }

    private GivingState getGivingState()
    {
        return mGivingState;
    }

    /**
     * Returns Unit because AccountUtil takes a Kotlin function. A null token shows an auth-problem
     * alert and does not submit.
     */
    private Unit onAccessTokenForEdit(String token)
    {
        mProgressBar.setVisibility(View.GONE);
        if (token != null) {
            submitScheduledGivingEdit(token);

        } else {
            final Context context = getContext();
            if (context != null) {
                new MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.auth_token_problem_alert_title)
                        .setMessage(R.string.auth_token_problem_alert_body)
                        .setPositiveButton(R.string.ok, (dialog, which) -> { })
                        .create()
                        .show();
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * The host activity must be a ScheduledGivingActivity, since it is cast and asked for both
     * fetches.
     */
    private void initData()
    {
        final ScheduledGivingDataAttributes attributes = mScheduledGivingData.attributes;
        final ScheduledGivingActivity       activity = (ScheduledGivingActivity)getActivity();
        // next_payment_date is in seconds and Date takes milliseconds, so 1_000 becomes 1_000_000.
        final long                          timestamp = attributes.next_payment_date * 1_000L;

        if (!mDataLoaded) {
            mStartDate = new Date(timestamp);
        }

        // Each flag is raised before its request so that a callback, even one that arrives at
        // once, clears it afterwards instead of being overwritten.
        mFetchingMethods = true;
        activity.fetchGivingMethods(this);

        mFetchingCampusMap = true;
        activity.fetchCampusSlugsAndNames(this);

        if (!mDataLoaded) {
            mSelectedCampus = attributes.campus;
            mAmount         = attributes.amount;
            mFund           = attributes.fund;
            mFrequency      = attributes.frequency;
            mDataLoaded     = true;
        }
    }

    /**
     * Unless partiallyReset, clears the state and seeds fund and frequency from the gift. Called again after a successful
     * save.
     */
    private void initGivingState(boolean partiallyReset)
    {
        final GivingState state = mGivingState;

        if (!partiallyReset) {
            state.clear();
            state.fund   = mScheduledGivingData.attributes.fund;
            state.frequency = mScheduledGivingData.attributes.frequency;
        }

        // Both lists are refetched whether or not the state was reset. Their callbacks call
        // fillUIFields, which draws whatever the state now holds.
        fetchFrequencies();
        fetchFunds();

    }

    private void initViews(View view)
    {
        mContentLayout    = view.findViewById(R.id.scheduled_giving_edit_view_layout);
        mProgressBar      = view.findViewById(R.id.scheduled_giving_edit_progress_bar);
        mErrorLayout      = view.findViewById(R.id.scheduled_giving__edit_error_layout);
        mErrorTitle       = view.findViewById(R.id.scheduled_giving_edit_error_title);

        final TextView currency = view.findViewById(R.id.currency);
        mAmountView        = view.findViewById(R.id.amount);
        // The field starts empty, and showContentLayout later fills it from mAmount.
        mAmountView.setText("");

        mCampusView            = view.findViewById(R.id.campus);
        mProcessGiftOnView     = view.findViewById(R.id.gift_date);
        mGivingMethodView      = view.findViewById(R.id.method);
        mGivingMethodLastImageView  = view.findViewById(R.id.method_icon);
        mFrequencyView         = view.findViewById(R.id.frequency);
        mFundView              = view.findViewById(R.id.fund);

        mSaveButton            = view.findViewById(R.id.btn_continue);
        mSaveButton.setText(getString(R.string.save));

        mDeleteButton            = view.findViewById(R.id.btn_delete);

        final TextView stagingIndicator = view.findViewById(R.id.staging_indicator);
        stagingIndicator.setVisibility(View.INVISIBLE);


        view.findViewById(R.id.callout_text).setVisibility(View.GONE);
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);

        FontLayoutInflaterFactory.setTypeface(mSaveButton, Typeface.BOLD);
        FontLayoutInflaterFactory.setTypeface(currency,    Typeface.ITALIC);
        FontLayoutInflaterFactory.setTypeface(mAmountView, Typeface.ITALIC);

        // Done and Next hide the keyboard, pad a trailing dot and drop focus, and the action is
        // consumed. Any other action returns false and is left to the default handling.
        mAmountView.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent evt)
            {
                boolean consumed = false;
                if ((id == EditorInfo.IME_ACTION_DONE) || (id == EditorInfo.IME_ACTION_NEXT)) {
                    GivingUtils.hideKeyboard(mAmountView);
                    addTrailingZeroIfNeeded();
                    mAmountView.clearFocus();
                    consumed = true;
                }
                return consumed;
            }
        });

        mAmountView.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            // Each change is mirrored into mAmount, not into the giving state, and that raw text
            // is what the save request sends.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                mAmount = s.toString();
            }
        });

        mFrequencyView.setOnClickListener(clicked -> onFrequencyClicked(clicked));
        mFundView.     setOnClickListener(clicked -> onFundClicked(clicked));
        mCampusView.   setOnClickListener(clicked -> onCampusClicked(clicked));
        mProcessGiftOnView.setOnClickListener(clicked -> onGiftDateClicked(clicked));
        mGivingMethodView.setOnClickListener(clicked -> onGivingMethodClicked(clicked));
        mSaveButton.setOnClickListener(clicked -> onSaveClicked(clicked));
        mDeleteButton.setOnClickListener(clicked -> onDeleteClicked(clicked));
    }

    private void onFrequencyClicked(View clicked)
    {
        doFrequencyPopup();
    }

    private void onFundClicked(View clicked)
    {
        doFundPopup();
    }

    private void onCampusClicked(View clicked)
    {
        prepareAndShowCampusPopup();
    }

    /**
     * Unlike proceedBack, this does nothing when the fragment is no longer attached to an
     * activity.
     */
    private void navigateBack()
    {
        final ScheduledGivingActivity   activity = (ScheduledGivingActivity)getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * The gift is held only in a field and is not put in the arguments bundle.
     */
    public static ScheduledGivingEditFragment newInstance(ScheduledGivingData scheduledGiving)
    {
        final ScheduledGivingEditFragment fragment = new ScheduledGivingEditFragment();
        fragment.mScheduledGivingData = scheduledGiving;
        return fragment;
    }

    /**
     * Called from every delete outcome so a later delete attempt is not blocked by the in-flight
     * guard.
     */
    private void onDeleteRequestResponseReceived()
    {
        mIsDeletingScheduledGivingData = false;
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Shows a server message with a button that opens giving help. The message travels in the
     * arguments bundle under "message", and onCreateDialog reads it back from there.
     */
    public static class EditAlertDialogFragment extends DialogFragment
    {
        public static EditAlertDialogFragment newInstance(String message)
        {
            final EditAlertDialogFragment fragment = new EditAlertDialogFragment();

            final Bundle args = new Bundle();
            args.putString("message", message);

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            final String message = getArguments().getString("message");

            return new MaterialAlertDialogBuilder(getActivity())
                    .setTitle(R.string.scheduled_giving_edit_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.contact_support, (dialog, which) -> openGivingHelp(dialog, which))
                    .setNegativeButton(R.string.dismiss, (dialog, which) -> { })
                    .create();
        }

        private void openGivingHelp(DialogInterface dialog, int which)
        {
            startActivity(Intents.toEnhancedGivingHelp(getContext(), null));
        }

        @Override
        public void onStart()
        {
            super.onStart();
        }

        @Override
        public void onStop()
        {
            super.onStop();
        }
    }

    private void onFrequenciesFetched()
    {
        fillUIFields();
    }

    private void onFundsFetched()
    {
        fillUIFields();
    }

    /**
     * Passes the frequency, the current start date and whether the user has already picked a date.
     * The chosen date comes back through onDateSet.
     */
    private void onGiftDateClicked(View clicked)
    {
        GivingUtils.showDatePopup(this, this, mFrequency, mStartDate, mWasDateSet);
    }

    private void prepareAndShowCampusPopup()
    {
        // A null or empty map means the campus fetch failed or returned nothing, so an alert is
        // shown instead of a popup.
        if ((mCampusSlugsAndNames == null) || mCampusSlugsAndNames.isEmpty()) {
            final Activity activity = getActivity();
            ((ScheduledGivingActivity)activity).showAlertDialog(null
                    , R.string.giving_problem_campus_fetch_title
                    , R.string.giving_problem_campus_fetch_body
                    , R.string.ok
                    , null);
        } else {
            GivingUtils.showCampusPopup(this, mSelectedCampus, mCampusSlugsAndNames);
        }
    }

    private void prepareAndShowGivingMethodPopup()
    {
        // A null list means the methods have not been loaded, so an alert is shown.
        if (mGivingMethods != null) {
            showGivingMethodPopup();

        } else {
            final Activity activity = getActivity();
            ((ScheduledGivingActivity)activity).showAlertDialog(null
                    , R.string.giving_problem_methods_fetch_title
                    , R.string.giving_problem_methods_fetch_body2
                    , R.string.ok
                    , null);
        }
    }

    private void prepareCampusMap(HashMap<String, String> campusSlugsAndNames)
    {
        // A null result is stored as an empty map so later lookups and the isEmpty check work.
        if (campusSlugsAndNames != null) {
            mCampusSlugsAndNames = campusSlugsAndNames;
        } else {
            mCampusSlugsAndNames = new HashMap<>();
        }
    }

    /**
     * Apple Pay and Google Pay gifts take their fixed label and icon, and the list is not stored.
     * With no methods, an empty list is stored and index 0 is out of range, so the "please add"
     * label is chosen.
     */
    private void prepareGivingMethods(List<GivingMethod> methods)
    {
        final ScheduledGivingDataAttributes attributes = mScheduledGivingData.attributes;
        final ScheduledGivingDataPaymentMethod method = attributes.payment_method;

        if (method.apple_pay) {
            chooseApplePay();
        } else if (method.google_pay) {
            chooseGooglePay();
        } else {
            if ((methods == null) || methods.isEmpty()) {
                mGivingMethods = new LinkedList<>();
                choseGivingMethod(0);
            } else {
                // The target is the gift's stored method id, unless a method was already picked.
                // The earlier index is then looked up in the newly fetched list to get its id.
                int givingMethodId = mScheduledGivingData.attributes.payment_method.id;

                if (mGivingMethodIndex != null) {
                    givingMethodId = Integer.parseInt(methods.get(mGivingMethodIndex).id);
                }

                // Keeps the last method whose id matches and falls back to index 0 when none does.
                // For example, with ids "5" and "9" and target 9, index 1 is chosen.
                int found = 0;
                for (int index = 0; index < methods.size(); index++) {
                    final GivingMethod proposed = methods.get(index);
                    if (Integer.parseInt(proposed.id) == givingMethodId) {
                        found = index;
                    }
                }

                mGivingMethods = methods;
                choseGivingMethod(found);
            }
        }
    }

    /**
     * Pops back through the host activity. It is used after a method is picked or added and after
     * a save.
     */
    private void proceedBack()
    {
        final ScheduledGivingActivity activity = (ScheduledGivingActivity)getActivity();
        activity.onBackPressed();
    }

    private void onGivingMethodClicked(View clicked)
    {
        final ScheduledGivingDataPaymentMethod method = mScheduledGivingData.attributes.payment_method;
        // A gift paid by Apple Pay or Google Pay cannot switch method here, so the tap is ignored.
        if (method.apple_pay) {
            return;
        } else if (method.google_pay) {
            return;
        }

        prepareAndShowGivingMethodPopup();
    }

    private void showCardInputFragment()
    {
        final ScheduledGivingActivity activity = (ScheduledGivingActivity)getActivity();
        // This fragment is the listener, so a saved card arrives in onAddInputMethodSuccessful.
        final CardInputFragment fragment = CardInputFragment.newInstance(this);
        activity.replaceFragment(fragment, "CardInputFragment");
    }

    /**
     * Redraws every field from the fields rather than the giving state. A campus key missing from
     * the map gives a null name, which leaves the campus field blank.
     */
    private void showContentLayout()
    {
        mAmountView.setText(mAmount);
        mFrequencyView.setText(mFrequency);
        mFundView.setText(mFund);

        String campusName = mCampusSlugsAndNames.get(mSelectedCampus);
        mCampusView.setText(campusName);

        mProcessGiftOnView.setText(mDateFormat.format(mStartDate));

        mGivingMethodView.setText(mGivingMethodLabel);

        final ScheduledGivingDataPaymentMethod method = mScheduledGivingData.attributes.payment_method;
        // Wallet methods, which cannot be changed here, are shown gray. Card and bank methods are
        // shown green.
        if (method.apple_pay || method.google_pay) {
            mGivingMethodView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray80, getContext().getTheme()));
        } else {
            mGivingMethodView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.valid_green, getContext().getTheme()));
        }

        mGivingMethodLastImageView.setImageResource(mGivingMethodIcon);

        // The content is revealed only after both fetches have reported. Until then the fields are
        // filled but stay hidden behind the progress bar.
        if (!mFetchingCampusMap && !mFetchingMethods) {
            mErrorLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void showErrorLayout()
    {
        final String errorMessage = getResources().getString(R.string.scheduled_giving_edit_error_layout_message);
        mErrorTitle.setText(errorMessage);
        mErrorLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The popup items are display names, and the frequency code used by the server is derived from
     * the chosen name.
     */
    private void showFrequencyPopup()
    {
        GivingUtils.hideKeyboard(mAmountView);

        LinkedHashMap<String, String> frequencies = GivingUtils.getFrequencies();
        GivingUtils.doBasicPopupHashMap(mFrequencyView, frequencies, new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Both the field and the state are updated, because showContentLayout reads the
                // field while fillUIFields and the save request read the state.
                mFrequency = item.toString();
                getGivingState().frequency = item.toString();
                String frequencyCode = GivingUtils.getFrequencyCodeFromName(item.toString());

                // Only the "2monthly" frequency code moves the start date onto a
                // bi-monthly date.
                if (frequencyCode.equals("2monthly")) {
                    getGivingState().startDate = GivingUtils.getBiMonthlyDate(getGivingState().startDate);
                    mStartDate = GivingUtils.getBiMonthlyDate(mStartDate);
                }

                fillUIFields();
                return true;
            }
        });
    }

    private void showFundPopup()
    {
        GivingUtils.hideKeyboard(mAmountView);

        final LinkedHashMap<String, String> funds = GivingUtils.getFunds();
        GivingUtils.doBasicPopupHashMap(mFundView, funds,
            new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Fund is kept in both places for the same reason as frequency. The save
                    // request turns the state's fund name into a fund code.
                    mFund = item.toString();

                    getGivingState().fund = item.toString();
                    fillUIFields();
                    return true;
                }
            });
    }

    private void showGivingMethodPopup()
    {
        // With no saved methods there is nothing to pick, so the card input screen opens directly.
        if (mGivingMethods.isEmpty()) {
            showCardInputFragment();
        } else {
            showMethodFragment();
        }
    }

    private void showMethodFragment()
    {
        final ScheduledGivingActivity activity = (ScheduledGivingActivity)getActivity();
        // The current index is preselected, or the first method when none is chosen.
        final MethodFragment fragment = MethodFragment.newInstance(mGivingMethods
                , ((mGivingMethodIndex != null) ? mGivingMethodIndex : 0)
                , this);
        activity.replaceFragment(fragment, "MethodFragment");
    }

    /**
     * Used for HTTP 403 responses and shows the server's message together with a support option.
     */
    private void showNotOwnedDialog(String message)
    {
        final EditAlertDialogFragment dialog = EditAlertDialogFragment.newInstance(message);
        dialog.show(getFragmentManager(), "editAlertDialog");
    }

    /**
     * The progress bar shown here is hidden again in onAccessTokenForDelete before the request is
     * sent.
     */
    private void submitScheduledGivingDeleteRequest()
    {
        mProgressBar.setVisibility(View.VISIBLE);
        AccountUtil.accessToken(this::onAccessTokenForDelete);
    }

    private void submitScheduledGivingEdit(String token)
    {
        if (token == null) {
            return;
        }

        mProgressBar.setVisibility(View.VISIBLE);

        final Result.CallbackAdapter<ScheduledGivingData> callback = new Result.CallbackAdapter<ScheduledGivingData>() {
            @Override
            public void onException(Exception evt) {
                if (isAdded()) {
                    mProgressBar.setVisibility(View.GONE);

                    // Every exception is cast to ApiHttpException to read its status code. A 403
                    // shows the server message in a dialog, and any other code shows the generic
                    // error message.
                    final ApiService.ApiHttpException problem = (ApiService.ApiHttpException)evt;
                    final int httpCode = problem.getHttpCode();
                    if (httpCode == 403) {
                        showNotOwnedDialog(problem.getMessage());
                    } else {
                        AppMessagesUtil.showErrorMessage(getActivity(), evt);
                    }
                }
            }

            @Override
            public void onResult(ScheduledGivingData scheduledGivingData) {
                // A null body is reported with the forbidden message. On success the gift object
                // is updated first, so the giving state reseeded from it matches what was saved,
                // and then the screen pops back.
                if (isAdded()) {
                    mProgressBar.setVisibility(View.GONE);
                    if (scheduledGivingData != null) {
                        updateModelWithLatestValues();
                        initGivingState(false);
                        proceedBack();
                    } else {
                        AppMessagesUtil.showMessage(getActivity(), R.string.scheduled_giving_edit_forbidden_message);
                    }
                }
            }
        };

        final String                        id         = mScheduledGivingData.id;

        // Stays 0 when no list method is chosen, which is the case for Apple Pay, Google Pay or an
        // empty list.
        int    methodId  = 0;
        if (mGivingMethodIndex != null) {
            final GivingMethod method = mGivingMethods.get(mGivingMethodIndex);
            methodId   = Integer.parseInt(method.id);
        }

        final int    nextPaymentDate;
        final String fund;
        final String fundCode;
        final String campus;
        final String frequency;
        final String frequencyCode;

        // Integer division drops the milliseconds, so 1_000_999 ms becomes 1_000 seconds before
        // the int cast.
        nextPaymentDate = (int)(mStartDate.getTime() / 1_000L);
        fund            = getGivingState().fund;
        fundCode        = GivingUtils.getFundCodeFromName(fund);
        campus          = mSelectedCampus;
        frequency       = getGivingState().frequency;
        frequencyCode   = GivingUtils.getFrequencyCodeFromName(frequency);

        final ApiLifeChurchService service = ApiLifeChurchService.getInstance();
        service.getScheduledGivingEditResponse(token
                , Settings.settings().isStaging()
                , id
                , mAmount
                , methodId
                , fundCode
                , campus
                , frequencyCode
                , nextPaymentDate).addCallback(callback);
    }

    private void onSaveClicked(View clicked)
    {
        fetchTokenAndSubmitScheduledGivingEdit();
    }

    /**
     * Copies the values just saved into the shared gift object. The frequency and fund come from
     * the fields, not the state, and the payment method id changes only when a list method was
     * chosen.
     */
    private void updateModelWithLatestValues()
    {
        final ScheduledGivingDataAttributes attributes = mScheduledGivingData.attributes;

        attributes.amount = mAmount;
        attributes.frequency = mFrequency;
        attributes.fund = mFund;
        attributes.campus = mSelectedCampus;
        attributes.next_payment_date = (int)(mStartDate.getTime() / 1_000L);

        if (mGivingMethodIndex != null) {
            mScheduledGivingData.attributes.payment_method.id =
                    Integer.parseInt(mGivingMethods.get(mGivingMethodIndex).id);
        }
    }

    private void onDeleteClicked(View clicked)
    {
        deleteScheduledGiving();
    }

    /**
     * A missing token clears the delete guard, switches to the error layout and shows an
     * auth-problem alert.
     */
    private Unit onAccessTokenForDelete(String token)
    {
        mProgressBar.setVisibility(View.GONE);
        if (token != null) {
            submitScheduledGivingDeleteRequest(token);
        } else {
            onDeleteRequestResponseReceived();
            showErrorLayout();

            final Context context = getContext();
            if (context != null) {
                new MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.auth_token_problem_alert_title)
                    .setMessage(R.string.auth_token_problem_alert_body)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> { })
                    .create()
                    .show();
            }
        }

        return Unit.INSTANCE;
    }

    private void submitScheduledGivingDeleteRequest(String token)
    {
        // The flag is set before the request and cleared by both callbacks, so repeated
        // confirmations while a request is in flight are ignored.
        if (token != null && !mIsDeletingScheduledGivingData) {
            mIsDeletingScheduledGivingData = true;
            mProgressBar.setVisibility(View.VISIBLE);

            final Result.CallbackAdapter<ScheduledGivingData> callback = new Result.CallbackAdapter<ScheduledGivingData>() {
                @Override
                public void onException(Exception evt) {
                    if (isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        onDeleteRequestResponseReceived();

                        final ApiService.ApiHttpException problem = (ApiService.ApiHttpException)evt;
                        // As in the edit request, a 403 shows the server's message in a dialog,
                        // and other failures show the generic error.
                        if (problem.getHttpCode() == 403) {
                            showNotOwnedDialog(problem.getMessage());
                        } else {
                            AppMessagesUtil.showErrorMessage(getActivity(), evt);
                        }
                    }
                }

                @Override
                public void onResult(ScheduledGivingData scheduledGivingData) {
                    if (isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        onDeleteRequestResponseReceived();
                        // A non-null body means the gift was removed, so the screen closes. A null
                        // body shows the delete-forbidden message instead.
                        if (scheduledGivingData != null) {
                            navigateBack();
                        } else {
                            AppMessagesUtil.showMessage(getActivity(), R.string.scheduled_giving_details_delete_forbidden_message);
                        }
                    }
                }
            };

            ApiLifeChurchService.getInstance()
                    .getScheduledGivingDeleteResponse(token, mScheduledGivingData.id, Settings.settings().isStaging())
                    .addCallback(callback);
        }
    }

    /**
     * The index is cleared so a save sends method id 0. The label falls back to "?" when the
     * fragment has no context to read the string from.
     */
    public void chooseApplePay()
    {
        final Context context = getContext();
        mGivingMethodIndex = null;
        mGivingMethodLabel = (context == null) ? "?" : context.getString(R.string.apple_pay);
        mGivingMethodIcon  = R.drawable.ic_card_applepay;
    }

    public void chooseGooglePay()
    {
        final Context context = getContext();
        mGivingMethodIndex = null;
        mGivingMethodLabel = (context == null) ? "?" : context.getString(R.string.google_pay);
        mGivingMethodIcon  = R.drawable.ic_card_googlepay;
    }

    /**
     * An index outside the list, or a null list, selects nothing and shows the "please add" label
     * with icon 0. For example, with two methods, index 2 takes that branch.
     */
    public void choseGivingMethod(int index)
    {
        final Context context = getContext();

        if ((mGivingMethods != null) && ((index >= 0) && (index < mGivingMethods.size()))) {
            mGivingMethodIndex = index;
            final GivingMethod method = mGivingMethods.get(index);
            mGivingMethodLabel = method.attributes.display_label;
            mGivingMethodIcon  = GivingUtils.getMethodIcon(method);

        } else {
            mGivingMethodIndex = null;
            mGivingMethodLabel = (context == null) ? "?" : context.getString(R.string.giving_method_please_add);
            mGivingMethodIcon  = 0;
        }
    }
}
