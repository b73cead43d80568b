/*
 * Shows the user's giving history for one year, grouped into month sections, and lets them change
 * the year, filter by one-time or scheduled gifts, open a gift's details, or download a yearly
 * statement. Each server call first gets an access token from the security manager and then calls
 * the API service. The progress view and a loading overlay are shown and hidden around these
 * calls. Year, filter, fetched list, selected gift and saved scroll state are kept in the
 * GivingState owned by the parent GivingFragment, so they survive this view being rebuilt. Fetched
 * or filtered lists pass through handleShowingHistoryItems to setupUI, which groups them by month
 * off the main thread and binds the two nested adapters.
 */
package church.life.app.ui.giving;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import church.life.Settings;
import church.life.api.ApiLifeChurchService;
import church.life.app.R;
import church.life.app.databinding.FragmentGivingHistoryBinding;
import church.life.app.databinding.GivingHistoryCardItemBinding;
import church.life.app.databinding.GivingHistoryItemLayoutBinding;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AppMessagesUtil;
import church.life.remote.model.giving.GivingHistory;
import church.life.remote.model.giving.GivingHistoryPaymentMethod;
import church.life.util.TimeUtils;
import church.life.util.TrackingEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import androidx.appcompat.widget.PopupMenu;

import nuclei.task.Result;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Must be hosted as a child of GivingFragment, because shared state and navigation are reached by
 * casting getParentFragment().
 */
public class HistoryFragment extends BaseFragment {

    private static final String TAG = "HistoryFragment";

    /**
     * Frequency value that marks a gift as one-time; it is compared ignoring case when filtering.
     */
    private static final String ONETIME = "One-Time";
    /**
     * Null after onDestroyView; asynchronous callbacks check it before touching views.
     */
    private FragmentGivingHistoryBinding binding;

    /**
     * Handle returned by AppMessagesUtil.showLoading, kept so a later callback can pass it to
     * hideLoading.
     */
    private int loading;

    private void onDownloadStatementClicked(View view) {
        downloadStatement(getGivingState().givingHistoryYear);
    }

    /**
     * Fetches the statement link for the given year in two steps, token then statement, and opens
     * it outside the app. A failure at either step hides the progress view and, only while
     * attached, shows a message.
     */
    private void downloadStatement(final String year) {
        binding.progress.setVisibility(View.VISIBLE);
        Settings
            .securityManager()
            .getAccessToken()
            .addCallback(new Result.CallbackAdapter<String>() {
                // A token failure hides both the progress view and the loading overlay and shows
                // the exception.
                @Override
                public void onException(Exception e) {
                    if (binding != null) {
                        binding.progress.setVisibility(View.GONE);
                    }
                    // isAdded guards getActivity and getString, which need an attached fragment.
                    if (isAdded()) {
                        AppMessagesUtil.showErrorMessage(getActivity(), e);
                        AppMessagesUtil.hideLoading(getActivity(), loading);
                        Log.w(TAG, getString(R.string.giving_history_error_fetching_list));
                    }
                }

                @Override
                public void onResult(String accessToken) {
                    ApiLifeChurchService
                        .getInstance()
                        .getGivingStatement(
                            accessToken,
                            Settings.settings().isStaging(),
                            year
                        )
                        .addCallback(new Result.CallbackAdapter<String>() {
                            @Override
                            public void onException(Exception e) {
                                if (binding != null) {
                                    binding.progress.setVisibility(View.GONE);
                                }
                                if (isAdded()) {
                                    // The exception text follows the generic message after a blank
                                    // line, so the dialog shows both.
                                    String errorMessage =
                                        getString(R.string.giving_history_error_fetching_statement) + "\n\n" + e.getMessage();
                                    new MaterialAlertDialogBuilder(getContext())
                                        .setTitle(R.string.giving_problem_msg_title)
                                        .setMessage(errorMessage)
                                        .setNegativeButton(R.string.ok, null)
                                        .create()
                                        .show();
                                    Log.w(TAG, errorMessage);
                                }
                            }

                            @Override
                            public void onResult(String s) {
                                if (binding != null) {
                                    binding.progress.setVisibility(View.GONE);
                                }
                                if (isAdded()) {
                                    // A null result is a successful call with no link; it gets the
                                    // same dialog as a failure, but without exception text.
                                    if (s != null) {
                                        Log.v(TAG, "statement for " + year + ": " + s);
                                        // The returned string is treated as a URI, and ACTION_VIEW
                                        // lets the system choose an app, such as a browser, to
                                        // open it.
                                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                                        startActivity(webIntent);
                                    } else {
                                        new MaterialAlertDialogBuilder(getContext())
                                            .setTitle(R.string.giving_problem_msg_title)
                                            .setMessage(R.string.giving_history_error_fetching_statement)
                                            .setNegativeButton(R.string.ok, null)
                                            .create()
                                            .show();
                                    }
                                }
                            }
                        });
                }
            });
    }

