/*
 * Shows one saved giving method, with its icon, display label and optional expiry, and lets the
 * user remove it. Removal runs as a chain: the remove card opens a confirmation dialog, confirming
 * fetches an access token, and the token is used for a delete request to ApiLifeChurchService. A
 * successful delete broadcasts that giving methods changed and backs out of the screen, while
 * failures show dialogs or messages. The method is passed in through newInstance and kept only in
 * a field; without it the error layout is shown. The host must be GivingMethodsActivity, since the
 * fragment casts to it.
 */
package church.life.app.ui.giving;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import church.life.Broadcasts;
import church.life.Settings;
import church.life.api.ApiLifeChurchService;
import church.life.api.ApiService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AppMessagesUtil;
import church.life.remote.model.giving.GivingDeleteMethodResponse;
import church.life.remote.model.giving.GivingMethod;
import church.life.remote.model.giving.GivingMethodAttrs;

import nuclei.task.Result;

public class GivingMethodDetailsFragment extends BaseFragment  {

    public static final String TAG = "GivingMethodDetailsFragment";

    private LinearLayout mContentLayout;
    private AppCompatImageView mPaymentTypeImageView;
    private TextView mPaymentDisplayLabel;
    private LinearLayout mExpiresOnLayout;
    private TextView mExpiresOn;
    private CardView mRemoveCardView;
    private LinearLayout mErrorLayout;
    private ProgressBar mProgressBar;

