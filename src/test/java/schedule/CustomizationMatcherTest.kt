/*
 * Matches one saved customization against a one-variation menu and expects FULL only for an exact
 * fit. Each of the other three cases changes one thing: the modifier is offline, the saved
 * quantity is raised to 2, or the saved variation id is missing from the menu. Each of those three
 * turns the result PARTIAL. The menu's single modifier is the only thing olivesOffline changes.
 */
package schedule

import app.basket.CaloriesAndServings
import app.basket.CustomizationStatus
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import com.renvalio.menu.network.model.ProductCustomizationsModifier
import com.renvalio.menu.network.model.ProductCustomizationsModifierGroup
import com.renvalio.menu.network.model.ProductCustomizationsVariation
import org.junit.Assert.assertEquals
import org.junit.Test
import variation.AvailabilityStatus

/** A saved customization is FULL only while every choice is still offered, online and within its limits. */
class CustomizationMatcherTest {
    /**
     * A single variation v1 with group g1 holding one modifier, m1; olivesOffline fills that
     * modifier's last flag.
     */
    private fun menu(olivesOffline: Boolean) = listOf(DisplayItemSelectorVariation("v1", "Large", 9.0, true, true, false,
        listOf(DisplayModifierGroup("g1", "Extras", 0, 2, 0, listOf(DisplayModifier("m1", "Olives", 0, 0.5, false, olivesOffline)))),
        emptyList(), CaloriesAndServings(null, null, false, true, AvailabilityStatus.NONE), null, requiresConsent = false))

    /**
     * The saved choice: m1 in group g1, with the given count, under the given variation.
     */
    private fun saved(variationId: String, olives: Int) =
        ProductCustomizationsVariation(variationId, 1, listOf(ProductCustomizationsModifierGroup("g1", listOf(ProductCustomizationsModifier("m1", olives)))), null)

    @Test
    fun aChoiceNoLongerOfferedOrOverItsLimitIsPartial() {
        val matcher = CustomizationMatcher()
        // Same variation, one olive, modifier online: every choice still fits.
        assertEquals(CustomizationStatus.FULL, matcher.checkAvailability(saved("v1", 1), menu(olivesOffline = false)))
        assertEquals(CustomizationStatus.PARTIAL, matcher.checkAvailability(saved("v1", 1), menu(olivesOffline = true)))
        // A count of 2 turns a FULL match into PARTIAL, although the menu is unchanged.
        assertEquals(CustomizationStatus.PARTIAL, matcher.checkAvailability(saved("v1", 2), menu(olivesOffline = false)))
        // A variation the menu lacks gives PARTIAL, not a separate status or an exception.
        assertEquals(CustomizationStatus.PARTIAL, matcher.checkAvailability(saved("v2", 1), menu(olivesOffline = false)))
    }
}
