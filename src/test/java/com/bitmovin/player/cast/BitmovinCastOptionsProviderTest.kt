/*
 * Checks that initializing the cast manager through com.bitmovin.player.casting makes the options
 * from BitmovinCastOptionsProvider carry that receiver id and point both the expanded controller
 * and the cast notification at ExpandedControllerActivity.
 */
package com.bitmovin.player.cast

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BitmovinCastOptionsProviderTest {
    @Test
    fun castOptionsCarryTheReceiverTheAppInitialized() {
        // The app initializes the cast manager by its v3 name; the options provider reads the v2 one.
        com.bitmovin.player.casting.BitmovinCastManager.initialize("A1B2C3D4", "urn:x-cast:church.life")

        val options = BitmovinCastOptionsProvider().getCastOptions(ApplicationProvider.getApplicationContext())

        // assertSame requires both names to give the very same instance, not two managers with
        // equal settings.
        assertSame(BitmovinCastManager.getInstance(), com.bitmovin.player.casting.BitmovinCastManager.getInstance())
        assertEquals("A1B2C3D4", options.receiverApplicationId)
        assertEquals(ExpandedControllerActivity::class.java.name, options.castMediaOptions!!.expandedControllerActivityClassName)
        assertEquals(ExpandedControllerActivity::class.java.name, options.castMediaOptions!!.notificationOptions!!.targetActivityClassName)
    }
}