    /**
     * Set only by newInstance and not stored in the arguments bundle, so it stays null for an
     * instance created any other way.
     */
    private GivingMethod mGivingMethod;
    /**
     * Blocks a second delete while one is in flight; both callbacks of the delete request reset
     * it.
     */
    private boolean mIsDeletingGivingMethod = false;

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        getAuthTokenAndDeleteGivingMethod();
    }

    private void getAuthTokenAndDeleteGivingMethod() {
        // Shown for the whole token-plus-delete sequence and hidden by whichever callback ends it.
        mProgressBar.setVisibility(View.VISIBLE);

        // Get the Authentication Token of the current user and delete the Giving Method when complete
        Result.CallbackAdapter<String> callback = new Result.CallbackAdapter<String>() {
            @Override
            public void onException(Exception exception) {
                // Don't attempt to contact the UI if we are no longer displayed
                if (isAdded()) {
                    mProgressBar.setVisibility(View.GONE);
                    GivingMethodsActivity activity = (GivingMethodsActivity) getActivity();
                    if (activity != null) {
                        // A token failure offers a dialog whose button opens the profile screen,
                        // where the user can sign in again.
                        activity.showAlertDialog(
                                exception,
                                R.string.auth_token_problem_alert_title,
                                R.string.auth_token_problem_alert_body,
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = Intents.toProfile(getContext());
                                        Intents.startActivity(getContext(), intent);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onResult(String accessToken) {
                // Don't attempt to contact the UI if we are no longer displayed
                if (isAdded()) {
                    submitGivingMethodDeleteRequest(accessToken);
                }
            }
        };
        // The delete request is sent only after this token request succeeds, from onResult.
        Settings.securityManager().getAccessToken().addCallback(callback);
    }

    private String getTitleForFragment() {
        // Falls back to an empty title when the method or its attributes are missing; otherwise
        // the payment type is upper-cased, so "card" becomes "CARD".
        return (mGivingMethod != null && mGivingMethod.attributes != null ?
                mGivingMethod.attributes.payment_type : "").toUpperCase();
    }

    private void initViews(@NonNull final View view) {
        mContentLayout = view.findViewById(R.id.giving_method_details_view_layout);

        mPaymentTypeImageView = view.findViewById(R.id.giving_method_details_payment_type_image);
        mPaymentDisplayLabel = view.findViewById(R.id.giving_method_details_last_four);
        mExpiresOnLayout = view.findViewById(R.id.giving_method_details_expires_on_layout);
        mExpiresOn = view.findViewById(R.id.giving_method_details_expires_on);
        mRemoveCardView = view.findViewById(R.id.giving_method_details_remove_card);

        mErrorLayout = view.findViewById(R.id.giving_method_details_error_layout);
        mProgressBar = view.findViewById(R.id.giving_method_details_progress_bar);

        // Set-up the click listeners
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteGivingMethodAlert();
            }
        };

        mRemoveCardView.setOnClickListener(clickListener);
    }

    private void navigateBack() {
        GivingMethodsActivity activity = (GivingMethodsActivity) getActivity();
        // Leaves the screen through the activity's own back handling, so whatever back navigation
        // it defines applies.
        activity.onBackPressed();
    }

    public static GivingMethodDetailsFragment newInstance(GivingMethod method) {
        GivingMethodDetailsFragment fragment = new GivingMethodDetailsFragment();
        fragment.mGivingMethod = method;
        return fragment;
    }

    private void showContentLayout() {
        if (mGivingMethod.attributes != null) {
            // The icon depends on both the payment type and the payment method type.
            int resourceId = GivingUtils.resourceForGivingMethod(
                    mGivingMethod.attributes.payment_type,
                    mGivingMethod.attributes.payment_method_type);
            mPaymentTypeImageView.setImageResource(resourceId);

            mPaymentDisplayLabel.setText(mGivingMethod.attributes.display_label);

            // The expiry row is made visible only for a non-empty label; otherwise it keeps the
            // visibility set in the layout.
            if (mGivingMethod.attributes.expiration_label != null &&
                    mGivingMethod.attributes.expiration_label.length() > 0) {
                mExpiresOnLayout.setVisibility(View.VISIBLE);
                mExpiresOn.setText(mGivingMethod.attributes.expiration_label);
            }
        }

        // Switches to the content view and hides the error view and spinner, the reverse of
        // showErrorLayout.
        mContentLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void showDeleteGivingMethodAlert() {
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.giving_method_details_delete_title)
                .setMessage(R.string.giving_method_details_delete_body)
                .setNegativeButton(R.string.keep_it, null)
                .setPositiveButton(R.string.remove, (x, y) -> onDeleteConfirmed(x, y))
                .create()
                .show();
    }

    private void showDeleteGivingMethodFailureAlert() {
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.giving_method_details_delete_failure_title)
                .setMessage(R.string.giving_method_details_delete_failure_body)
                .setPositiveButton(R.string.dismiss, null)
                .create()
                .show();
    }

    private void showErrorLayout() {
        mErrorLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void submitGivingMethodDeleteRequest(String accessToken) {
        // Ignore the request if no access token is available
        // or if a request is already in progress
        if (accessToken == null || mIsDeletingGivingMethod) {
            return;
        }
        mIsDeletingGivingMethod = true;

        Result.CallbackAdapter<GivingDeleteMethodResponse> callback =
                new Result.CallbackAdapter<GivingDeleteMethodResponse>() {
                    @Override
                    public void onException(Exception exception) {
                        mIsDeletingGivingMethod = false;
                        // Don't attempt to contact the UI if we are no longer displayed
                        if (isAdded()) {
                            mProgressBar.setVisibility(View.GONE);
                            // An HTTP 400 gets the dedicated failure dialog and other HTTP errors
                            // the generic error message; exceptions of any other type only hide
                            // the spinner.
                            if (exception instanceof ApiService.ApiHttpException) {
                                if (((ApiService.ApiHttpException) exception).getHttpCode() == 400) {
                                    showDeleteGivingMethodFailureAlert();
                                } else {
                                    AppMessagesUtil.showErrorMessage(getActivity(), exception);
                                }
                            }
                        }
                    }

                    @Override
                    public void onResult(GivingDeleteMethodResponse response) {
                        mIsDeletingGivingMethod = false;
                        // Don't attempt to contact the UI if we are no longer displayed
                        if (isAdded()) {
                            mProgressBar.setVisibility(View.GONE);

                            // Listeners are told to refresh before the response is checked, so the
                            // broadcast goes out for a null response too.
                            Broadcasts.givingMethodsRefreshed(getContext());

                            // A null response is treated as a refused delete: the user stays on
                            // this screen and sees the forbidden message.
                            if (response != null) {
                                // Exit this screen
                                navigateBack();
                            } else {
                                AppMessagesUtil.showMessage(
                                        getActivity(),
                                        R.string.giving_method_details_delete_forbidden_message
                                );
                            }
                        }
                    }
                };
        ApiLifeChurchService apiService = ApiLifeChurchService.getInstance();
        // The stored id is a string and must parse as a long here; the app's staging setting is
        // passed along with the request.
        apiService.deleteGivingMethod(
                accessToken,
                Long.parseLong(mGivingMethod.id),
                Settings.settings().isStaging()
        ).addCallback(callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets this fragment contribute items to the options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_giving_method_details, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start so the title is restored when returning to this screen.
        setTitle(getTitleForFragment());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Both branches below hide the spinner again, so it ends hidden once setup finishes.
        mProgressBar.setVisibility(View.VISIBLE);
        if (mGivingMethod != null) {
            showContentLayout();
        } else {
            showErrorLayout();
        }
    }
}
