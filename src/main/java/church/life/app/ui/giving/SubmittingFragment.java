/*
 * Submits the gift described by the parent GivingFragment's GivingState and routes the outcome. It
 * fetches an access token first. makeGift(String) then takes one of four paths: finish a PayPal
 * approval (register the PayPal method, then donate with its id), start a new PayPal payment (get
 * an approval URL and open the web step), donate with a Google Pay token, or donate with the
 * stored method chosen by methodIndex. A successful donation fills the thank-you fields in
 * GivingState. A failed one shows a dialog whose OK button clears the Google Pay token and goes
 * back to the form.
 */
package church.life.app.ui.giving;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.Settings;
import church.life.api.ApiLifeChurchService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.networking.giving.GivingApiService;
import church.life.app.networking.giving.GivingEntity;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AppMessagesUtil;
import church.life.lccommon.network.common.ApiResult;
import church.life.lccommon.network.giving.GivingApiClient;
import church.life.lccommon.network.giving.model.GivingDonationPayPal;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilGivingKt;
import church.life.remote.model.giving.GivingMethod;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

import nuclei.task.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shown while a gift is submitted. Submission starts once, when the fragment is first created,
 * and the outcome moves the parent GivingFragment to "thankyou", "paypal_web" or back to "form".
 */
public class SubmittingFragment extends BaseFragment {

    private static final String TAG = "SubmittingFr";

    public static SubmittingFragment newInstance() {
        return new SubmittingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted once per instance, and not again by an instance restored from saved state.
        if (savedInstanceState == null) {
            makeGift();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        final GivingState givingState = getGivingState();
        final View v = inflater.inflate(R.layout.fragment_giving_submitting, container, false);
        v.findViewById(R.id.staging_indicator).setVisibility(Settings.settings().isStaging() ? View.VISIBLE : View.GONE);
        TextView processingTextView = v.findViewById(R.id.message);
        // methodIndex -1 means PayPal, the same test makeGift(String) uses. It selects the
        // connecting-to-PayPal text; any other index shows the generic processing text.
        final int resId = (givingState.methodIndex == -1) ? R.string.connecting_to_paypal : R.string.giving_processing;
        processingTextView.setText(resId);
        return v;
    }

    private void makeGift() {
        // Here getAccessToken is called without a refresh argument.
        Settings.securityManager().getAccessToken().addCallback(new Result.CallbackAdapter<String>() {
            @Override
            public void onException(Exception e) {
                // A token failure that arrives after the fragment is detached is ignored.
                if (!isAdded()) {
                    return;
                }
                TrackingUtilGivingKt.trackGivingError(TrackingUtil.INSTANCE, "gettingToken");
                // This dialog does not go back to the form: OK opens the profile screen, and
                // Cancel only dismisses the dialog.
                new MaterialAlertDialogBuilder(getContext())
                        .setTitle(R.string.giving_problem_msg_title)
                        .setMessage(R.string.giving_problem_give_body1)
                        .setNegativeButton(R.string.cancel,null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> openProfileOnClick(dialog, which) )
                        .create().show();
            }

            private void openProfileOnClick(DialogInterface dialog, int i) {
                // take user to their profile page
                Intent intent = Intents.toProfile(getContext());
                Intents.startActivity(getContext(), intent);
            }

            @Override
            public void onResult(String result) {
                makeGift(result);
            }
        });
    }

    /**
     * The checks run in this order: a pending paypalToken comes first, then methodIndex -1, then a
     * Google Pay token, and only after those is methodIndex used as an index into givingMethods.
     * Fund and frequency codes are derived from the display names before any branch, because the
     * requests send fundKey and the donation request also sends frequencyKey.
     */
    private void makeGift(String authToken) {
        if (!isAdded()) {
            return;
        }
        final GivingFragment givingFragment = (GivingFragment) getParentFragment();
        final GivingState givingState = givingFragment.getGivingState();
        givingState.fundKey = GivingUtils.getFundCodeFromName(givingState.fund);
        givingState.frequencyKey = GivingUtils.getFrequencyCodeFromName(givingState.frequency);

        if (givingState.paypalToken != null) {
            finalizeNewPaypalGift(authToken, givingState);
            return;
        }

        if (givingState.methodIndex == -1) {
            makeNewPayPalGift(givingState);
            return;
        }

        if (givingState.googlePayToken != null) {
            String googlePayToken = givingState.googlePayToken;
            makeGiftWithMethodIdOrToken(authToken, givingState, null, googlePayToken);
        } else {
            // methodIndex must be a valid position in givingMethods here; otherwise get throws.
            GivingMethod method = givingState.givingMethods.get(givingState.methodIndex);
            String methodId = method.id;
            makeGiftWithMethodIdOrToken(authToken, givingState, methodId, null);
        }
    }

    /**
     * Two requests run in sequence: the PayPal approval token is registered as a giving method,
     * then the donation is made with the new method's id.
     */
    private void finalizeNewPaypalGift(String authToken, final GivingState givingState) {
        ApiLifeChurchService.getInstance()
            .addGivingMethod(authToken, givingState.paypalToken,Settings.settings().isStaging())
            .addCallback(new Result.CallbackAdapter<GivingMethod>() {
                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    Log.w(TAG, e);
                    givingException(e);
                }

                @Override
                public void onResult(GivingMethod givingMethod) {
                    super.onResult(givingMethod);
                    // Token and URL are cleared once used, so a later pass through
                    // makeGift(String) does not take the finalize branch again.
                    givingState.paypalToken = null;
                    givingState.paypalAuthUrl = null;
                    givingState.givingMethods.add(givingMethod);
                    // indexOf gives the position of the method just added, and that method becomes
                    // the selected one.
                    GivingUtils.choseGivingMethod(givingState.givingMethods.indexOf(givingMethod), givingState, getContext());
                    makeGiftWithMethodIdOrToken(authToken, givingState, givingMethod.id, null);
                }
            });
    }

