/*
 * Runs a sign-up flow as five pages in a ViewPager: email confirmation, name, password, card input
 * and address. Each page reports back through the AuthFlowListener callbacks, which store first
 * name, last name and password in fields. The callbacks either jump the pager to a fixed position
 * or let AuthFlow.determineNext pick the next step. After every jump the title and the skip menu
 * item are recomputed from the pager's current position. signUpUser sends the stored fields plus
 * any captured UTM data, and flowComplete finishes the activity with RESULT_OK.
 */
package church.life.app.ui.giving;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import church.life.Settings;
import church.life.app.R;
import church.life.app.databinding.ActivityGivingOnboardingBinding;
import church.life.app.ui.BaseActivity;
import church.life.app.util.AccountUtil;
import church.life.app.util.AppMessagesUtil;
import church.life.app.viewmodel.AppViewModel;
import church.life.lccommon.model.tracking.UtmData;
import church.life.lccommon.model.locations.SharedLocation;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilDeeplinkKt;
import church.life.lccommon.viewmodel.appstate.LocationStateKt;
import church.life.remote.model.giving.GivingMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nuclei.task.Result;

public class CreateAccountActivity extends BaseActivity implements AuthFlowListener, CardInputFragment.CardInputFragmentListener {

    /**
     * These are pager positions and must match the order of the addFragment calls in
     * setupViewPager; position 0, the email page, has no constant and takes the default branch in
     * updateTitle.
     */
    private static final int ITEM_NAME_FRAGMENT = 1;
    private static final int ITEM_PASSWORD_FRAGMENT = 2;
    private static final int ITEM_GIVING_METHODS_FRAGMENT = 3;
    private static final int ITEM_ADDRESS_FRAGMENT = 4;

    /**
     * Receives the initiated-from-giving flag in onCreate and decides the next step whenever
     * determineNext is called.
     */
    private AuthFlow authFlow = new AuthFlow();
    private String email;

    private String firstName;
    private String lastName;
    private String password;

    private ActivityGivingOnboardingBinding binding;

    private MenuItem skipMenuItem;
    private CardInputFragment cardInputFragment;

    /**
     * Depends on email already being read from the intent, because the email page is handed that
     * value before it creates its view.
     */
    private void setupViewPager() {
        // init the payment method fragments
        cardInputFragment = CardInputFragment.newInstance(this);

        // The cardInputFragment reference is kept so onActiveSectionChanged can ask it for its
        // section title.
        Adapter adapter = new Adapter(this, getSupportFragmentManager());
        EmailFragment emailFragment = new EmailFragment();
        emailFragment.originalEmail = email;
        // Insertion order fixes the positions: email 0, name 1, password 2, card input 3, address
        // 4.
        adapter.addFragment(emailFragment);
        adapter.addFragment(new NameFragment());
        adapter.addFragment(new PasswordFragment());
        adapter.addFragment(cardInputFragment);
        adapter.addFragment(new AddressFragment());
        binding.viewPager.setAdapter(adapter);

        // setup page indicator
        binding.pageIndicator.setNumPages(adapter.getCount());
        binding.pageIndicator.setCurrentItem(0);
    }

    private void updateMenuItem() {
        // skipMenuItem stays null until onCreateOptionsMenu runs, so the call from onCreate
        // returns here; onCreateOptionsMenu calls this again once the item exists.
        if (skipMenuItem == null) {
            return;
        }
        int currentPosition = binding.viewPager.getCurrentItem();
        // Skip is offered only on the card input page (3) and the address page (4).
        if (currentPosition == ITEM_GIVING_METHODS_FRAGMENT || currentPosition == ITEM_ADDRESS_FRAGMENT) {
            skipMenuItem.setVisible(true);
        }
        else {
            skipMenuItem.setVisible(false);
        }
    }

    private void updateTitle() {
        int pos = binding.viewPager.getCurrentItem();
        switch (pos) {
            case ITEM_NAME_FRAGMENT:
                setTitle(R.string.your_name_question);
                break;
            case ITEM_PASSWORD_FRAGMENT:
                setTitle(R.string.create_a_password);
                break;
            case ITEM_GIVING_METHODS_FRAGMENT:
                setTitle(getString(R.string.giving_button_add_ach));
                break;
            case ITEM_ADDRESS_FRAGMENT:
                setTitle(R.string.confirm_your_address);
                break;
            // Position 0, the email confirmation page.
            default:
                setTitle(R.string.confirm_email);
                break;
        }
    }

    @Override
    public void afterAddressFragment() {
        authFlow.determineNext(this);
    }

    @Override
    public void afterGivingMethodsFragment() {
        authFlow.determineNext(this);
    }

    @Override
    public void afterNameFragment() {
        // A user who is already logged in needs no password, so AuthFlow picks the next step;
        // otherwise the password page is shown.
        if (AccountUtil.isLoggedIn()) {
            authFlow.determineNext(this);
        }
        else {
            showPasswordFragment();
        }
    }

    @Override
    public void afterPasswordFragment() {
        // Also called from the success callback in signUpUser; whether the flow advances depends
        // on AccountUtil.isLoggedIn() at that moment, and otherwise nothing happens.
        if (AccountUtil.isLoggedIn()) {
            authFlow.determineNext(this);
        }
    }

