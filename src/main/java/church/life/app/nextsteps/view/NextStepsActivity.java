/*
 * Activity for the next steps screen. It reads location and referrer, preferring the launch URI's
 * query parameters and falling back to intent extras, then sets Compose content. That content
 * passes location to NextStepsView as the campus code, together with the referrer.
 */
package church.life.app.nextsteps.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.app.ui.BaseAppCompatActivity;

public final class NextStepsActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
        // Deep link query parameters take precedence over intent extras.
        String queryParameter = data != null ? data.getQueryParameter("location") : null;
        // Example: a URI with location=x uses x even when extras also carry location; without it,
        // the extra is used, and the value stays null if neither source has it.
        if (queryParameter == null) {
            Bundle extras = getIntent().getExtras();
            queryParameter = extras != null ? extras.getString("location") : null;
        }
        String queryParameter2 = data != null ? data.getQueryParameter("referrer") : null;
        if (queryParameter2 == null) {
            Bundle extras2 = getIntent().getExtras();
            queryParameter2 = extras2 != null ? extras2.getString("referrer") : null;
        }
        ComponentActivityKt.setContent(this, null, ComposableLambdaKt.composableLambdaInstance(-396734505, true, new NextStepsActivity$onCreate$1(queryParameter, queryParameter2, this)));
    }
}
