/*
 * Launch TV activity: it inflates the main layout, then calls ChurchOnlineUtil.update() each time
 * it is created.
 */
package church.life.tv.ui;

import android.os.Bundle;

import church.life.tv.R;
import church.life.tv.util.ChurchOnlineUtil;

public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tv_main);
        ChurchOnlineUtil.update();
    }

}
