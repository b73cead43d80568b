/*
 * Activity that reads a campus code and shows the invite QR screen through Compose. onCreate tries
 * the location query parameter of the intent's data URI first, then a location string extra, and
 * otherwise uses null. It then sets the content to InviteQRActivity$onCreate$1, which hands the
 * code and this activity on to InviteQRView.
 */
package church.life.app.invite.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.app.ui.BaseAppCompatActivity;

public final class InviteQRActivity extends BaseAppCompatActivity {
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
        // Example: ?location=abc on the data URI gives abc. With no URI or no such parameter, the
        // extras are checked instead.
        if (data == null || (campusCode = data.getQueryParameter("location")) == null) {
            Bundle bundleExtras = getIntent().getExtras();
            if (bundleExtras != null) {
                campusCode = bundleExtras.getString("location");
            } else {
                campusCode = null;
            }
        }
        androidx.activity.compose.ComponentActivityKt.setContent$default(this, null, ComposableLambdaKt.composableLambdaInstance(-2130961116, true, new InviteQRActivity$onCreate$1(campusCode, this)), 1, null);
    }
}
