/*
 * Holds the mutable state of one giving flow in public fields: amount, currency, fund, frequency,
 * campus, chosen payment method, thank-you text and giving-history view. clear sets defaults for a
 * fresh flow and starts state at STATE_INTRO, and reset prepares another gift by clearing the
 * amount and restarting frequency and start date. saveToInstanceState and loadFromInstanceState
 * round-trip a subset of fields through a Bundle under matching keys. The string constants name
 * payment method types and flow screens.
 */
package church.life.app.ui.giving;

import android.os.Bundle;
import android.os.Parcelable;

import church.life.remote.model.giving.GivingHistory;
import church.life.remote.model.giving.GivingMethod;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class GivingState {
    public static final String METHOD_AMEX = "american express";
    public static final String METHOD_DISCOVER = "discover";
    public static final String METHOD_MASTERCARD = "mastercard";
    public static final String METHOD_VISA = "visa";
    public static final String METHOD_PAYPAL = "paypal";
    public static final String METHOD_APPLEPAY = "apple_pay";
    public static final String METHOD_GOOGLEPAY = "google_pay";
    public static final String METHOD_ACH = "ach";
    public static final String METHOD_NONE = "";

    public static final String STATE_INTRO = "intro";
    public static final String STATE_HELP = "help";
    public static final String STATE_AMOUNT = "amount";
    public static final String STATE_FORM = "form";
    public static final String STATE_METHODS = "methods";
    public static final String STATE_CONFIRM = "confirm";
    public static final String STATE_SUBMITTING = "submitting";
    public static final String STATE_THANKYOU = "thankyou";
    public static final String STATE_PAYPAL_WEB = "paypal_web";
    public static final String STATE_NEW_METHOD = "newmethod";
    public static final String STATE_HISTORY = "history";
    public static final String STATE_HISTORY_DETAIL = "history_detail";

    public String amount;
    public String paypalToken;
    public String paypalAuthUrl;
    public String googlePayToken;
    public String currency;
    public String currencyLabel;
    public String fund;
    public String fundKey;
    public String frequency;
    public String frequencyKey;
    public String campus;
    public LinkedHashMap<String, String> campusSlugsAndNames;
    public Date startDate;
    public String methodLabel;
    public int methodIcon;
    public int methodIndex;
    public boolean showGooglePay;
    public String state;
    public String thankYouTitle = "";
    public String thankYouBody = "";
    public String thankYouBodyReplacement = "";
    public List<GivingMethod> givingMethods;
    public String last4;
    public GivingHistory givingHistoryItem;
    public List<GivingHistory> givingHistoryList;
    public Parcelable givingHistoryListState;
    public String givingHistoryYear;
    public String givingHistoryFilter;

    /**
     * Sets defaults for a new flow: empty amount, USD with a $ label, campus slug int with one
     * entry in campusSlugsAndNames, today as start date, the current calendar year for history and
     * the View all filter. methodLabel, methodIndex, givingMethods and the PayPal and Google Pay
     * tokens are left untouched.
     */
    public void clear() {
        amount = "";
        currency = "USD";
        currencyLabel = "$";
        fund = null;
        frequency = null;
        fundKey = null;
        frequencyKey = null;
        campus = "int";

        campusSlugsAndNames = new LinkedHashMap<>();
        campusSlugsAndNames.put("int", "Example Congregation Online");

        startDate = new Date();
        state = STATE_INTRO;
        thankYouTitle = "";
        thankYouBody = "";
        thankYouBodyReplacement = "";
        last4 = null;
        givingHistoryItem = null;
        givingHistoryList = null;
        givingHistoryYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        givingHistoryFilter = "View all";
    }

    public boolean givingMethodsExist() {
        // Null and empty both count as no methods.
        return (givingMethods != null && !givingMethods.isEmpty());
    }

    public void loadFromInstanceState(Bundle state) {
        // Fields absent from the bundle, such as fundKey, frequencyKey, givingMethods and state,
        // keep their current values.
        amount = state.getString("amount");
        currency = state.getString("currency");
        currencyLabel = state.getString("currencyLabel");
        fund = state.getString("fund");
        frequency = state.getString("frequency");
        campus = state.getString("campus");
        // startDate is stored as epoch milliseconds; a missing key reads as 0, which would give
        // the epoch start.
        startDate = new Date(state.getLong("startDate"));
        methodLabel = state.getString("methodLabel");
        methodIcon = state.getInt("methodIcon");
        // methodIndex is written with putLong, so it is read with getLong and narrowed; the key
        // type has to match on both sides.
        methodIndex = (int) state.getLong("methodIndex");
        givingHistoryItem = (GivingHistory) state.getSerializable("givingHistoryItem");
        givingHistoryListState = state.getParcelable("givingHistoryScroll");
        givingHistoryYear = state.getString("givingHistoryYear");
        givingHistoryFilter = state.getString("givingHistoryFilter");
    }

    public void reset() {
        amount = "";

        // Frequency goes back to the One-Time code only once GivingUtils reports frequencies
        // fetched; otherwise frequency and frequencyKey keep their values. Fund, campus and method
        // stay as they are.
        if (GivingUtils.areFrequenciesFetched()) {
            frequencyKey = "One-Time";
            frequency = GivingUtils.getFrequencyNameFromCode(frequencyKey);
        }
        startDate = new Date();
    }

    public void saveToInstanceState(Bundle state) {
        state.putString("amount", amount);
        state.putString("currency", currency);
        state.putString("currencyLabel", currencyLabel);
        state.putString("fund", fund);
        state.putString("frequency", frequency);
        state.putString("campus", campus);
        // startDate must be non-null here; clear and reset both set it.
        state.putLong("startDate", startDate.getTime());
        state.putString("methodLabel", methodLabel);
        state.putInt("methodIcon", methodIcon);
        state.putLong("methodIndex", methodIndex);
        state.putSerializable("givingHistoryItem", givingHistoryItem);
        state.putParcelable("givingHistoryScroll", givingHistoryListState);
        state.putString("givingHistoryYear", givingHistoryYear);
        state.putString("givingHistoryFilter", givingHistoryFilter);
    }
}