    private void onContinueClicked(View view) {
        proceedToGiving();
    }

    /**
     * Loads the gifts for one year. On success it shows them and caches the raw list in
     * GivingState, which onViewCreated and the filter menu later reuse instead of fetching again.
     */
    private void fetchDataFromTheServer(final String year) {
        binding.progress.setVisibility(View.VISIBLE);
        Settings
            .securityManager()
            .getAccessToken()
            .addCallback(new Result.CallbackAdapter<String>() {
                @Override
                public void onException(Exception e) {
                    // The view is already destroyed, so all UI work is skipped.
                    if (binding == null) {
                        return;
                    }
                    binding.progress.setVisibility(View.GONE);
                    if (isAdded()) {
                        AppMessagesUtil.showErrorMessage(getActivity(), e);
                        AppMessagesUtil.hideLoading(getActivity(), loading);
                    }
                    Log.w(TAG, getString(R.string.giving_history_error_fetching_list));
                }

                @Override
                public void onResult(String accessToken) {
                    ApiLifeChurchService
                        .getInstance()
                        .getGivingHistory(accessToken, Settings.settings().isStaging(), year)
                        .addCallback(new Result.CallbackAdapter<List<GivingHistory>>() {
                            @Override
                            public void onException(Exception e) {
                                if (binding == null) {
                                    return;
                                }
                                binding.progress.setVisibility(View.GONE);
                                if (isAdded()) {
                                    AppMessagesUtil.showErrorMessage(getActivity(), e);
                                    AppMessagesUtil.hideLoading(getActivity(), loading);
                                }
                                Log.w(TAG, getString(R.string.giving_history_error_fetching_list));
                            }

                            @Override
                            public void onResult(List<GivingHistory> s) {
                                if (binding == null) {
                                    return;
                                }
                                // Shown before caching; later filtering always starts from this
                                // cached full list.
                                handleShowingHistoryItems(s, year);
                                getGivingState().givingHistoryList = s;
                            }
                        });
                }
            });
    }

    /**
     * Shared state lives in the parent so it outlives this fragment's view; the cast fails if the
     * parent is another type.
     */
    private GivingState getGivingState() {
        return ((GivingFragment) getParentFragment()).getGivingState();
    }

    /**
     * Groups gifts by the localized full month name of their payment date. It returns a map
     * ordered newest month first, with each month's gifts newest first. Month names carry no year,
     * so gifts from the same month of different years share one group; callers pass one year's
     * list.
     */
    private TreeMap<String, List<GivingHistory>> groupDataIntoHashMap(List<GivingHistory> result) {
        TreeMap<String, List<GivingHistory>> groupedHashMap = new TreeMap<>();

        for (GivingHistory history : result) {
            // payment_date is in seconds; multiplying by 1000 gives the milliseconds Calendar
            // expects, e.g. 90 becomes 90000.
            long unixTimeLong = (long) history.attributes.payment_date;
            long longVersion = unixTimeLong * 1000L;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(longVersion);
            // Uses the device time zone and locale, so the key is the same text the month header
            // later displays.
            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            if (groupedHashMap.containsKey(month)) {
                groupedHashMap.get(month).add(history);
            } else {
                List<GivingHistory> list = new ArrayList<>();
                list.add(history);
                groupedHashMap.put(month, list);
            }
        }

        // Orders month names by parsing each one back into a month; parsing accepts the full names
        // produced above. The arguments are swapped, so compare("March", "January") parses January
        // as date1 and March as date2, returns a negative value, and March sorts first.
        class MonthNameComparator implements Comparator<String> {

            public int compare(String m1, String m2) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.getDefault());
                    Date date1 = new Date(format.parse(m2).getTime());
                    Date date2 = new Date(format.parse(m1).getTime());
                    return date1.compareTo(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }

        // Copying into a comparator-ordered map replaces the alphabetical key order of the first
        // map with calendar order.
        TreeMap<String, List<GivingHistory>> treeSortedMap = new TreeMap<String, List<GivingHistory>>(new MonthNameComparator());
        for (Map.Entry<String, List<GivingHistory>> it : groupedHashMap.entrySet()) {
            List<GivingHistory> list = it.getValue();
            class PaymentDateDescendingComparator implements Comparator<GivingHistory> {

                public int compare(GivingHistory f1, GivingHistory f2) {
                    // Later payment dates sort first; equal dates yield 1.
                    return f2.attributes.payment_date >= f1.attributes.payment_date ? 1 : -1;
                }
            }
            Collections.sort(list, new PaymentDateDescendingComparator());
            treeSortedMap.put(it.getKey(), list);
        }

        return treeSortedMap;
    }

