/*
 * Activity that reads a campus code and shows the invite screen through Compose. onCreate first
 * looks for a location query parameter on the intent's data URI. It falls back to a location
 * string extra, and otherwise uses null. It then sets the content to InviteActivity$onCreate$1,
 * which carries that code and this activity on to InviteView.
 */
package church.life.app.invite.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.app.ui.BaseAppCompatActivity;

public final class InviteActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String campusCode;
        Uri data;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            data = intent.getData();
        } else {
            data = null;
        }
        // Example: a data URI with ?location=abc yields abc. A URI without that parameter, or no
        // URI at all, falls back to the extras.
        if (data == null || (campusCode = data.getQueryParameter("location")) == null) {
            Bundle bundleExtras = getIntent().getExtras();
            if (bundleExtras != null) {
                campusCode = bundleExtras.getString("location");
            } else {
                campusCode = null;
            }
        }
        androidx.activity.compose.ComponentActivityKt.setContent$default(this, null, ComposableLambdaKt.composableLambdaInstance(2072981990, true, new InviteActivity$onCreate$1(campusCode, this)), 1, null);
    }
}
