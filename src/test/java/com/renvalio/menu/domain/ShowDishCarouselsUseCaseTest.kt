/*
 * Stores one dish carousel in the component's dish carousel use case with updateDishItems, then
 * invokes the use case with menu params and reads only the first emission of the returned flow.
 * The test checks which dishes survive against the menu's items and the override's offline list,
 * how their showcase positions are numbered, and that a dine-in service type gives an empty
 * carousel.
 */
package com.renvalio.menu.domain

import app.dish.DishType
import basket.DomainCarousel
import basket.DomainCategory
import basket.DomainItems
import basket.DomainMenuItem
import basket.DomainVariation
import basket.ServiceType2
import com.renvalio.menu.ui.appComponent
import domain.DomainDishItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule
import text.LocalizedText
import variation.MenuOverride

/** The carousels' dishes against the menu: the override's offline ones, the ones the menu lacks, a dine-in menu. */
@RunWith(RobolectricTestRunner::class)
class ShowDishCarouselsUseCaseTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun anOfflineDishShowsOfflineUnlessUnavailableAndDishesOffTheMenuAreLeftOut() = runBlocking {
        val show = appComponent.menu.dishCarouselsUseCase()
        // Each helper item uses its id as both id and name, sits in category c, and has one
        // variation priced 2.0.
        val item = { id: String -> DomainMenuItem(id, id, "", "", listOf("c"), listOf(DomainVariation(id, id, 2.0, emptyList()))) }
        val dish = { id: String, available: Boolean -> DomainDishItem(id, available, DishType.Popular(), "conversation") }
        // The four dishes: a is available, b and c are not, and gone is available but missing from
        // the menu's items.
        show.updateDishItems(listOf(DomainCarousel("p", LocalizedText.fromString("Popular"), listOf(dish("a", true), dish("b", false), dish("c", false), dish("gone", true)))))
        // The override lists a and c as offline, and the category holds a, b and c only.
        val params = ShowDishCarouselsUseCase.Params(
            listOf(DomainCategory("c", "Pizzas", "", listOf("a", "b", "c"), null)),
            DomainItems(listOf(item("a"), item("b"), item("c")), emptyMap(), emptyMap(), emptyMap()),
            MenuOverride(id = "o", offlineItems = MenuOverride.OfflineItems(itemIds = listOf("a", "c"))),
            "r", ServiceType2.DELIVERY, null, null,
        )
        val carousel = show(params).first().single()
        // Expected: a stays and is marked offline, b stays online, c is dropped for being both
        // unavailable and offline, and gone is dropped because it is not on the menu. Positions
        // run from 1 over the dishes kept.
        assertEquals(listOf(Triple("a", true, 1), Triple("b", false, 2)), carousel.items.map { Triple(it.id, it.isOffline, it.dishShowcasePosition) })
        // The same params with DINE_IN still give one carousel, but with no items.
        assertEquals(emptyList<Any>(), show(params.copy(serviceType = ServiceType2.DINE_IN)).first().single().items)
    }
}
