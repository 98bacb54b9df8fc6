/*
 * Builds the menu's basket tray from baskets the ServerRule-backed basket use cases return, using
 * the component's displayBasketTrayMapper. serverBasket primes the basket cache, adds each product
 * id in turn, and reloads the basket. Each test sets its feature variations before mapping, then
 * checks the item count, amount, completion status, status message, or offer progress bar.
 */
package com.renvalio.menu.model.mapper

import server.await
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.CompletionStatus
import app.basket.OfferState
import app.basket.event.SyncResult
import basket.Basket
import basket.BasketChanges
import basket.BasketItem
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.network.model.OfferNotification
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import resources2.MenuStrings
import server.ServerRule
import storefront.StoreFrontType
import text.LocalizedText
import variation.OfferNotifications

/** The menu's basket tray over the server's basket, made by the component's mappers. */
@RunWith(AndroidJUnit4::class)
class DisplayBasketTrayMapperTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Despite its name, this holds the application component, resolved lazily on first use.
     */
    private val app by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    private fun serverBasket(vararg items: String): Basket {
        // Cache priming with restaurant burger-barn-hackney, menu group 1 and delivery comes
        // before every update and before the load.
        app.basket.basketCache.update("", "", "", "", restaurantSeoName = "burger-barn-hackney", menuGroupId = "1", serviceType = "delivery")
        items.forEach { id ->
            await {
                app.basket.updateBasketUseCase()(
                    BasketChanges.Item(id, id, 1, id, 0.0, false, BasketItem(id, 1, emptyList())),
                    MutableLiveData(), MutableLiveData(), resumeBasket = false, isCertifiedPharmacy = false,
                )
            }
        }
        // The cast fails the test if the load returns anything other than a Right.
        return (await { app.basket.basketLoadUseCase()() } as either.Either.Right).value
    }

    /**
     * One offer notification, whose text reappears later as the tray's offer description.
     */
    private val percentOffer = OfferNotifications(listOf(OfferNotification("o1", "Percent", "20% off orders over £15")))

    @Test
    fun theTrayShowsTheServersBasketComplete() {
        app.featureManagement.setVariations(mapOf("menu_basket_cta_show_total" to FeatureManagement.Variation(true)))
        // Fries are added twice, and the item count is compared with the summed quantities of the
        // summary's products rather than with a literal.
        val basket = serverBasket("10003-fries", "10003-fries")
        val tray = await {
            app.basket.displayBasketTrayMapper().map(
                Pair(basket, SyncResult.Complete), null, percentOffer, StoreFrontType.RESTAURANT, null, true, false, null,
            )
        }

        // Holds whether the server keeps two lines of one or merges them into one line of two.
        assertEquals(basket.summary.products.sumOf { it.quantity }, tray.numberOfItems)
        // A complete basket's tray shows its total (with the fees) while the total's feature is on.
        assertEquals(app.basket.moneyFormatter.format(basket.summary.total), tray.amount)
        // A Complete sync result must give the COMPLETE status and its matching status message.
        assertEquals(CompletionStatus.COMPLETE, tray.uiStatus)
        assertEquals(LocalizedText.fromResource(MenuStrings.basket_tray_complete_status), tray.statusMessage)
        // The progress bar's feature is off in this test's assignments.
        assertEquals(OfferState.OfferUnavailable, tray.offerProgressBar)
    }

    @Test
    fun aPercentOfferIsAdvertisedOnlyWhileTheBasketIsEmpty() {
        // Turning on menu_offers_progress_bar is what lets the empty basket show the offer.
        app.featureManagement.setVariations(mapOf("menu_offers_progress_bar" to FeatureManagement.Variation(true)))
        val mapper = app.basket.displayBasketTrayMapper()
        // One mapper serves both baskets, and the only argument that differs from the first test's
        // call is the sixth, false here and true there.
        fun tray(basket: Basket?) = await {
            mapper.map(Pair(basket, SyncResult.Complete), null, percentOffer, StoreFrontType.RESTAURANT, null, false, false, null)
        }

        // A null basket is mapped as empty, and the cast fails unless an AvailableState is
        // returned.
        val empty = tray(null).offerProgressBar as OfferState.OfferStatus.AvailableState
        assertEquals(LocalizedText.fromTemplate("20% off orders over £15"), empty.description)
        // With nothing in the basket, progress toward the offer is 0.
        assertEquals(0f, empty.progress)
        // The server's basket carries no restaurant offer, so a filled basket shows no bar.
        assertEquals(OfferState.OfferUnavailable, tray(serverBasket("10003-fries")).offerProgressBar)
    }
}
