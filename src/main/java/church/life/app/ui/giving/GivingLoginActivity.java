/*
 * Hosts the giving login screen. On first creation it adds a GivingLoginFragment built with the
 * intent's "amount" extra, and it closes when that fragment reports a successful login.
 */
package church.life.app.ui.giving;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import church.life.app.R;
import church.life.app.ui.BaseActivity;

public class GivingLoginActivity extends BaseActivity implements GivingLoginFragment.OnLoginListener {

    //region Lifecycle
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Add the login fragment to the container
        String amount = getIntent().getStringExtra("amount");
        // Skipped after recreation, since the fragment manager restores the existing fragment and
        // adding it again would duplicate it.
        if (bundle != null) return;
        GivingLoginFragment fragment = GivingLoginFragment.newInstance(amount);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.contents, fragment);
        ft.commit();
    }
    @Override
    public void setContentView(Bundle savedInstanceState) {
        // Sets the layout that holds R.id.contents and the "connect" title.
        setContentView(R.layout.activity_giving_login);
        setTitle(R.string.connect);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion

    //region GivingLoginFragment.OnLoginListener
    @Override
    public void onLoggedIn() {
        // Closes once login succeeds.
        finish();
    }

    /**
     * Cancelling does nothing, so the activity stays open.
     */
    @Override
    public void onCancelLogin() {
    }
    //endregion
}
