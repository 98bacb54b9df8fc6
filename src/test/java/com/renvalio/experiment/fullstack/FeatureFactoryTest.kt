/*
 * Checks how a Feature made by Feature.FeatureFactory settles its value from a country default, a
 * FeatureManagement variation and a debug store override, and when experiment impressions are
 * logged. The flags and the debugPrefs helper open the same shared preferences file, so a value
 * written through debugPrefs is seen by the flags.
 */
package com.renvalio.experiment.fullstack

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.brand.CountryCode
import app.featureflags.CheckoutFeatureKey
import app.featureflags.FeatureFlags
import app.featureflags.SharedPreferencesFeatureFlags
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import dispatchers.CoroutineDispatchers
import featuremanagement.ExperimentImpressionLogger
import featuremanagement.FeatureManagement
import flagresources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import peek.PeekType
import solmelix.GuestMarketAvailability

@RunWith(RobolectricTestRunner::class)
class FeatureFactoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val flags: FeatureFlags = SharedPreferencesFeatureFlags(context, R.string.debug_feature_flags_file_name)
    /**
     * Collects every impression the logger receives, so tests can check when one was logged.
     */
    private val impressions = mutableListOf<ExperimentImpressionLogger.ExperimentLogType>()
    private val featureManagement = FeatureManagement(object : ExperimentImpressionLogger {
        override fun log(type: ExperimentImpressionLogger.ExperimentLogType) {
            impressions += type
        }
    })
    /**
     * Unconfined dispatchers start coroutine work on the calling thread, with no queue to drain.
     */
    private val dispatchers = CoroutineDispatchers(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)

    private fun factory() = Feature.FeatureFactory(FeatureFlagManager(flags), featureManagement, dispatchers, flags)

    private fun debugPrefs() =
        context.getSharedPreferences(context.getString(R.string.debug_feature_flags_file_name), Context.MODE_PRIVATE)

    @Test
    fun countryDefaultAppliesUntilOverriddenOrAssigned() = runBlocking {
        val config = GuestMarketAvailability(CountryCode.UK).apply { uk = true }
        val feature = factory().create("guest_login", config)
        assertTrue(feature.isFeatureEnabledSafe())

        // An assigned variation of false outweighs the country default of true.
        featureManagement.setVariations(mapOf("guest_login" to FeatureManagement.Variation(false)))
        assertFalse(feature.isFeatureEnabled())

        // A debug store value of true in turn outweighs the assignment.
        debugPrefs().edit().putBoolean("guest_login", true).commit()
        assertTrue(feature.isFeatureEnabled())
    }

    @Test
    fun variantIsReadAndPeekLogsNoImpression() = runBlocking {
        featureManagement.setVariations(
            mapOf("menu_dine_in" to FeatureManagement.Variation(true, mapOf("title" to "Dine in", "days" to 3), "exp1", "b"))
        )
        val feature = factory().create(CheckoutFeatureKey.MENU_DINE_IN, "menu_dine_in")

        // Peeking reads the variant "b" without logging an impression; the "exp1"/"b" impression
        // appears only after values are read below.
        val peek = feature.peek(PeekType.VARIANT)
        assertEquals("b", peek.variant)
        assertTrue(impressions.isEmpty())

        assertEquals("Dine in", feature.getFeatureStringSafe("title"))
        assertEquals(3, feature.getFeatureInteger("days"))
        // An integer the variation lacks comes back as -1.
        assertEquals(-1, feature.getFeatureInteger("missing"))
        assertEquals(ExperimentImpressionLogger.ExperimentLogType.ExperimentImpressionType("exp1", "b"), impressions.first())
    }

    @Test
    fun unsetCheckoutFlagIsOffAndStoreValueTurnsItOn() {
        val manager = FeatureFlagManager(flags)
        assertFalse(manager.isEnabled(CheckoutFeatureKey.MENU_DISPLAY_CALORIES))
        // The store holds the flag as the string "true", not as a boolean.
        debugPrefs().edit().putString("menu_display_calories", "true").commit()
        assertTrue(manager.isEnabled(CheckoutFeatureKey.MENU_DISPLAY_CALORIES))
    }
}
