/*
 * A Robolectric test that inflates several generated view-binding classes under the app theme. It
 * checks that each binding's field is the very view that its layout id finds, then that fixed
 * numeric resource ids still resolve to the expected resources.
 */
package church.life.app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import church.life.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The generated bindings find their views in the layouts, and resources keep the ids the code holds. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun bindingsInflateAndPinnedIdsResolve() {
        // The theme wrapper lets layouts that resolve theme attributes inflate.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_LifeChurch)
        val inflater = LayoutInflater.from(context)

        val main = ActivityMainBinding.inflate(inflater)
        // assertSame checks identity, so the binding must hold the same view object that
        // findViewById returns, not merely an equal one.
        assertSame(main.toolbar, main.root.findViewById(R.id.toolbar))
        // an included layout, bound through its own binding
        val campus = FragmentMyCampusBinding.inflate(inflater)
        // For an include, the binding field is a nested binding, and its root is the view that
        // carries the include's id.
        assertSame(campus.specialServiceTimesCard.root, campus.root.findViewById(R.id.special_service_times_card))
        // ids the old screens read in snake_case
        val signup = FragmentProfileLifechurchSignupBinding.inflate(inflater)
        assertSame(signup.confirmPassword, signup.root.findViewById(R.id.confirm_password))
        // Inflated without an assertion: the test passes as long as inflation does not throw.
        ViewGivingGiftFrequencyBinding.inflate(inflater)

        // numbers from the first commit's R.java and MediaSectionsManager's android.resource URIs
        assertEquals("Life.Church", context.getString(2132017220))
        assertEquals("church.life.app:drawable/section_hero_leadership_podcast", context.resources.getResourceName(2131231787))
        assertEquals("church.life.app:style/Theme.LifeChurch.SplashScreen", context.resources.getResourceName(2132083646))
    }
}
