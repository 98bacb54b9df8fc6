/*
 * Checks the pure functions over Vertical lists: resolveSelection, toggleVertical and
 * selectedVerticalOption, plus carouselIdForVertical and mergeImpressions. The fixture is three
 * verticals with "all" first and selected. Each check takes a resulting list and reads its one
 * selected id.
 */
package app.verticals

import app.partnerlist.state.InitialFiltersSelection
import app.restaurant.Vertical
import app.restaurant.VerticalId
import app.restaurant.VerticalTitle
import optional.Optional
import org.junit.Assert.assertEquals
import org.junit.Test
import restaurantlist.carouselIdForVertical
import restaurantlist.mergeImpressions

class VerticalListTest {

    /**
     * Only the id and the selected flag vary, and the id doubles as the title.
     */
    private fun vertical(id: String, selected: Boolean = false) = Vertical(
        VerticalId(id), VerticalTitle(id), emptyList(), emptyList(), emptyList(),
        isSelected = selected, isHidden = false, isLanding = false, heroImageUrl = Optional.NONE, auctionPartners = emptyMap(),
    )

    private val verticals = listOf(vertical("all", selected = true), vertical("grocery"), vertical("offers"))

    /**
     * single fails unless exactly one vertical is selected, so every assertion also checks that
     * selection stays exclusive.
     */
    private fun selected(list: List<Vertical>) = list.single { it.isSelected }.verticalId.value

    @Test
    fun aLinksInitialSelectionWinsOverTheStoredVerticalAndAnUnknownOneFallsBackToTheFirst() {
        val fromLink = InitialFiltersSelection(Optional.Some(VerticalId("grocery")), Optional.NONE, Optional.NONE, Optional.NONE, Optional.NONE)
        // The link's "grocery" wins over the stored "offers".
        assertEquals("grocery", selected(resolveSelection(verticals, Optional.Some(fromLink), Optional.Some(VerticalId("offers")))))
        // With no link, the stored vertical is used.
        assertEquals("offers", selected(resolveSelection(verticals, Optional.NONE, Optional.Some(VerticalId("offers")))))
        // A stored id missing from the list falls back to the first vertical, "all".
        assertEquals("all", selected(resolveSelection(verticals, Optional.NONE, Optional.Some(VerticalId("gone")))))
    }

    @Test
    fun togglingTheSelectedVerticalGoesBackToTheFirstAndAllMeansNoVerticalOption() {
        val grocery = toggleVertical(verticals, VerticalId("grocery"))
        assertEquals("grocery", selected(grocery))
        assertEquals(Optional.Some(VerticalId("grocery")), selectedVerticalOption(grocery))
        // Toggling the already selected grocery returns the selection to the first vertical.
        assertEquals("all", selected(toggleVertical(grocery, VerticalId("grocery"))))
        // With "all" selected, the option is NONE rather than Some.
        assertEquals(Optional.NONE, selectedVerticalOption(verticals))
    }

    @Test
    fun theFiltersCarouselIsKeyedByVerticalAndImpressionsAreMergedWithoutRepeats() {
        // The vertical id is appended after an underscore for "filtersCarousel". The offers
        // carousel id below stays unchanged for the same vertical.
        assertEquals("filtersCarousel_grocery", carouselIdForVertical("filtersCarousel", Optional.Some(restaurant.VerticalId("grocery"))))
        assertEquals("offersCarousel", carouselIdForVertical("offersCarousel", Optional.Some(restaurant.VerticalId("grocery"))))
        // r1 is in both the stored list and the new pair, but it appears only once in the result.
        val merged = mergeImpressions(mapOf("c1" to listOf("r1")), "c1" to listOf("r1", "r2"))
        assertEquals(listOf("r1", "r2"), merged.getValue("c1"))
        // A pair with an empty carousel key leaves the map unchanged.
        assertEquals(merged, mergeImpressions(merged, "" to listOf("r3")))
    }
}
