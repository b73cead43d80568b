package church.life.app.ui.giving;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.widgets.FontLayoutInflaterFactory;
import church.life.app.util.PaymentsUtil;
import church.life.remote.model.giving.GivingMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

/**
 * A Fragment representing a list of all the giving methods available to the authenticated member.
 */
public class MethodFragment extends BaseFragment implements GivingMethodsActivity.GivingMethodsFetchListener,
        CardInputFragment.CardInputFragmentListener {
    /**
     * The tag used to log debug output.
     */
    public static final String TAG = "MethodFragment";

    /**
     * The listener that will handle the fragment interaction.
     */
    private MethodFragmentListener mMethodFragmentListener;

    /**
     * The {@link ProgressBar} that will show the progress during loading of the list of giving
     * methods.
     */
    private ProgressBar mProgressBar;

    /**
     * The {@link CardView} that will show the list of giving methods on the screen.
     */
    private CardView mContentLayout;

    /**
     * The {@link LinearLayout} that will show the error message on the screen.
     */
    private LinearLayout mErrorLayout;

    /**
     * The {@link TextView} that will show the error message title on the screen.
     */
    private TextView mErrorTitle;

    /**
     * The {@link LinearLayout} that will show the empty screen message on the screen.
     */
    private LinearLayout mEmptyLayout;

    /**
     * The {@link Button} that will show the "Add a New Payment Method" button.
     */
    private Button mAddMethodButton;

    /**
     * The {@link RecyclerView} that will show the list of giving methods on the screen.
     */
    private RecyclerView mRecyclerView;

    /**
     * Whether this fragment is shown on the list-and-details screen.
     */
    private boolean mIsListAndDetailsScreen;

    /**
     * The {@link List} of {@link GivingMethod}s that will be shown on the screen.
     */
    private List<GivingMethod> mGivingMethodsList = new ArrayList<>();

    /**
     * The position of the giving method which is currently in use.
     */
    private int mGivingMethodIndex;

    /**
     * Fetches the giving methods again whenever a giving_methods_changed broadcast is received.
     */
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Reloads the methods whenever giving_methods_changed is broadcast locally. The cast
        // requires the host to be GivingMethodsActivity.
        @Override
        public void onReceive(Context context, Intent intent) {
            ((GivingMethodsActivity) getActivity()).fetchGivingMethods(MethodFragment.this, true);
        }
    };

    /**
     * This is the empty constructor required by Android
     */
    public MethodFragment() {
        // Required empty public constructor
    }

    /**
     * This will run after the Google Pay availability has been checked.
     *
     * @param givingMethodsList {@link List} of {@link GivingMethod}s
     * @param isReadyToPay: {@link Boolean}
     * @return {@link Unit}
     */
    private Unit onAvailabilityChecked(List<GivingMethod> givingMethodsList, Boolean isReadyToPay) {
        // The Google Pay entry is appended only when the availability check reports ready. A null
        // Boolean here would fail on unboxing.
        if (isReadyToPay) { // the client is ready to pay with google
            GivingUtils.addGooglePayMethod(givingMethodsList);
        }
        updateLayout(givingMethodsList);

        return Unit.INSTANCE;
    }

    private void initViews(View view) {
        mContentLayout = view.findViewById(R.id.giving_method_list_view_layout);
        mRecyclerView = view.findViewById(R.id.giving_method_list_view);
        mProgressBar = view.findViewById(R.id.giving_method_list_progress_bar);
        mErrorLayout = view.findViewById(R.id.giving_method_list_error_layout);
        mErrorTitle = view.findViewById(R.id.giving_method_list_error_title);
        mEmptyLayout = view.findViewById(R.id.giving_method_list_empty_layout);
        mAddMethodButton = view.findViewById(R.id.giving_method_add_button);

        // The list-and-details screen uses the green add button in place of the default one found
        // just above.
        if (mIsListAndDetailsScreen) {
            mAddMethodButton = view.findViewById(R.id.giving_method_add_button_green);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the list-and-details screen, adding goes straight to card input. Otherwise
                // the listener decides, and the click does nothing when there is no listener.
                if (mIsListAndDetailsScreen) {
                    navigateToCardInputFragment();
                } else if (mMethodFragmentListener != null) {
                    mMethodFragmentListener.onAddNewMethodClicked();
                }
            }
        };
        mAddMethodButton.setOnClickListener(listener);
    }

    private void navigateToCardInputFragment() {
        final GivingMethodsActivity activity = (GivingMethodsActivity)getActivity();
        // Passes this fragment as the CardInputFragmentListener, so onAddInputMethodSuccessful
        // receives the new method.
        activity.replaceFragment(CardInputFragment.newInstance(this), "CardInputFragment");
    }

    private void navigateToDetailsFragment(GivingMethod method) {
        final GivingMethodsActivity activity = (GivingMethodsActivity)getActivity();
        activity.replaceFragment(
                GivingMethodDetailsFragment.newInstance(method),
                "GivingMethodDetailsFragment"
        );
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @param givingMethodsList The {@link List} of {@link GivingMethod}s that will be shown on the screen.
     * @param givingMethodIndex The position of the giving method which is currently in use.
     * @param methodFragmentListener   The interface for the listener that will handle the fragment interaction.
     * @return A new instance of fragment MethodFragment.
     */
    public static MethodFragment newInstance(List<GivingMethod> givingMethodsList, int givingMethodIndex,
                                             MethodFragmentListener methodFragmentListener) {
        // Values live in fields, not in the arguments Bundle. A fragment re-created by the system
        // therefore starts with an empty list and no listener.
        MethodFragment fragment = new MethodFragment();
        fragment.mGivingMethodsList = givingMethodsList;
        fragment.mGivingMethodIndex = givingMethodIndex;
        fragment.mMethodFragmentListener = methodFragmentListener;
        fragment.mIsListAndDetailsScreen = false;

        return fragment;
    }

    /**
     * Starts with an empty list, so onViewCreated triggers a fetch from the host activity.
     */
    public static MethodFragment newInstanceForListAndDetails() {
        MethodFragment fragment = new MethodFragment();
        fragment.mIsListAndDetailsScreen = true;
        return fragment;
    }

    /**
     * This will show the empty layout with "Add a New Payment Method" button when there aren't any
     * giving methods saved by the member.
     */
    private void showEmptyLayout() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mAddMethodButton.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
    }

    /**
     * This will show the error layout when there was an error fetching the giving methods.
     */
    private void showErrorLayout() {
        // Fetch results can arrive after detach, when getResources would throw. In that case the
        // layout is left as it is.
        if (isAdded()) {
            String errorMessage = getResources().getString(R.string.giving_methods_empty_list_title);
            mErrorTitle.setText(errorMessage);

            mEmptyLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mAddMethodButton.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This will show the list layout with list of {@link GivingMethod}s that belong to the member. Along
     * with this the "Add a New Payment Method", button will also be shown.
     */
    private void showListLayout() {
        FontLayoutInflaterFactory.setTypeface(mAddMethodButton, Typeface.BOLD);

        // The plus icon is added only on the plain list screen.
        if (!mIsListAndDetailsScreen) {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_plus_symbol_wide);
            mAddMethodButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }

        // Vertical scrolling is disabled, so the list itself never scrolls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares mGivingMethodsList by reference. Items added to that list appear in
        // it without copying.
        RecyclerView.Adapter adapter = new GivingMethodRecyclerViewAdapter(mGivingMethodsList, mMethodFragmentListener);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Targets two rows before the current method, clamped at zero. Index 5 gives 3, and
        // indices 0 to 2 give 0.
        int position = 0;
        if (mGivingMethodIndex > 2) {
            position = mGivingMethodIndex - 2;
        }
        mRecyclerView.scrollToPosition(position);

        mProgressBar.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mAddMethodButton.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.VISIBLE);
    }

    private void updateLayout(List<GivingMethod> givingMethodsList) {
        // A null or empty result shows the empty layout and keeps the previous list in
        // mGivingMethodsList.
        if (givingMethodsList != null && !givingMethodsList.isEmpty()) {
            mGivingMethodsList = givingMethodsList;
            showListLayout();
        } else {
            showEmptyLayout();
        }

        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAddInputMethodSuccessful(GivingMethod addInputMethod) {
        // Adds the new method to the shared list, then goes back from card input. With a null
        // list, nothing is added and there is no back navigation.
        if (mGivingMethodsList != null) {
            mGivingMethodsList.add(addInputMethod);

            GivingMethodsActivity activity = (GivingMethodsActivity) getActivity();
            activity.onBackPressed();
        }
    }

    @Override
    public void onActiveSectionChanged() {

    }

    @Override
    public void onAddPayPalMethod() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver outlives view re-creation
        // but not the fragment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("giving_methods_changed");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_giving_method_list, container, false);

        return view;
    }

    /**
     * This gets called when the fragment is about to be destroyed. So we can unregister the {@link BroadcastReceiver}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onGivingMethodFetchFailure(Exception e) {
        mProgressBar.setVisibility(View.GONE);
        showErrorLayout();
    }

    @Override
    public void onGivingMethodFetchSuccessful(List<GivingMethod> givingMethodsList) {
        // The availability check needs an activity. When detached, or on the list-and-details
        // screen, the list is shown as fetched.
        if (mIsListAndDetailsScreen || getActivity() == null) {
            // Google Pay availability is not checked on the list-and-details screen
            updateLayout(givingMethodsList);
            return;
        }
        // The result arrives via onAvailabilityChecked, which may add Google Pay before updating
        // the layout.
        PaymentsUtil.checkAvailability(getActivity(), isReadyToPay -> onAvailabilityChecked(givingMethodsList, isReadyToPay));
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(R.string.payment_methods);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // The progress bar stays visible until the list is shown or the fetch finishes.
        mProgressBar.setVisibility(View.VISIBLE);

        // A list passed to newInstance is shown without fetching. Otherwise a fetch happens only
        // when hosted by GivingMethodsActivity.
        if (mGivingMethodsList != null && !mGivingMethodsList.isEmpty()) {
            showListLayout();
        } else {
            if (getActivity() instanceof GivingMethodsActivity) {
                ((GivingMethodsActivity) getActivity()).fetchGivingMethods(this);
            } else {
                showEmptyLayout();
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This {@link androidx.recyclerview.widget.RecyclerView.Adapter} will load the Giving Methods into a {@link RecyclerView} which is
     * shown on the screen.
     */
    public class GivingMethodRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This {@link List} of {@link GivingMethod}s which is currently available for the member.
         */
        private List<GivingMethod> mMethodList;

        /**
         * The {@link MethodFragmentListener} that will handle the onClick events of the list items.
         */
        private MethodFragmentListener mAdapterMethodFragmentListener;

        /**
         * This corresponds the a single {@link GivingMethod} which will be shown as a list item.
         */
        public class MethodViewHolder extends RecyclerView.ViewHolder {
            /**
             * This is corresponds to the {@link R.layout#fragment_giving_method}'s parent
             * {@link View}.
             */
            public final View mView;

            /**
             * This is corresponds to the {@link R.layout#fragment_giving_method}'s name
             * {@link TextView}.
             */
            public final TextView mContentView;

            /**
             * This is corresponds to the {@link R.layout#fragment_giving_method}'s {@link RadioButton}.
             */
            public final RadioButton mRadioView;

            /**
             * This is corresponds to the {@link R.layout#fragment_giving_method}'s
             * {@link ImageView}.
             */
            public final ImageView mImageView;

            /**
             * The constructor for this {@link androidx.recyclerview.widget.RecyclerView.ViewHolder}.
             * @param view the parent {@link View} for the layout.
             */
            public MethodViewHolder(View view) {
                super(view);

                mView = view;
                mImageView = view.findViewById(R.id.image);
                mContentView = view.findViewById(R.id.content);
                mRadioView = view.findViewById(R.id.radio);

                // Radio buttons are hidden on the list-and-details screen, where a tap opens
                // details instead of selecting.
                if (mIsListAndDetailsScreen) {
                    mRadioView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The constructor for this RecyclerViewAdapter.
         * @param methodList A {@link List} of {@link GivingMethod}s which are currently available for
         *                   the authenticated user.
         * @param methodFragmentListener The listener which handles the {@link RecyclerView}
         *                               onClick events.
         */
        public GivingMethodRecyclerViewAdapter(List<GivingMethod> methodList,
                                               MethodFragmentListener methodFragmentListener) {
            mMethodList = methodList;
            mAdapterMethodFragmentListener = methodFragmentListener;
        }

        private void onMethodItemClicked(MethodViewHolder viewHolder, View view) {
            if (mIsListAndDetailsScreen) {
                navigateToDetailsFragment(mMethodList.get(viewHolder.getAdapterPosition()));
            } else if (mAdapterMethodFragmentListener != null) {
                // Google Pay rows report -2 instead of their position, so the listener can tell
                // them apart from saved methods.
                int position = Objects.equals(mMethodList.get(viewHolder.getAdapterPosition()).type, "google_pay") ? -2 : viewHolder.getAdapterPosition();
                mAdapterMethodFragmentListener.onGivingMethodSelected(position);
            }
        }

        @Override
        public int getItemCount() {
            return mMethodList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MethodViewHolder viewHolder = (MethodViewHolder) holder;
            final GivingMethod method = mMethodList.get(position);
            viewHolder.mContentView.setText(method.attributes.display_label);

            // Method icon
            int icon = GivingUtils.getMethodIcon(method);
            viewHolder.mImageView.setImageResource(icon);

            // An icon id of 0 means no icon, and the image view is hidden.
            int visible = (icon == 0) ? View.GONE : View.VISIBLE;
            viewHolder.mImageView.setVisibility(visible);

            // OnClick Listener starts
            View.OnClickListener itemClickListener = v -> onMethodItemClicked(viewHolder, v);
            viewHolder.mView.setOnClickListener(itemClickListener);
            // OnClick Listener ends

            if (!mIsListAndDetailsScreen) {
                // RadioButton Stuff starts
                boolean checked = position == mGivingMethodIndex
                        && method.type != "google_pay";
                // Set on every bind because holders are recycled. Otherwise a reused row could
                // keep a stale check. Only the method at mGivingMethodIndex is checked.
                viewHolder.mRadioView.setChecked(checked);

                // A tap on the radio is routed the same way as a tap on the row.
                viewHolder.mRadioView.setOnClickListener(itemClickListener);
                // RadioButton Stuff ends
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_giving_method, parent, false);
            return new MethodViewHolder(view);
        }
    }
}