    /**
     * Rebuilds the displayed list from the cached full list, keeping the gifts that match the
     * chosen filter title, sorted newest first. Does nothing if no list has been fetched yet.
     */
    private void handleFilteringList(String filterTitle) {
        if (getGivingState().givingHistoryList != null) {
            Observable
                .just(getGivingState().givingHistoryList)
                .flatMap(new Function<List<GivingHistory>, Observable<GivingHistory>>() {
                    @Override
                    public Observable<GivingHistory> apply(List<GivingHistory> givingHistories) {
                        return Observable.fromIterable(givingHistories);
                    }
                })
                .filter(new Predicate<GivingHistory>() {
                    @Override
                    public boolean test(GivingHistory givingHistory) throws Exception {
                        // Filter titles are menu titles, so they are matched against the same
                        // string resources used to build the menu. Any other title is treated as
                        // scheduled, which keeps every gift whose frequency is not One-Time.
                        if (filterTitle.equals(getResources().getString(R.string.giving_history_one_time_gifts))) {
                            return givingHistory.attributes.frequency.equalsIgnoreCase(ONETIME);
                        } else if (filterTitle.equals(getResources().getString(R.string.giving_history_view_all))) {
                            return true;
                        } else {
                            return !(givingHistory.attributes.frequency.equalsIgnoreCase(ONETIME));
                        }
                    }
                })
                .toSortedList(new Comparator<GivingHistory>() {
                    @Override
                    public int compare(GivingHistory f1, GivingHistory f2) {
                        return f2.attributes.payment_date >= f1.attributes.payment_date ? 1 : -1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GivingHistory>>() {
                    @Override
                    public void accept(List<GivingHistory> givingHistories) throws Exception {
                        // An empty result shows a filter-specific message instead of an empty
                        // list.
                        if (givingHistories.size() != 0) {
                            handleShowingHistoryItems(givingHistories, getGivingState().givingHistoryYear);
                        } else {
                            String filterTitleOrDefault;
                            filterTitleOrDefault = filterTitle;
                            // For view-all, the message names the generic history title instead of
                            // the filter title.
                            if (filterTitle.equals(getResources().getString(R.string.giving_history_view_all))) {
                                filterTitleOrDefault = getResources().getString(R.string.giving_history_title);
                            }
                            showEmptyMessage(String.format(getResources().getString(R.string.giving_history_empty_filter_title), filterTitleOrDefault), String.format(getResources().getString(R.string.giving_history_empty_filter_message), filterTitleOrDefault, getGivingState().givingHistoryYear));
                        }
                    }
                });
        }
    }

    /**
     * Null or empty data shows the no-gifts message for the year. Otherwise it hides the empty
     * view, shows the year bar and binds the list.
     */
    private void handleShowingHistoryItems(List<GivingHistory> data, String year) {
        if (data == null || data.isEmpty()) {
            String bodyMessage = getResources().getString(R.string.giving_history_empty_message_year, year);

            showEmptyMessage(getResources().getString(R.string.giving_history_empty_history_title), bodyMessage);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.yearAndDownloadBar.setVisibility(View.VISIBLE);
            setupUI(data);
        }
    }

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    /**
     * Grouping runs on the computation scheduler and the result is bound on the main thread.
     * showEmptyMessage also calls this with an empty list to clear the rows.
     */
    private void setupUI(List<GivingHistory> result) {
        Observable
            .just(result)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .map(new Function<List<GivingHistory>, TreeMap<String, List<GivingHistory>>>() {
                @Override
                public TreeMap<String, List<GivingHistory>> apply(List<GivingHistory> historyList) throws Exception {
                    return groupDataIntoHashMap(historyList);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<TreeMap<String, List<GivingHistory>>>() {
                @Override
                public void accept(TreeMap<String, List<GivingHistory>> result) throws Exception {
                    // The fragment may have been detached while grouping ran.
                    if (!isAdded()) {
                        return;
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    binding.historyCardRecyclerView.setLayoutManager(layoutManager);

                    // The adapters get the application context, so they keep no reference to the
                    // activity.
                    GivingHistoryAdapter adapter = new GivingHistoryAdapter(getContext().getApplicationContext(), result);
                    adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {

                        @Override
                        public void onItemClicked(GivingHistory givingHistoryItem) {
                            // The chosen gift is stored in shared state for the detail screen to
                            // read.
                            getGivingState().givingHistoryItem = givingHistoryItem;
                            showHistoryDetailFragment();
                        }
                    });
                    binding.historyCardRecyclerView.setAdapter(adapter);
                    binding.historyCardRecyclerView.setHasFixedSize(true);
                    binding.historyCardRecyclerView.setItemAnimator(new DefaultItemAnimator());

                    // Restores the scroll position saved in onPause after the adapter is set, so
                    // there are rows to scroll to.
                    if (getGivingState().givingHistoryListState != null) {
                        binding.historyCardRecyclerView.getLayoutManager().onRestoreInstanceState(getGivingState().givingHistoryListState);
                    }

                    binding.progress.setVisibility(View.GONE);
                    binding.historyCardRecyclerView.setVisibility(View.VISIBLE);
                    String year = getGivingState().givingHistoryYear;
                    String filter = getGivingState().givingHistoryFilter;
                    // When a filter other than view-all is active, the header joins year and
                    // filter, e.g. year Y with filter F reads "Y - F".
                    if (!filter.equals(getString(R.string.giving_history_view_all))) {
                        String filterTitle = String.format("%s - %s", year, filter);
                        binding.year.setText(filterTitle);
                    } else {
                        binding.year.setText(year);
                    }
                    AppMessagesUtil.hideLoading(getActivity(), loading);
                }
            });
    }

    /**
     * Shows the empty view with the given texts and hides the year bar and progress view. setupUI
     * with an empty list swaps in an empty adapter; its subscriber runs later and also hides the
     * loading overlay and sets the header.
     */
    private void showEmptyMessage(String messageTitle, String messageBody) {
        if (isAdded()) {
            AppMessagesUtil.hideLoading(getActivity(), loading);
        }
        setupUI(new LinkedList<>());
        binding.emptyMessage.setText(messageBody);
        binding.emptyTitle.setText(messageTitle);
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.yearAndDownloadBar.setVisibility(View.GONE);
        binding.progress.setVisibility(View.GONE);
    }

    /**
     * Builds the three filter choices at runtime. The clicked title is stored as the current
     * filter and applied to the cached list.
     */
    private void showFilterPopupMenu(View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add(church.life.app.R.string.giving_history_one_time_gifts);
        menu.getMenu().add(R.string.giving_history_scheduled_gifts);
        menu.getMenu().add(R.string.giving_history_view_all);
        menu.setGravity(Gravity.CENTER);
        menu.show();
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String filterTitle = item.getTitle().toString();
                getGivingState().givingHistoryFilter = filterTitle;
                handleFilteringList(filterTitle);
                return true;
            }
        });
    }

    private void showHistoryDetailFragment() {
        GivingFragment givingFragment = (GivingFragment) getParentFragment();
        givingFragment.proceedTo("history_detail");
    }

    /**
     * Offers the current year and earlier ones, as many as GivingUtils.getHistoryNumberOfYears()
     * returns; e.g. 3 gives Y, Y-1 and Y-2 for current year Y.
     */
    private void showSelectYearPopupMenu(View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        int numberOfYears = church.life.app.ui.giving.GivingUtils.getHistoryNumberOfYears();
        for (int i = 0; i < numberOfYears; i++) {
            menu.getMenu().add(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - i));
        }
        menu.setGravity(Gravity.CENTER);
        menu.show();
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (isAdded()) {
                    loading = AppMessagesUtil.showLoading(getActivity(), getView());
                    // A new year resets the filter to view-all, since the freshly fetched list is
                    // unfiltered.
                    getGivingState().givingHistoryYear = item.getTitle().toString();
                    getGivingState().givingHistoryFilter = getString(R.string.giving_history_view_all);
                    fetchDataFromTheServer(item.getTitle().toString());
                }
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu that holds the year and filter actions.
        setHasOptionsMenu(true);
        setTitle(R.string.giving_history_title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item titles are set from string resources after inflation.
        inflater.inflate(R.menu.giving_history, menu);
        MenuItem selectYear = menu.findItem(R.id.action_select_year);
        selectYear.setTitle(R.string.giving_history_select_year);

        MenuItem filter = menu.findItem(R.id.action_filter);
        filter.setTitle(R.string.giving_history_filter);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_giving_history, container, false/*attachToRoot*/);
        binding = FragmentGivingHistoryBinding.bind(root);
        // Fires a tracking event each time the view is created, including on return from other
        // screens.
        TrackingEvent.newBuilder()
            .withEventName("Giving History")
            .build()
            .fire();

        // Starts with the cached year; setupUI rewrites this header once data is bound.
        binding.year.setText(getGivingState().givingHistoryYear);
        binding.downloadStatement.setOnClickListener((View clicked) -> onDownloadStatementClicked(clicked));
        binding.btnContinue.setOnClickListener((View clicked) -> onContinueClicked(clicked));

        return root;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that late network callbacks see null and skip view updates.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select_year) {
            if (this.isAdded()) {
                // The popup is anchored to the toolbar action's view, looked up through the
                // activity.
                View v = getActivity().findViewById(R.id.action_select_year);
                showSelectYearPopupMenu(v);
            }
            return true;
        }

