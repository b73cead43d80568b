/*
 * Shows the user's scheduled gifts inside ScheduledGivingActivity and lets them add a new gift or
 * open one for editing. Once the view exists, a spinner is shown and an access token is requested.
 * The token callback then fetches the list, and the outcome shows exactly one of three panels: the
 * list card, an empty panel, or an error panel. mIsFetchingScheduledGivingList stops a second list
 * request from starting while one is running, and every state change asks the activity to
 * recompute its menu. Tapping a row swaps this fragment for the edit fragment.
 */
package church.life.app.ui.giving;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import church.life.Settings;
import church.life.api.ApiLifeChurchService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.app.util.DeepLinkUtil;
import church.life.app.util.RemoteConfigUtil2;
import church.life.lccommon.model.config.ConfigKey;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilCommonKt;
import church.life.remote.model.giving.ScheduledGivingData;
import church.life.util.TimeUtils;

import java.util.List;
import java.util.Locale;

import nuclei.task.Result;

public class ScheduledGivingListFragment extends BaseFragment {
    public static final String TAG = ScheduledGivingListFragment.class.getSimpleName();


    private ProgressBar mProgressBar;
    private LinearLayout mErrorLayout;
    private CardView mContentLayout;
    private RecyclerView mRecyclerView;
    private TextView mErrorTitle;
    private LinearLayout mEmptyLayout;

    /**
     * Set just before a list request is posted and cleared in either of its callbacks, so a token
     * result that arrives during that time is dropped instead of starting a parallel request.
     */
    private boolean mIsFetchingScheduledGivingList;

