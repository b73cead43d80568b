/*
 * Activity that only inflates the details layout. Its two string constants are public so other
 * classes can share them.
 */
package church.life.tv.ui.details;

import android.os.Bundle;

import church.life.tv.R;
import church.life.tv.ui.BaseActivity;

public class DetailsActivity extends BaseActivity {
    public static final String SHARED_ELEMENT_NAME = "hero";

    public static final String SERIES_ID = "SERIES_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_details);
    }
}