    private void makeGiftWithMethodIdOrToken(String authToken, GivingState givingState, String methodId, String token) {
        // A new service is built for each submission, aimed at staging or production.
        GivingApiService service = GivingApiService.Companion.create(Settings.settings().isStaging());
        // With a Google Pay token the request also sends the type "google_pay"; with a stored
        // method both values are null.
        String googlePayStr = token != null ? "google_pay" : null;
        // startDate goes from milliseconds to seconds, e.g. 1700000000000 becomes 1700000000.
        // Campus is upper-cased with Locale.ENGLISH so the result does not depend on the device's
        // locale.
        service.postDonation(authToken, givingState.amount, givingState.currency, methodId,
                givingState.fundKey, givingState.campus.toUpperCase(Locale.ENGLISH),
                givingState.frequencyKey, givingState.startDate.getTime() / 1000,
                token, googlePayStr)
        .enqueue(new Callback<GivingEntity>() {
            @Override
            public void onFailure(Call<GivingEntity> call, Throwable t) {
                // Network failures are wrapped as an Exception so they take the same dialog path
                // as API errors.
                givingException(new Exception(t));
            }

            @Override public void onResponse(Call<GivingEntity> call, Response<GivingEntity> response) {
                // Every HTTP response arrives here, error statuses included; givingResult tells
                // them apart by whether a body was parsed.
                givingResult(response);
            }
        });
    }

