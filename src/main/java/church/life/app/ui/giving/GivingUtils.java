/*
 * Static helpers for the giving screens: they load funds and frequencies from the giving API, map
 * codes to display names and back, pick icons and labels for payment methods, show popups and a
 * date picker, style amount text, and launch the web giving flow. The fund and frequency lists are
 * static state shared by the whole process, and each successful response replaces them. Every
 * lookup ignores a list until it holds more than one entry, so callers should wait for
 * FetchCallback.onFetched before trusting names or codes. Bi-monthly giving is limited to the 1st
 * and 15th, both when a date is snapped and inside the picker.
 */
package church.life.app.ui.giving;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import church.life.Settings;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.networking.giving.GivingApiService;
import church.life.app.networking.giving.GivingEntity;
import church.life.app.span.TopAlignSuperscriptSpan;
import church.life.app.ui.BaseFragment;
import church.life.app.util.RemoteConfigUtil2;
import church.life.lccommon.model.config.ConfigKey;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilGivingKt;
import church.life.remote.model.giving.GivingMethod;
import church.life.remote.model.giving.GivingMethodAttrs;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DateRangeLimiter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import nuclei.task.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GivingUtils {
    private static final String TAG = "GivingUtils";

    /**
     * Frequency keys are compared with frequency codes, not display names, so callers first turn a
     * name into a code with getFrequencyCodeFromName.
     */
    public static final String MONTHLY_FREQUENCY_KEY = "Monthly";
    public static final String TWICE_MONTHLY_FREQUENCY_KEY = "2monthly";
    public static final String ONE_TIME_FREQUENCY_KEY = "One-Time";

    /**
     * Negative sentinels for GivingState.methodIndex, chosen so they can never clash with a real
     * index into the giving-methods list; choseGivingMethod checks for them before any bounds
     * check.
     */
    public static final int ADD_PAYPAL_METHOD = -1;
    public static final int GOOGLE_PAY_METHOD = -2;
    public static final int NO_PAY_METHOD = -3;

    public static final int LONG_AMOUNT_TEXT_SIZE = 15;
    public static final int LONG_AMOUNT_BIG_TEXT_SIZE = 50;
    public static final int LONG_AMOUNT_LENGTH = 6;

    // backing lists fetched from the API, exposed as LinkedHashMap equivalents
    private static List<GivingEntity> frequencies = new ArrayList<>();
    /**
     * Replaced as a whole by handleFundResults; readers treat a list of one entry or fewer as not
     * yet fetched.
     */
    private static List<GivingEntity> funds = new ArrayList<>();
    /**
     * Fallback for getHistoryNumberOfYears when remote config gives no value.
     */
    private static final int DEFAULT_GIVING_HISTORY_NUMBER_OF_YEARS = 7;

    public interface PayPalAuthCallback {
        void onResult(String result);
        void onException(Exception e);
    }

    private GivingUtils() {
    }

    /**
     * Scans every entry without stopping early, so if several keys share the value the last one
     * seen in the map's iteration order wins; returns an empty string when nothing matches.
     */
    public static String getKeyFromValue(String value, HashMap<String, String> map) {
        String foundKey = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                foundKey = entry.getKey();
            }
        }
        return foundKey;
    }

    /**
     * Reverse lookup over ordered pairs: returns the first of the first pair whose second matches,
     * or an empty string when none does.
     */
    public static String firstKeyFromPairList(String second, List<androidx.core.util.Pair<String, String>> pairs) {
        for (androidx.core.util.Pair<String, String> pair : pairs) {
            if (pair.second.contentEquals(second)) {
                return pair.first;
            }
        }
        return "";
    }

    /**
     * Forward lookup: returns the second of the first pair whose first matches, or an empty string
     * when none does.
     */
    public static String secondKeyFromPairList(String first, List<androidx.core.util.Pair<String, String>> pairs) {
        for (androidx.core.util.Pair<String, String> pair : pairs) {
            if (pair.first.contentEquals(first)) {
                return pair.second;
            }
        }
        return "";
    }

    // POPUP METHODS
    public static void showCampusPopup(BaseFragment from, String tag, HashMap<String, String> campusMap) {
        // Each map entry becomes a (key, value) pair, so the campus fragment gets the id as first
        // and the shown name as second.
        List<androidx.core.util.Pair<String, String>> campuses = new ArrayList<>();
        for (String key: campusMap.keySet()) {
            campuses.add(new androidx.core.util.Pair<>(key, campusMap.get(key))); // id, name
        }
        // The map gives no order, so campuses are sorted by name, ignoring case, before they are
        // shown.
        Collections.sort(campuses, new NameComparator());

        CampusFragment.newInstance(tag, campuses).show(from.getChildFragmentManager(), null);
    }


    /**
     * Shows only the map values, in the map's iteration order; the listener gets the clicked title
     * and can turn it back into a key with getKeyFromValue.
     */
    public static void doBasicPopupHashMap(View view, HashMap<String, String> hashMap, PopupMenu.OnMenuItemClickListener listener) {
        LinkedList<String> list = new LinkedList<>(hashMap.values());
        doBasicPopup(view, list, listener);
    }

    /**
     * Shows each pair's second in list order, keeping the list's order unlike the HashMap version.
     */
    public static void doBasicPopupPair(View view, List<androidx.core.util.Pair<String, String>> hashMap, PopupMenu.OnMenuItemClickListener listener) {
        LinkedList<String> list = new LinkedList<>();
        for (androidx.core.util.Pair<String, String> pair : hashMap) {
            list.add(pair.second);
        }
        doBasicPopup(view, list, listener);
    }

    /**
     * Items are added by title only, so a click listener tells them apart by the title text.
     */
    public static void doBasicPopup(View view, List<String> list, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        for (String d : list) {
            menu.getMenu().add(d);
        }
        menu.setOnMenuItemClickListener(listener);
        menu.show();
    }

    /**
     * Opens a date picker starting at date. For a bi-monthly frequency the start date is snapped
     * to the 1st or 15th unless nopMod is true, and a bi-monthly picker always limits selection,
     * whatever nopMod is.
     */
    public static void showDatePopup(BaseFragment from, DatePickerDialog.OnDateSetListener callback, String frequency, Date date, boolean nopMod) {
        final Calendar calendar = Calendar.getInstance(Locale.US);
        String frequencyCode = getFrequencyCodeFromName(frequency);

        // special handling for bi-monthly
        if (frequencyCode.equals(TWICE_MONTHLY_FREQUENCY_KEY) && !nopMod) {
            // For example, a date on the 20th opens on the 1st of the next month, and one on the
            // 7th opens on the 15th.
            calendar.setTime(getBiMonthlyDate(date));
        } else {
            calendar.setTime(date);
        }

        DatePickerDialog dpd = DatePickerDialog.newInstance(
            callback,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        );
        // No day before now can be picked, whatever the frequency.
        dpd.setMinDate(Calendar.getInstance(Locale.US));
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        dpd.setAccentColor(from.getResources().getColor(R.color.giving_primary));

        // The frequency code is empty when frequencies are not fetched, and then no bi-monthly
        // limiter is installed.
        if (frequencyCode.equals(TWICE_MONTHLY_FREQUENCY_KEY)) { // special date rules for bi-monthly
            dpd.setDateRangeLimiter(new DateRangeLimiter() {
                @Override
                public Calendar getStartDate() {
                    return Calendar.getInstance(); // Today
                }

                @Override
                public Calendar getEndDate() {
                    Calendar date = Calendar.getInstance();
                    date.add(Calendar.YEAR, 50);
                    return date;
                }

                @Override
                public Calendar setToNearestDate(Calendar pickedDay) {
                    // No snapping is done here; isOutOfRange alone rejects days that are not
                    // allowed.
                    return pickedDay;
                }

                @Override
                public int getMinYear() {
                    // Uses the picker's starting date, not today, so a start date next year hides
                    // the current year.
                    return calendar.get(Calendar.YEAR);
                }

                @Override
                public int getMaxYear() {
                    return calendar.get(Calendar.YEAR) + 50;
                }

                @Override
                public boolean isOutOfRange(int year, int month, int day) {
                    // Only the 1st and 15th of a month can be picked.
                    Boolean biMonthly = ((day == 1) || (day == 15));

                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.set(year, month, day, 0, 0, 0);
                    tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    // Adding one day to the day's midnight makes inFuture true only for days
                    // wholly before today, so today itself is still allowed when it is the 1st or
                    // 15th.
                    Boolean inFuture = (tempCalendar.getTime().before(new Date()));

                    // A day is in range only when it is the 1st or 15th and not in the past.
                    return !(biMonthly && !inFuture);
                }
            });
        }

        dpd.show(from.getFragmentManager(), "DatePicker");
    }

    /**
     * Orders pairs by their second, the display name, ignoring case.
     */
    private static class NameComparator implements Comparator<androidx.core.util.Pair<String, String>> {
        @Override
        public int compare(androidx.core.util.Pair<String, String> a, androidx.core.util.Pair<String, String> b) {
            return a.second.compareToIgnoreCase(b.second);
        }
    }

    // FUNDS
    public static void fetchFunds(String currencyCode, FetchCallback callback) {
        // Picks the staging or production API from settings on each call.
        GivingApiService get = GivingApiService.Companion.create(Settings.settings().isStaging());
        get.getFunds(currencyCode).enqueue(new Callback<GivingEntity[]>() {
            @Override
            public void onResponse(Call<GivingEntity[]> call, Response<GivingEntity[]> response) {
                // Retrofit also calls onResponse for HTTP error codes; the body is then null, the
                // old list is kept, and onFetched still fires.
                handleFundResults(response);
                if (callback != null) callback.onFetched();
            }

            @Override
            public void onFailure(Call<GivingEntity[]> call, Throwable t) {
                if (callback != null) callback.onFailed();
            }
        });
    }

    private static void handleFundResults(Response<GivingEntity[]> response) {
        if ((response != null) && (response.body() != null)) {
            // The response array is copied into a new list, so later changes to the list never
            // touch the array.
            funds = new ArrayList<>(Arrays.asList(response.body()));
        }
    }

    /**
     * Accepts a fund code or a fund name and returns the matching name. If nothing matches it
     * returns the first fund's name, and if funds are not fetched it returns an empty string.
     */
    public static String getInitialFund(String fund) {
        String firstFund = "";
        if (areFundsFetched()) {
            for (GivingEntity entity: funds) {
                // Remembers the first name while scanning, so a failed search can fall back to it
                // without a second pass.
                if (firstFund.isEmpty()) firstFund = entity.getAttributes().getName();
                if (entity.getAttributes().getCode().equals(fund)) {
                    return entity.getAttributes().getName();
                } else if (entity.getAttributes().getName().equals(fund)) {
                    return entity.getAttributes().getName();
                }
            }
        }
        return firstFund; // default to first one
    }

    /**
     * Returns an empty string when funds are not fetched or no name matches exactly (case counts).
     */
    public static String getFundCodeFromName(String name) {
        if (areFundsFetched()) {
            for (GivingEntity f: funds) {
                if (f.getAttributes().getName().equals(name)) {
                    return f.getAttributes().getCode();
                }
            }
        }
        return "";
    }

    // FREQUENCIES
    public static void fetchFrequencies(String currencyCode, FetchCallback callback) {
        GivingApiService get = GivingApiService.Companion.create(Settings.settings().isStaging());
        get.getFrequencies(currencyCode).enqueue(new Callback<GivingEntity[]>() {
            @Override
            public void onResponse(Call<GivingEntity[]> call, Response<GivingEntity[]> response) {
                handleFrequencyResults(response);
                if (callback != null) callback.onFetched();
            }

            @Override
            public void onFailure(Call<GivingEntity[]> call, Throwable t) {
                if (callback != null) callback.onFailed();
            }
        });
    }

    private static void handleFrequencyResults(Response<GivingEntity[]> response) {
        if ((response != null) && (response.body() != null)) {
            frequencies = new ArrayList<>(Arrays.asList(response.body()));
        }
    }


    /**
     * Same rule as getInitialFund: a code or name match returns the name, else the first
     * frequency's name, else an empty string.
     */
    public static String getInitialFrequency(String freq) {
        String firstFreq = "";
        if (areFrequenciesFetched()) {
            for (GivingEntity entity: frequencies) {
                if (firstFreq.isEmpty()) firstFreq = entity.getAttributes().getName();
                if (entity.getAttributes().getCode().equals(freq)) {
                    return entity.getAttributes().getName();
                } else if (entity.getAttributes().getName().equals(freq)) {
                    return entity.getAttributes().getName();
                }
            }
        }
        return firstFreq; // default to first one
    }

    /**
     * Exact, case-sensitive code lookup; returns an empty string when frequencies are not fetched
     * or no code matches.
     */
    public static String getFrequencyNameFromCode(String code) {
        if (areFrequenciesFetched()) {
            for (GivingEntity f: frequencies) {
                if (f.getAttributes().getCode().equals(code)) {
                    return f.getAttributes().getName();
                }
            }
        }
        return "";
    }

    /**
     * Used by showDatePopup to tell whether the chosen name is the bi-monthly frequency; returns
     * an empty string when nothing matches.
     */
    public static String getFrequencyCodeFromName(String name) {
        if (areFrequenciesFetched()) {
            for (GivingEntity f: frequencies) {
                if (f.getAttributes().getName().equals(name)) {
                    return f.getAttributes().getCode();
                }
            }
        }
        return "";
    }

    // METHODS
    public static int getMethodIcon(GivingMethod method) {
        GivingMethodAttrs attrs = method.attributes;
        return GivingUtils.resourceForGivingMethod(attrs.payment_type, attrs.payment_method_type);
    }

    /**
     * Returns the index of the Google Pay entry. If the list has none, it adds one at the end and
     * returns that new last index, so the list passed in is changed.
     */
    public static int addGooglePayMethod(List<GivingMethod> givingMethods) {
        for (int i = 0; i < givingMethods.size(); i++) {
            if (givingMethods.get(i).type.contentEquals("google_pay")) {
                return i;
            }
        }
        // not found, need to add ourselves
        GivingMethod googlePay = new GivingMethod();
        googlePay.id = "google_pay";
        googlePay.attributes = new GivingMethodAttrs();
        googlePay.attributes.display_label = "Google Pay";
        googlePay.attributes.payment_type = "google_pay";
        googlePay.attributes.payment_method_type = "google_pay";
        googlePay.type = "google_pay";
        givingMethods.add(googlePay);
        // For example, two existing methods and no Google Pay entry give index 2.
        return givingMethods.size() - 1;
    }

    public static String getPayPalMethodLabel(Context context) {
        if (context == null) {
            return "?";
        } else {
            return context.getString(R.string.giving_button_new_paypal);
        }
    }

    /**
     * The payment method type is checked first, so a method type of paypal wins over any card
     * brand in type. Both checks ignore case, and unknown or null values get the default card
     * icon.
     */
    public static int resourceForGivingMethod(String type, String cardType) {
        if (cardType != null) {
            cardType = cardType.toLowerCase();
            if (cardType.contentEquals("ach")) {
                return R.drawable.ic_ach_icon_bank;
            } else if (cardType.contentEquals("paypal")) {
                return R.drawable.ic_card_paypal;
            } else if (cardType.contentEquals("apple_pay")) {
                return R.drawable.ic_card_applepay;
            } else if (cardType.contentEquals("google_pay")) {
                return R.drawable.ic_card_googlepay;
            }
        }

        if (type != null) {
            type = type.toLowerCase();
            if (type.contentEquals("ach")) {
                return R.drawable.ic_ach_icon_bank;
            } else if (type.contentEquals("american express")) {
                return R.drawable.ic_card_amex;
            } else if (type.contentEquals("mastercard")) {
                return R.drawable.ic_card_mc;
            } else if (type.contentEquals("visa")) {
                return R.drawable.ic_card_visa;
            } else if (type.contentEquals("discover")) {
                return R.drawable.ic_card_discover;
            }
        }

        return R.drawable.ic_card_default;
    }

    // MODE
    public static String stateForUIMode() {
        // Always returns "form"; nothing here changes it.
        return "form";
    }


    // LAUNCHING
    public static void delegateToLegacy(FragmentActivity activity) {
        delegateToLegacy(activity, "");
    }

    /**
     * Gets an access token and opens the web giving delegate page with that token and the
     * redirect. If getting the token fails, it logs a tracking error and opens the plain giving
     * URL with only the redirect.
     */
    public static void delegateToLegacy(final FragmentActivity activity, final String redirect) {
        Settings.securityManager().getAccessToken()
            .addCallback(new Result.CallbackAdapter<String>() {
                @Override public void onResult(String accessToken) {
                    Uri deelegate = legacyDelegateUrl(accessToken, redirect);
                    Intents.launchUrl(activity, deelegate);
                }

                // The fallback runs only when the activity is not null, but the success path
                // passes the activity along without that check.
                @Override public void onException(Exception e) {
                    if (activity != null) {
                        TrackingUtilGivingKt
                            .trackGivingError(TrackingUtil.INSTANCE, "delegateToLegacy: " + e.getMessage());
                        Uri url = legacyUrl(redirect);
                        Intents.launchUrl(activity, url);
                    }
                }
            });
    }

    /**
     * Fills the method index, label and icon in state for a list position or a sentinel. Any other
     * position, including one past the end or a null method list, sets NO_PAY_METHOD with a
     * please-add label and icon 0.
     */
    public static void choseGivingMethod(int position, GivingState state, Context context) {
        List<GivingMethod> methods = state.givingMethods;
        if (position == GivingUtils.ADD_PAYPAL_METHOD) {
            state.methodIndex = GivingUtils.ADD_PAYPAL_METHOD;
            state.methodLabel = GivingUtils.getPayPalMethodLabel(context);
            state.methodIcon = resourceForGivingMethod("", "PAYPAL");

        } else if (position == GOOGLE_PAY_METHOD) {
            state.methodIndex = GivingUtils.GOOGLE_PAY_METHOD;
            state.methodLabel = "Google Pay";
            state.methodIcon = resourceForGivingMethod("", "google_pay");
        } else if (methods != null && (position >= 0) && (position < methods.size())) {
            // The label comes from the method's display_label, and the icon from its payment type
            // and payment method type.
            GivingMethod method = methods.get(position);
            state.methodIndex = position;
            state.methodLabel = method.attributes.display_label;
            state.methodIcon = getMethodIcon(method);
        } else {
            state.methodIndex = GivingUtils.NO_PAY_METHOD;
            state.methodLabel = context == null ?  "?" : context.getString(R.string.giving_method_please_add);
            state.methodIcon = 0;
        }
    }

    public static LinkedHashMap<String, String> getFrequencies() {
        return getHashMapFromGivingList(frequencies);
    }

    public static boolean areFrequenciesFetched() {
        // A list of one entry counts as not fetched, so each lookup then returns an empty string.
        return frequencies.size() > 1;
    }

    public static LinkedHashMap<String, String> getFunds() {
        return getHashMapFromGivingList(funds);
    }

    public static boolean areFundsFetched() {
        return funds.size() > 1;
    }

    /**
     * Keys are codes and values are names, in API order; a repeated code keeps its first position
     * but takes the last name.
     */
    private static LinkedHashMap<String, String> getHashMapFromGivingList(List<GivingEntity> list) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        if (list == null) return result;

        for (GivingEntity f: list) {
            result.put(f.getAttributes().getCode(), f.getAttributes().getName());
        }
        return result;
    }

    private static Uri legacyUrl(String redirect) {
        Uri.Builder builder = baseGivingUrl();
        // The redirect is sent even when it is empty, since delegateToLegacy(activity) passes an
        // empty string.
        builder.appendQueryParameter("redirect_uri", redirect);
        return builder.build();
    }

    public static int getHistoryNumberOfYears() {
        // Uses the remote config value when present, else 7.
        Integer remoteNumberOfYears = RemoteConfigUtil2.getConfig()
            .integer(ConfigKey.giving_history_number_of_years);
        return remoteNumberOfYears != null
            ? remoteNumberOfYears
            : DEFAULT_GIVING_HISTORY_NUMBER_OF_YEARS;
    }

    private static Uri legacyDelegateUrl(String code, String redirect) {
        Uri.Builder builder = baseGivingUrl();
        builder.appendPath("delegate")
            .appendQueryParameter("access_token", code)
            .appendQueryParameter("redirect_uri", redirect);
        return builder.build();
    }

    /**
     * Returns a new builder with only the https scheme and a staging or production host, so
     * callers can add paths and query parameters without sharing state.
     */
    private static Uri.Builder baseGivingUrl() {
        String host = Settings.settings().isStaging() ?
            "giving-staging.app.example" : "giving.app.example";
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
            .authority(host);
        return builder;
    }

    /**
     * onFailed does nothing by default, so subclasses must handle only success.
     */
    public static abstract class FetchCallback {
        public abstract void onFetched();

        public void onFailed() {
        }
    }

    /**
     * Marks the whole string as superscript; null or empty input gives an empty builder.
     */
    public static SpannableStringBuilder getSuperScriptText(String original) {
        if (original != null && original.length() > 0) {
            SpannableStringBuilder bs = new SpannableStringBuilder(original);
            bs.setSpan(new SuperscriptSpan(), 0, original.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return bs;
        }
        return new SpannableStringBuilder();
    }

    /**
     * Turns an amount such as "12.50" into "$1250", with the dollar sign top-aligned and the last
     * two digits raised so they read as cents. The input is expected to have two decimal places
     * already, because only the dot is removed and the last two characters are styled.
     */
    public static SpannableStringBuilder getGivingAmountText(String amount) {
        if (amount == null || amount.length() == 0) {
            return new SpannableStringBuilder();
        }

        // strip the decimal point and prefix the dollar sign
        String update = "$" + amount.replace(".", "");

        // align top super script for the dollar sign, and the last two characters
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(update);
        // The first character of the new string is always the dollar sign that was added.
        strBuilder.setSpan(
            new TopAlignSuperscriptSpan(),
            0, 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // For a one-character amount like "5" the span covers "$5", which has length 2, so the
        // indices stay valid.
        try {
            strBuilder.setSpan(
                new TopAlignSuperscriptSpan(0.15f),
                update.length() - 2,
                update.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Invalid shift percentage", e);
        }

        return strBuilder;
    }

    /**
     * Rejects any edit that makes the text invalid and puts back the text and cursor from before
     * the edit. Valid text is digits with an optional dot or comma followed by at most
     * digitsAfterZero digits; an empty string and a lone separator are also accepted.
     */
    public static class GivingDecimalInputTextWatcher implements TextWatcher {

        private EditText mEditText;
        private Pattern patternWithDot;
        private Pattern patternWithComma;
        private int mDigitsAfterZero;
        private String mPreviousValue;
        private int mCursorPosition;

        /**
         * Set while the watcher puts back the old text, so the setText inside restorePreviousValue
         * does not save that old text as new or check it again.
         */
        private boolean mRestoringPreviousValueFlag;

        public GivingDecimalInputTextWatcher(EditText editText, int digitsAfterZero) {
            mDigitsAfterZero = digitsAfterZero;
            mEditText = editText;
            mPreviousValue = "";
            mRestoringPreviousValueFlag = false;

            // With digitsAfterZero 2, "12.5" and "12," match, while "12.345" fails and the
            // previous text is put back.
            String regexPattern = "[0-9]*((\\.[0-9]{0," + mDigitsAfterZero + "})?)||(\\.)?";
            String regexPatternComma = "[0-9]*((,[0-9]{0," + mDigitsAfterZero + "})?)||(,)?";

            patternWithDot = Pattern.compile(regexPattern);
            patternWithComma = Pattern.compile(regexPatternComma);
        }

        /**
         * The two patterns are tried separately, so one string cannot mix a dot and a comma.
         */
        private boolean isValid(String text) {
            Matcher matcherDot = patternWithDot.matcher(text);
            Matcher matcherComma = patternWithComma.matcher(text);
            return matcherDot.matches() || matcherComma.matches();
        }

        private void restorePreviousValue() {
            // setText calls this watcher again from inside; the flag makes those nested calls skip
            // saving and checking, and the nested afterTextChanged clears it.
            mEditText.setText(mPreviousValue);
            mEditText.setSelection(mCursorPosition);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saves the text and cursor from just before the edit, so a rejected edit can go back
            // to them.
            if (!mRestoringPreviousValueFlag) {
                mPreviousValue = s.toString();
                mCursorPosition = mEditText.getSelectionStart();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!mRestoringPreviousValueFlag) {
                boolean isValid = isValid(s.toString());

                if (!isValid) {
                    // The flag must be set before restorePreviousValue, because setText calls
                    // beforeTextChanged and afterTextChanged again at once.
                    mRestoringPreviousValueFlag = true;
                    restorePreviousValue();
                }
            } else {
                // This branch runs in the nested call started by restorePreviousValue, and it lets
                // the next user edit be checked again.
                mRestoringPreviousValueFlag = false;
            }
        }
    }

    /**
     * Snaps a date to the next allowed bi-monthly day: days 1 and 15 are kept, days 2 to 14 become
     * the 15th, and later days become the 1st of the next month. Only the date changes; the time
     * of day comes from the current time, except for days already on the 1st or 15th, which keep
     * their own time.
     */
    public static Date getBiMonthlyDate(Date date) {
        Calendar originalCal = Calendar.getInstance(Locale.US);
        Calendar resultCal = Calendar.getInstance(Locale.US);

        originalCal.setTime(date);
        int day = originalCal.get(Calendar.DAY_OF_MONTH);

        // The original date is returned as it is, time of day included.
        if ((day == 1) || (day == 15)) {
            return originalCal.getTime();
        } else if (day < 15) {
            resultCal.set(Calendar.DATE, 15);
            resultCal.set(Calendar.MONTH, originalCal.get(Calendar.MONTH));
            resultCal.set(Calendar.YEAR, originalCal.get(Calendar.YEAR));
        } else {
            resultCal.set(Calendar.DATE, 1);
            // Calendar is lenient by default, so December plus one month rolls into January of the
            // next year.
            resultCal.set(Calendar.MONTH, originalCal.get(Calendar.MONTH) + 1);
            resultCal.set(Calendar.YEAR, originalCal.get(Calendar.YEAR));
        }

        return resultCal.getTime();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is taken from the view given, so the view must be attached for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