    /**
     * The button's visible label is used as the tracked name; the same add flow is also reachable
     * through the public addNewScheduledGift.
     */
    private void onGivingButtonClick(Button button, View w) {
        TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, button.getText().toString());
        addNewScheduledGift();
    }

    /**
     * First half of a load. refresh is false on the first load and true on a retry from the
     * fetch-error dialog, so a retry asks for a new token. A successful token is handed to the
     * String overload below. A token failure ends loading, shows the error panel and shows a
     * dialog whose button opens the profile screen.
     */
    private void fetchScheduledGivingList(boolean refresh) {
        // The callback that processes the result of the asynchronous task is supplied by the inline Result.CallbackAdapter class that is passed in
        Result.CallbackAdapter<String> callback = new Result.CallbackAdapter<String>() {

            @Override
            public void onResult(String result) {
                fetchScheduledGivingList(result);
            }

            @Override
            public void onException(Exception e) {
                mProgressBar.setVisibility(View.GONE);
                // This path never set the flag, so clearing it here only leaves it false for the
                // next attempt.
                mIsFetchingScheduledGivingList = false;
                showErrorLayout();
                ScheduledGivingActivity activity = (ScheduledGivingActivity) getActivity();
                if (activity != null) {
                    activity.showAlertDialog(e,
                            R.string.auth_token_problem_alert_title,R.string.auth_token_problem_alert_body,R.string.ok,
                            new DialogInterface.OnClickListener() {
                                // we want to go to Profile
                                public void onClick(DialogInterface dialog, int which) {
                                    // take user to their profile page
                                    Intent intent = Intents.toProfile(getContext());
                                    Intents.startActivity(getContext(), intent);
                                }
                            });
                }
            }

        };
        // The token arrives asynchronously; nothing on screen changes until one of the callbacks
        // above runs.
        Settings.securityManager().getAccessToken(refresh).addCallback(callback);
    }

    public static ScheduledGivingListFragment newInstance() {
        return new ScheduledGivingListFragment();
    }

    /**
     * Returns without doing anything when the fragment is detached, because the swap is done
     * through the hosting activity.
     */
    private void showEditFragment(ScheduledGivingData scheduledGivingData) {
        ScheduledGivingActivity activity = (ScheduledGivingActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.replaceFragment(ScheduledGivingEditFragment.newInstance(scheduledGivingData), "ScheduledGivingEditFragment");
    }

    /**
     * Each show method sets the visibility of all three panels, so only one panel is visible
     * afterwards; the spinner is left to the callers.
     */
    private void showEmptyLayout() {
        mContentLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        ScheduledGivingActivity activity = (ScheduledGivingActivity) getActivity();
        if (activity != null) {
            activity.adjustMenuVisibility();
        }
    }

    /**
     * The error panel reuses the empty-schedules title string, set here on each call.
     */
    private void showErrorLayout() {
        String error_title = mErrorTitle.getResources().getString(R.string.scheduled_giving_empty_schedules_title);
        mErrorTitle.setText(error_title);
        mErrorLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        ScheduledGivingActivity activity = (ScheduledGivingActivity) getActivity();
        if (activity != null) {
            activity.adjustMenuVisibility();
        }
    }

    /**
     * Builds a new adapter over result on every successful load instead of updating an existing
     * one. The layout manager reports that it cannot scroll vertically, so the RecyclerView never
     * scrolls by itself.
     */
    private void showListLayout(List<ScheduledGivingData> result) {
        mErrorLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        ScheduledGivingListAdapter scheduledGivingListAdapter = new ScheduledGivingListAdapter(result);
        scheduledGivingListAdapter.setOnItemClickListener(new ScheduledGivingListAdapter.OnScheduledGivingListItemClickListener() {
            @Override
            public void onItemClicked(ScheduledGivingData item) {
                showEditFragment(item);
            }
        });

        mRecyclerView.setAdapter(scheduledGivingListAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mContentLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        ScheduledGivingActivity activity = (ScheduledGivingActivity) getActivity();
        if (activity != null) {
            activity.adjustMenuVisibility();
        }
    }


    /**
     * Returns early when detached, since both branches need a Context. If the remote config value
     * giving_schedule_tithe_url is non-null it is opened through DeepLinkUtil. Only a null value
     * falls back to the in-app scheduled giving screen, so an empty string still takes the
     * deep-link path.
     */
    public void addNewScheduledGift() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        String scheduleTitheUrl = RemoteConfigUtil2.getConfig().string(ConfigKey.giving_schedule_tithe_url);
        if (scheduleTitheUrl != null) {
            DeepLinkUtil util = new DeepLinkUtil(context);
            util.handleUriString(scheduleTitheUrl);
        } else {
            // continue with existing flow if url isn't set; fail safely
            startActivity(Intents.toScheduledGiving(context));
        }
    }

    /**
     * True during a load (spinner visible) or when the user has no schedules; the list and error
     * states give false. It reads views bound in onViewCreated, so it must not be called before
     * then.
     */
    public boolean isEmptyOrLoading() {
        return mEmptyLayout.getVisibility() == View.VISIBLE || mProgressBar.getVisibility() == View.VISIBLE;
    }

    // Lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scheduled_giving_list, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart rather than once, so the title is applied again each time this fragment
        // starts.
        setTitle(R.string.giving_scheduled_giving);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContentLayout = view.findViewById(R.id.scheduled_giving_list_view_layout);
        mRecyclerView = view.findViewById(R.id.scheduled_giving_list_view);
        mProgressBar = view.findViewById(R.id.scheduled_giving_list_progress_bar);
        mErrorLayout = view.findViewById(R.id.scheduled_giving__list_error_layout);
        mErrorTitle = view.findViewById(R.id.scheduled_giving_list_error_title);
        mEmptyLayout = view.findViewById(R.id.scheduled_giving_list_empty_layout);
        Button addGivingBtn = view.findViewById(R.id.btn_giving);
        // The button itself is passed so that its text can be tracked.
        addGivingBtn.setOnClickListener(v -> onGivingButtonClick(addGivingBtn,v));
        // Shown before the request starts; the token and list callbacks hide it.
        mProgressBar.setVisibility(View.VISIBLE);
        fetchScheduledGivingList(false);
    }

    /**
     * Second half of a load. It returns at once when the token is null or a request is already
     * running. The flag is set before the request is sent, so another call that arrives before the
     * response is ignored.
     */
    private void fetchScheduledGivingList(String newToken) {
        if (newToken == null || mIsFetchingScheduledGivingList) {
            return;
        }
        mIsFetchingScheduledGivingList = true;
        // Fetch new Scheduled Giving data from the network
        // The callback that processes the result of the asynchronous task is supplied by the inline Result.CallbackAdapter class that is passed in
        Result.CallbackAdapter<List<ScheduledGivingData>> callback = new Result.CallbackAdapter<List<ScheduledGivingData>>() {
            @Override
            public void onResult(List<ScheduledGivingData> result) {
                // A null list and an empty list are handled the same way: both show the empty
                // panel.
                if (result != null && !result.isEmpty()) {
                    showListLayout(result);
                } else {
                    showEmptyLayout();
                }
                // The show method above already asked the activity to adjust its menu while the
                // spinner was still visible. The call below repeats this after the spinner is
                // hidden.
                mProgressBar.setVisibility(View.GONE);
                mIsFetchingScheduledGivingList = false;
                ScheduledGivingActivity activity = (ScheduledGivingActivity) getActivity();
                if (activity != null) {
                    activity.adjustMenuVisibility();
                }

            }

            @Override
            public void onException(Exception e) {
                mProgressBar.setVisibility(View.GONE);
                mIsFetchingScheduledGivingList = false;
                showErrorLayout();
                ScheduledGivingActivity activity = (ScheduledGivingActivity) getActivity();
                if (activity != null) {
                    activity.showAlertDialog(e,
                            R.string.scheduled_giving_problem_fetch_title,R.string.scheduled_giving_problem_fetch_body,R.string.retry,
                            new DialogInterface.OnClickListener() {
                                // Retry onClick event
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.i(TAG, "Retrying fetchScheduledGivingList");
                                    // The retry goes back through the token step with refresh
                                    // true, so a new token is requested before the list is fetched
                                    // again.
                                    ScheduledGivingListFragment.this.fetchScheduledGivingList(true);
                                } });
                    activity.adjustMenuVisibility();
                }
            }
        };
        // Get a list of the user's current scheduled gifts
        ApiLifeChurchService.getInstance().getScheduledGivingListResponse(newToken, Settings.settings().isStaging()).addCallback(callback);
    }

    // Adapter for the scheduled giving list
    public static class ScheduledGivingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the holder bound most recently; it is reassigned at the start of every bind.
         */
        private ScheduledGivingListViewHolder mViewHolder;
        private final List<ScheduledGivingData> mScheduledGivingList;
        private OnScheduledGivingListItemClickListener mListener;

        public interface OnScheduledGivingListItemClickListener {
            void onItemClicked(ScheduledGivingData item);
        }

        public ScheduledGivingListAdapter( List<ScheduledGivingData> scheduledGiftList) {
            mScheduledGivingList = scheduledGiftList;
        }

        @Override
        public int getItemCount() {
            return mScheduledGivingList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only this holder type.
            mViewHolder = (ScheduledGivingListViewHolder) holder;
            final ScheduledGivingData scheduledGiving = mScheduledGivingList.get(position);
            if (scheduledGiving.attributes != null) {
                mViewHolder.mFund.setText(scheduledGiving.attributes.fund);
                // convert to more user friendly names
                scheduledGiving.attributes.frequency = GivingUtils.getFrequencyNameFromCode(scheduledGiving.attributes.frequency);
                mViewHolder.mFrequency.setText(scheduledGiving.attributes.frequency);
                // Both the day and the month text are derived from next_payment_date.
                String dayString = TimeUtils.getDayFromTimeStamp(scheduledGiving.attributes.next_payment_date);
                mViewHolder.mDate.setText(dayString);
                String monthString = TimeUtils.getMonthFromTimeStamp(scheduledGiving.attributes.next_payment_date);
                mViewHolder.mMonth.setText(monthString);
                // The payment icon is set only when a payment method is present.
                if (scheduledGiving.attributes.payment_method != null) {
                    String paymentType = scheduledGiving.attributes.payment_method.payment_type;
                    String paymentMethodType = scheduledGiving.attributes.payment_method.payment_method_type;
                    mViewHolder.mPaymentTypeImage.setImageResource(GivingUtils.resourceForGivingMethod(paymentType,paymentMethodType));
                }
                // Shrink the text for long amounts
                String amount = scheduledGiving.attributes.amount;
                // The dollar sign is not counted: "1234.56" has 7 characters and drops to 15sp,
                // while "100.00" has 6 and keeps the layout's size.
                if (amount != null && amount.length() > 6) {
                    mViewHolder.mAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
                }

                // The amount string is inserted unchanged after a dollar sign, with no numeric
                // formatting, e.g. "25.00" becomes "$25.00".
                String formattedAmount = String.format(Locale.US,"$%s", scheduledGiving.attributes.amount);
                mViewHolder.mAmount.setText(formattedAmount);
            }
            final LinearLayout itemLayout = mViewHolder.mItemLayout;
            // Each bind captures the item at that position. mListener is read when the click
            // happens, so a listener set after binding is still called.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClicked(scheduledGiving);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheduled_giving_list_item, parent, false);
            return new ScheduledGivingListViewHolder(view);
        }

        public void setOnItemClickListener(OnScheduledGivingListItemClickListener listener) {
            mListener = listener;
        }

        /**
         * Looks up each row's views once, when the row is created, so later binds reuse them.
         */
        public class ScheduledGivingListViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout mItemLayout;
            private TextView mDate;
            private TextView mMonth;
            private TextView mFund;
            private TextView mFrequency;
            private TextView mAmount;
            private AppCompatImageView mPaymentTypeImage;

            public ScheduledGivingListViewHolder(View itemView) {
                super(itemView);
                mItemLayout = itemView.findViewById(R.id.scheduled_giving_list_item_layout);
                mDate = itemView.findViewById(R.id.scheduled_giving_list_date);
                mMonth = itemView.findViewById(R.id.scheduled_giving_list_month);
                mFund = itemView.findViewById(R.id.scheduled_giving_list_fund);
                mFrequency = itemView.findViewById(R.id.scheduled_giving_list_frequency);
                mAmount = itemView.findViewById(R.id.scheduled_giving_list_amount);
                mPaymentTypeImage = itemView.findViewById(R.id.scheduled_giving_list_payment_type);
            }
        }
    }
}