    private void givingException(Exception e) {
        // An answer that arrives after the user has left the screen is dropped.
        if (!isAdded()) {
            return;
        }
        Log.w(TAG, "onException: " + e);
        // The exception message is used as the tracking label.
        TrackingUtilGivingKt.trackGivingError(TrackingUtil.INSTANCE, e.getMessage());
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.giving_problem_msg_title)
                .setMessage(AppMessagesUtil.buildErrorMessage(this, e))
                .setPositiveButton(R.string.ok, (dialog, which) -> onGivingExceptionOk(dialog, which) )
                .create().show();
    }

    private void onGivingExceptionOk(DialogInterface dialog, int i) {
        goBackToForm();
    }

    private void givingResult(Response<GivingEntity> response) {
        if (!isAdded()) {
            return;
        }
        // For a non-2xx response Retrofit leaves body() null and puts the server's payload in
        // errorBody(), which showGivingError reads.
        if(response == null || response.body() == null) {
            Log.e(TAG, "onResult: a returned field is missing.");
            showGivingError(response);
            return;
        }
        final GivingFragment givingFragment = (GivingFragment) getParentFragment();
        final GivingState givingState = givingFragment.getGivingState();
        GivingEntity body = response.body();
        givingState.thankYouBody = body.getAttributes().getFormat();
        givingState.thankYouTitle = body.getAttributes().getTitle();
        // This placeholder stays in place when the server sends no values.
        givingState.thankYouBodyReplacement = "---UNUSED---";
        givingState.googlePayToken = null;
        final HashMap<String, String> values = body.getAttributes().getValues();
        if (values.size() > 0) {
            // Only the value under the key "{0}" is used; any other keys are ignored.
            givingState.thankYouBodyReplacement = values.get("{0}");
        }
        next();
    }

    private void goBackToForm() {
        // Cleared so that returning to the form does not reuse the Google Pay token.
        getGivingState().googlePayToken = null;
        final GivingFragment givingFragment = (GivingFragment) getParentFragment();
        givingFragment.proceedBackTo("form");
    }

    /**
     * Expects an error body shaped like {"errors":[{"detail":"..."}]} and shows only the first
     * entry's detail. An empty array, a parse error, a read error, or a null response or error
     * body all fall back to the generic message.
     */
    private void showGivingError(Response<GivingEntity> response) {
        try {
            String errorString = response.errorBody().string();
            JSONObject json = new JSONObject(errorString);
            JSONArray errors = json.getJSONArray("errors");
            if (errors.length() > 0) {
                JSONObject err = errors.getJSONObject(0);
                showGivingError(err.getString("detail"));
            } else {
                showGenericGivingError();
            }
        } catch (JSONException|IOException|NullPointerException e) {
            showGenericGivingError();
        }
    }

    private void showGivingError(String errString) {
        // The server's detail is passed as the format argument, preceded by two line breaks.
        String errorMessage = getString(R.string.giving_problem_give_body5, "\n\n" + errString);
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.giving_problem_msg_title)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ok, (dialog, which) -> onGivingErrorOk(dialog, which) )
                .create().show();
    }

    private void showGenericGivingError() {
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.giving_problem_msg_title)
                .setMessage(R.string.giving_problem_give_body6)
                .setPositiveButton(R.string.ok, (dialog, which) -> onGenericErrorOk(dialog, which) )
                .create().show();
    }

    private void onGenericErrorOk(DialogInterface dialog, int which) {
        goBackToForm();

    }

    private void onGivingErrorOk(DialogInterface dialog, int which) {
        goBackToForm();
    }

    /**
     * Calls a Kotlin suspend API from Java by supplying the Continuation directly. Its context is
     * the immediate main dispatcher, so resumeWith runs on the main thread and can update the UI.
     */
    public void makeNewPayPalGift(GivingState givingState) {
        GivingApiClient apiClient = new GivingApiClient();
        apiClient.getDonationPayPalUrl(
                givingState.amount,
                givingState.campus.toUpperCase(Locale.ENGLISH),
                givingState.fundKey,
                new Continuation<ApiResult<GivingDonationPayPal>>() {
                    @Override public CoroutineContext getContext() {
                        return Dispatchers.getMain().getImmediate();
                    }

                    @Override public void resumeWith(Object result) {
                        ApiResult<GivingDonationPayPal> apiResult =
                                (ApiResult<GivingDonationPayPal>) result;
                        // A failed request gives null here, and its error is shown as a failed
                        // donation's is.
                        GivingDonationPayPal donation = apiResult.getOrNull();
                        if (donation != null) {
                            // The approval URL is stored in GivingState before the parent moves to
                            // the PayPal web step; if the parent is gone, no step change happens.
                            givingState.paypalAuthUrl = donation.getUrl();
                            GivingFragment givingFragment =
                                    (GivingFragment) getParentFragment();
                            if (givingFragment != null) {
                                givingFragment.proceedTo("paypal_web");
                            }
                        } else if (!apiResult.isSuccess()) {
                            givingException(apiResult.errorOrNull());
                        }
                    }
                });
    }

    private GivingState getGivingState() {
        // Casts the parent straight to GivingFragment; a null parent throws here.
        return ((GivingFragment) getParentFragment()).getGivingState();
    }

    /**
     * Reached only from givingResult, after the thank-you fields have been filled.
     */
    private void next() {
        GivingFragment givingFragment = (GivingFragment) getParentFragment();
        givingFragment.proceedTo("thankyou");
    }
}
