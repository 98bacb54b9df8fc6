/*
 * Drives the offers presenter with a fake view and checks which of its callbacks receives what.
 * Each bind gets a fresh View, so the state it records reflects that bind alone.
 */
package app.menu.header

import android.app.Activity
import app.basket.DisplayOffers
import app.basket.Offer3
import carousel.CarouselOffer
import carousel.CarouselState
import java.util.Currency
import java.util.Locale
import menu.ui.util.RestaurantOfferFormatter
import money.MoneyFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The landing page's offers carousel: one offer is one card, more make a row, none shows nothing. */
@RunWith(RobolectricTestRunner::class)
class OffersPresenterTest {

    /**
     * Records the last carousel state and whether the empty case was reported; the other two
     * callbacks are ignored.
     */
    private class View : OffersCarouselView {
        var shown: CarouselState? = null
        var none = false
        override fun showOffersCarousel(offersCarouselMode: CarouselState) { shown = offersCarouselMode }
        override fun hideOffers2() = Unit
        override fun showNoOffers() { none = true }
        override fun onExclusiveOfferAvailable() = Unit
    }

    @Test
    fun twoOffersMakeARowAndNoOfferShowsNone() {
        // A bare Activity serves as the context; the formatter uses pounds in the UK locale.
        val presenter = OffersPresenter(
            Robolectric.buildActivity(Activity::class.java).get(),
            RestaurantOfferFormatter(MoneyFormatter(Currency.getInstance("GBP"), Locale.UK)),
        )
        val two = View().also {
            // Two offers: a backend-built one marked exclusive and a free delivery one whose flag
            // is also passed as true.
            presenter.bind(DisplayOffers(listOf(Offer3.BuiltOnBackend("10% off", "Percent", true), Offer3.FreeDelivery(20.0, "FreeDelivery", true)), null), it, false)
        }
        // The cast fails the test unless two offers produced the Multiple state.
        val row = (two.shown as CarouselState.Multiple).offers
        assertEquals(CarouselOffer("10% off", true), row[0])
        // A free delivery offer is never flagged exclusive.
        assertEquals(listOf(true, false), row.map { it.isExclusiveOffer })
        // An empty offer list must call showNoOffers instead of showing a carousel.
        assertTrue(View().also { presenter.bind(DisplayOffers(emptyList(), null), it, false) }.none)
    }
}