    @Override
    public void flowComplete() {
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void onActiveSectionChanged() {
        // While the card input page is active, its own section title replaces the one set by
        // updateTitle.
        setTitle(cardInputFragment.getActiveSectionTitle());
    }

    @Override
    public void onAddInputMethodSuccessful(GivingMethod newMethod) {
        // The new method is not used here; a successful add is handled like finishing the
        // giving-methods page.
        afterGivingMethodsFragment();
    }

    @Override
    public void onAddPayPalMethod() {
    }

    @Override
    public void onBackPressed() {
        // Back steps one page only from name (1) or password (2): on password it goes to name.
        // From email (0), card input (3) or address (4) it falls through to the default and leaves
        // the activity.
        if (binding.viewPager.getCurrentItem() > 0 && binding.viewPager.getCurrentItem() <= ITEM_PASSWORD_FRAGMENT) {
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
            // The indicator is synced after the pager so it reads the position that was just set.
            binding.pageIndicator.setCurrentItem(binding.viewPager.getCurrentItem());
            updateTitle();
            updateMenuItem();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry an extras bundle; if getExtras() returns null, this line throws a
        // NullPointerException.
        email = getIntent().getExtras().getString("email");

        setupViewPager();
        updateTitle();
        updateMenuItem();

        // setup auth flow
        boolean hasInitiatedFromGiving = getIntent().getBooleanExtra("initiated_from_giving", false);
        // Defaults to false when the extra is absent.
        authFlow.setHasInitiatedFromGiving(hasInitiatedFromGiving);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.giving_onboarding, menu);
        skipMenuItem = menu.findItem(R.id.action_skip);
        // Hidden first, then updateMenuItem shows it only if the current page is 3 or 4.
        skipMenuItem.setVisible(false);
        updateMenuItem();
        skipMenuItem.setTitle(R.string.skip);

        return true;
    }

    @Override
    public void onDestroy() {
        binding = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_skip) {
            // Skipping does not save the page's input; it goes straight to AuthFlow, just as
            // finishing the page would.
            authFlow.determineNext(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(@Nullable Bundle savedInstanceState) {
        // Builds the view binding that the rest of the activity reads through binding, and
        // installs its root view.
        binding = ActivityGivingOnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void showAddressFragment() {
        // Pager and indicator are moved together. updateTitle and updateMenuItem read the pager's
        // current item, so they must run after setCurrentItem.
        binding.pageIndicator.setCurrentItem(ITEM_ADDRESS_FRAGMENT);
        binding.viewPager.setCurrentItem(ITEM_ADDRESS_FRAGMENT);
        updateTitle();
        updateMenuItem();
    }

    @Override
    public void showGivingMethodsFragment() {
        binding.pageIndicator.setCurrentItem(ITEM_GIVING_METHODS_FRAGMENT);
        binding.viewPager.setCurrentItem(ITEM_GIVING_METHODS_FRAGMENT);
        updateTitle();
        updateMenuItem();
    }

    @Override
    public void showNameFragment() {
        binding.pageIndicator.setCurrentItem(ITEM_NAME_FRAGMENT);
        binding.viewPager.setCurrentItem(ITEM_NAME_FRAGMENT);
        updateTitle();
        updateMenuItem();
    }

    @Override
    public void showPasswordFragment() {
        binding.pageIndicator.setCurrentItem(ITEM_PASSWORD_FRAGMENT);
        binding.viewPager.setCurrentItem(ITEM_PASSWORD_FRAGMENT);
        updateTitle();
        updateMenuItem();
    }

    @Override
    public void signUpUser() {
        // The returned id is kept so that both callbacks below can hide this same loading
        // indicator.
        int loadingId = AppMessagesUtil.showLoadingImmediate(this, getViewSafely());

        // Load any Data from UTM capture
        Map<String, Object> utmData = new HashMap<>();
        UtmData utm = TrackingUtilDeeplinkKt.getUtmData(TrackingUtil.INSTANCE);
        // With no UTM capture, the map stays empty and signup still goes ahead.
        if (utm != null) {
            utmData.putAll(utm.toMap());
        }

        Settings.securityManager().signup(email, password, firstName, lastName, utmData).addCallback(new Result.CallbackAdapter<Void>() {
            @Override
            public void onException(Exception e) {
                AppMessagesUtil.hideLoading(CreateAccountActivity.this, loadingId);
                AppMessagesUtil.showErrorMessage(CreateAccountActivity.this, e);
            }

            @Override
            public void onResult(Void item) {
                // After signup, the preferred campus is set from the current location state, but
                // only when a location with a guid is present.
                SharedLocation location = LocationStateKt.getMyLocation(AppViewModel.INSTANCE.getModel().getStateFlow().getValue());
                if(location != null && location.getGuid() != null){
                    AccountUtil.updatePreferredCampus(location.getGuid());
                }

                AppMessagesUtil.hideLoading(CreateAccountActivity.this, loadingId);
                // Hides the loading indicator before handing over, so it is gone whichever way
                // afterPasswordFragment goes.
                afterPasswordFragment();
            }
        });
    }

    /**
     * Returns the fragment instances in the order they were added, so positions equal insertion
     * indexes. mCurrent follows the page the pager reports as primary.
     */
    public static class Adapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        public Context mContext;
        public Fragment mCurrent;

        public Adapter(Context context, @NonNull FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        public void addFragment(Fragment fragment) {
            this.fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * This is not an adapter lifecycle override; it only runs if a caller invokes it, and it
         * drops the context and current-page references.
         */
        public void onDestroy() {
            mContext = null;
            mCurrent = null;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            mCurrent = (Fragment) object;
        }
    }
}