        // The filter branch returns the superclass result rather than returning true.
        if (item.getItemId() == R.id.action_filter) {
            if (this.isAdded()) {
                View v = getActivity().findViewById(R.id.action_filter);
                showFilterPopupMenu(v);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        // Saves the scroll position into shared state so setupUI can restore it when the view
        // comes back.
        if (binding.historyCardRecyclerView.getLayoutManager() != null) {
            getGivingState().givingHistoryListState = binding.historyCardRecyclerView.getLayoutManager().onSaveInstanceState();
        }

        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.isAdded()) {
            // The overlay is hidden by whichever path finishes: setupUI, showEmptyMessage or an
            // error callback.
            loading = AppMessagesUtil.showLoading(getActivity(), getView());
        }
        // With no cached list the current year is fetched. Otherwise the cached list is shown
        // again with the saved filter and no network call.
        if (getGivingState().givingHistoryList == null) {
            fetchDataFromTheServer(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        } else {
            binding.progress.setVisibility(View.VISIBLE);
            handleFilteringList(getGivingState().givingHistoryFilter);
        }
    }

    /**
     * Navigates to the giving screen chosen for the current UI mode, then resets the parent's
     * state to intro.
     */
    public void proceedToGiving() {
        String state = GivingUtils.stateForUIMode();
        GivingFragment givingFragment = (GivingFragment) getParentFragment();
        givingFragment.proceedTo(state);
        givingFragment.getGivingState().state = "intro";
    }

    /**
     * Lists the gifts of one month inside a month card; GivingHistoryAdapter supplies its items
     * and click listener.
     */
    public static class GivingHistoryCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<GivingHistory> givingHistory;
        private Context context;
        private OnRecyclerViewItemClickListener listener;

        public GivingHistoryCardAdapter(List<GivingHistory> data, Context context) {
            this.givingHistory = data;
            this.context = context;
        }

        private String getTransactionType(String frequencyType) {
            return GivingUtils.getFrequencyNameFromCode(frequencyType);
        }

        @Override
        public int getItemCount() {
            return this.givingHistory.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HistoryItemHolder itemHolder = (HistoryItemHolder) holder;

            // Day and month labels are derived from the payment timestamp by TimeUtils.
            itemHolder.binding.day.setText(TimeUtils.getDayFromTimeStamp(this.givingHistory.get(position).attributes.payment_date));
            itemHolder.binding.month.setText(TimeUtils.getMonthFromTimeStamp(this.givingHistory.get(position).attributes.payment_date));

            // Long amount text gets a smaller 15sp font; e.g. "1234.56" has 7 characters.
            if (this.givingHistory.get(position).attributes.payment_amount.toString().length() > 6) {
                itemHolder.binding.amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            // Locale.US keeps a dot as the decimal separator whatever the device locale; e.g.
            // 1234.5 shows as "$1234.50".
            String formattedPrice = String.format(Locale.US, "$%.2f", this.givingHistory.get(position).attributes.payment_amount);
            itemHolder.binding.amount.setText(formattedPrice);
            itemHolder.binding.titleText.setText(this.givingHistory.get(position).attributes.fund);

            GivingHistoryPaymentMethod paymentMethod = this.givingHistory.get(position).attributes.payment_method;
            // The icon is chosen from the payment method's provider and type.
            @DrawableRes int res = GivingUtils.resourceForGivingMethod(paymentMethod.provider, paymentMethod.type);

            itemHolder.binding.cardImage.setImageDrawable(ContextCompat.getDrawable(this.context, res));
            itemHolder.binding.type.setText(this.getTransactionType(this.givingHistory.get(position).attributes.frequency));

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it stays correct if rows
                    // move after binding.
                    listener.onItemClicked(givingHistory.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GivingHistoryItemLayoutBinding binding = GivingHistoryItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false/*attachToParent*/);
            return new HistoryItemHolder(binding);
         }

        public class HistoryItemHolder extends RecyclerView.ViewHolder {

            public GivingHistoryItemLayoutBinding binding;

            public HistoryItemHolder(GivingHistoryItemLayoutBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Outer list with one card per month key, in the map's order, each card holding a nested list
     * of that month's gifts.
     */
    public static class GivingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> model;
        private final TreeMap<String, List<GivingHistory>> givingHistory;
        private final Context context;
        private GivingHistoryCardAdapter giftAdapter;
        private HistoryCardHolder holder;

        private OnRecyclerViewItemClickListener listener;

        public GivingHistoryAdapter(Context context, TreeMap<String, List<GivingHistory>> data) {
            this.givingHistory = data;
            this.context = context;
            // Keys are copied into a list so each row position maps to a month, in the map's
            // comparator order, newest month first.
            this.model = new ArrayList<>(data.keySet());
        }

        @Override
        public int getItemCount() {
            return model.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder view, int position) {
            this.holder = (HistoryCardHolder) view;
            String key = model.get(position);
            holder.binding.givingHistoryDate.setText(key);

            List<GivingHistory> historyList = this.givingHistory.get(key);
            // A new layout manager and inner adapter are created on every bind, since a recycled
            // row may show a different month.
            LinearLayoutManager manager = new LinearLayoutManager(context);

            giftAdapter = new GivingHistoryCardAdapter(historyList, this.context);

            giftAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClicked(GivingHistory givingHistoryItem) {
                    // Forwards inner clicks to the listener set on this outer adapter.
                    listener.onItemClicked(givingHistoryItem);
                }
            });

            holder.binding.givingHistoryItemList.setLayoutManager(manager);
            // Disabling nested scrolling lets the inner list move with the outer one instead of
            // scrolling on its own.
            holder.binding.givingHistoryItemList.setNestedScrollingEnabled(false);
            holder.binding.givingHistoryItemList.setHasFixedSize(true);
            holder.binding.givingHistoryItemList.setItemAnimator(new DefaultItemAnimator());
            holder.binding.givingHistoryItemList.setAdapter(giftAdapter);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GivingHistoryCardItemBinding binding = GivingHistoryCardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false/*attachToParent*/);

            return new HistoryCardHolder(binding);
        }

        public class HistoryCardHolder extends RecyclerView.ViewHolder {

            public GivingHistoryCardItemBinding binding;

            public HistoryCardHolder(GivingHistoryCardItemBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.listener = listener;
        }
    }
}
