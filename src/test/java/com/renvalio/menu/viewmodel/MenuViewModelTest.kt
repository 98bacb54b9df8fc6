/*
 * Exercises the menu view model and the age-restriction use case, with every object taken from the
 * application's generated component. The basket tests first set the restaurant in the basket
 * cache. They then add items through the basket update use case and hand the returned basket to
 * the view model. The menu tests call showMenu and poll the view model's exposed state until the
 * load fills it in. Waiting uses await and short delay loops rather than a fixed pause.
 */
package com.renvalio.menu.viewmodel

import server.await
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.event.SyncResult
import basket.Basket
import basket.BasketChanges
import basket.BasketItem
import basket.BasketModifier
import basket.BasketModifierGroup
import basket.DomainOrderFlow
import basket.ServiceType2
import servicetypes.ServiceTypeToggleState
import servicetypes.ToggleOrigin
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.SearchType
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class MenuViewModelTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Lazy, so the application context is read only when a test first touches the component, not
     * when the class is built.
     */
    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    /**
     * Builds one modifier group per choice pair (group id, modifier id), each holding a single
     * modifier of quantity 1. The item id stands in for several of the item's fields. The price is
     * 0.0, and the options flag is true only when at least one choice is given. A Left result
     * fails the cast and so fails the test.
     */
    private fun add(itemId: String, quantity: Int = 1, vararg choices: Pair<String, String>): Basket = await {
        val options = choices.map { BasketModifierGroup(it.first, listOf(BasketModifier(it.second, 1))) }
        // Fresh LiveData holders are passed on each call, so nothing observed by an earlier add
        // carries over.
        component.basket.updateBasketUseCase()(
            BasketChanges.Item(itemId, itemId, quantity, itemId, 0.0, options.isNotEmpty(), BasketItem(itemId, quantity, options)),
            MutableLiveData<Basket?>(), MutableLiveData<SyncResult?>(), resumeBasket = false, isCertifiedPharmacy = false,
        )
    }.let { (it as arrow.core.Either.Right).value }

    /**
     * Every basket test calls this before its first add, so the items are added against this
     * restaurant, menu group "1" and delivery.
     */
    private fun startAtBurgerBarn() = component.basket.basketCache.update(
        "", "", "", "", restaurantSeoName = "burger-barn-hackney", menuGroupId = "1", serviceType = "delivery",
    )

    @Test
    fun theMenusBasketTrayCountsTheServersBasketAndShowsItsSubtotal() {
        // No features on: the tray shows the subtotal (menu_basket_cta_show_total would show a complete basket's total).
        component.featureManagement.setVariations(emptyMap())
        startAtBurgerBarn()
        // One classic plus two fries makes the three items the tray is expected to count.
        add("10003-classic", 1, "cook" to "medium")
        // Only the last add's basket is kept, since it is the one holding both lines.
        val basket = add("10003-fries", 2)
        // The provider is looked up by class. The !! fails the test if no provider is registered
        // for the view model.
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        viewModel.domainOrderFlow = DomainOrderFlow.Back

        // A single emission pairs a null first value with the basket and a completed sync. first()
        // takes that one tray state.
        val tray = await { viewModel.displayBasketTray(flowOf(null to (basket to SyncResult.Complete))).first() }

        assertEquals(3, tray.numberOfItems)
        // The subtotal is formatted to two decimals (12.5 becomes "12.50") and matched as a
        // substring, so a currency sign around it still passes. The amount itself is the failure
        // message.
        assertTrue(tray.amount, tray.amount.contains("%.2f".format(basket.summary.subTotal)))
        assertFalse(tray.isLoading)
    }

    @Test
    fun checkoutWarnsOfAgeRestrictedItemsOnlyOnceTheBasketHoldsOne() {
        startAtBurgerBarn()
        val useCase = component.menu.ageRestrictedItemsWarningUseCase()

        // With fries alone the basket has no age-restricted item.
        val withFries = add("10003-fries")
        assertFalse(await { useCase.hasAgeRestrictedItems(withFries.basketId) })

        // The lager goes into the same basket, and the returned basket id is checked again.
        val withLager = add("10003-lager")
        assertTrue(await { useCase.hasAgeRestrictedItems(withLager.basketId) })
    }

    @Test
    fun showingARestaurantsMenuLoadsTheServersCategoriesAndItemsForTheLandingPage() {
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        // A postcode search for N1 with its coordinates and no further detail.
        val location = LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null)

        // True means this call started a load. The same restaurant and location later returns
        // false.
        assertTrue(viewModel.showMenu("pizza-palace-islington", location))
        val menu = await {
            // Polls every 10 ms until the menu is published. The loop has no bound of its own.
            while (viewModel.displayMenuValue == null) kotlinx.coroutines.delay(10)
            viewModel.displayMenuValue!!
        }

        assertEquals("Pizza Palace", menu.restaurantName)
        // Category names are resolvable text, so they need the application's Resources to become
        // strings.
        assertEquals(listOf("Pizzas", "Sides"), menu.categories.map { it.name.resolve(ApplicationProvider.getApplicationContext<JEApplication>().resources) })
        // getValue throws for an item id missing from the map, and single() requires exactly one
        // entry under each id.
        val pizzas = menu.categories.first().itemIds.map { menu.items.getValue(it).single().name }
        assertTrue(pizzas.toString(), "Margherita" in pizzas)
        // The same menu at the same place is not loaded again.
        assertFalse(viewModel.showMenu("pizza-palace-islington", location))
    }

    @Test
    fun theToggleOffersARestaurantsOtherServiceAndSwitchingItLoadsThatServicesMenu() {
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        val location = LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null)

        viewModel.showMenu("pizza-palace-islington", location)
        val toggle = await {
            // Waits until the toggle state is Shown, which happens only once the restaurant's
            // service types are known.
            while (viewModel.tordeVex.value !is ServiceTypeToggleState.Shown) kotlinx.coroutines.delay(10)
            viewModel.tordeVex.value as ServiceTypeToggleState.Shown
        }
        assertTrue(viewModel.canShowDeliveryTypeToggle())
        // Delivery is listed first and selected, matching the service the menu was opened with.
        assertEquals(listOf(ServiceType2.DELIVERY to true, ServiceType2.COLLECTION to false), toggle.options.map { it.serviceType to it.isSelected })

        // Choosing collection from the menu origin starts a reload. Completion is detected by the
        // menu data's service type changing.
        toggle.onServiceTypeSelected(ServiceType2.COLLECTION, ToggleOrigin.Menu)
        await { while (viewModel.domainMenuData.value?.serviceType != ServiceType2.COLLECTION) kotlinx.coroutines.delay(10) }

        // Sakura Sushi only delivers: no toggle.
        val sushi = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        // A second view model, taken from the same provider lookup, for a restaurant that only
        // delivers.
        sushi.showMenu("sakura-sushi-camden", location)
        // Waits only until the state leaves Loading, since a delivery-only restaurant never
        // reaches Shown.
        await { while (sushi.tordeVex.value == ServiceTypeToggleState.Loading) kotlinx.coroutines.delay(10) }
        assertFalse(sushi.canShowDeliveryTypeToggle())
    }
}
