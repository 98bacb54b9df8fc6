/*
 * Tests ItemSelectorViewModel together with MenuViewModel, both taken from the same component
 * providers. A hand-built display item with a required cooking choice is shown in the selector. A
 * choice is selected, and a basket click makes the selector emit its basket action. When the
 * choice is made, the test passes the emitted add to the menu view model as an ItemAddedEvent,
 * standing in for the selector's screen. It then waits for the basket sync to finish and reads the
 * single line on the server. Without the choice, the selector emits IncompleteBasketEvent instead
 * and the server gets no basket.
 */
package com.renvalio.menu.viewmodel

import com.renvalio.menu.ui.idleUntil
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.CaloriesAndServings
import app.basket.CustomizationStatus
import app.basket.DisplayItem
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorOffers
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import app.basket.VisibilityState
import app.basket.event.AddToBasketEvent
import app.basket.event.BasketClickEvent
import app.basket.event.IncompleteBasketEvent
import app.basket.event.ItemAddedEvent
import app.basket.event.SelectionEvent
import app.basket.event.SyncResult
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import menu.analytics.BasketActionOriginTracking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import storefront.StoreFrontType

/** The item selector's view model, made by the app's component: a required option chosen, its add reaches the server's basket. */
@RunWith(AndroidJUnit4::class)
class ItemSelectorViewModelTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    /** Burger Barn's classic burger as the server's menu has it: one variation, a required "Cooked" choice. */
    private val burger: DisplayItemSelectorItem = run {
        // One instance serves both the variation and the item.
        val calories = CaloriesAndServings()
        // The group's id and its modifier ids are the values the server line's choices are checked
        // against.
        val cooked = DisplayModifierGroup("cook", "Cooked", 1, 1, 0,
            listOf(DisplayModifier("medium", "Medium", 0, 0.0, false), DisplayModifier("well", "Well done", 0, 0.0, false)))
        // The item and variation ids must match an item on the server's menu for the add to be
        // accepted there.
        DisplayItemSelectorItem(
            id = "10003-classic", basketProductIds = emptyList(), productIdInBasket = null, type = "menuitem", isDeal = false,
            name = "Classic burger", description = "Beef, cheese, pickles", price = 8.5, priceBeforeDiscount = null, quantity = 1,
            labels = emptyList(), variationHasChanged = false,
            variations = listOf(DisplayItemSelectorVariation("10003-classic", "Classic burger", 8.5, true, true, false,
                listOf(cooked), emptyList(), calories, null, requiresConsent = false)),
            hasVariationError = false, hasDishImage = false, hasVariablePrice = false, isComplex = true, restaurantId = "10003",
            storeFrontType = StoreFrontType.RESTAURANT, images = emptyList(), caloriesAndServings = calories,
            initialProductInformation = null, contentReportUrl = "", isCertifiedPharmacy = false, basketId = null,
            hasModifiersOrDealGroups = true, hasProductDetailsEnabled = false, customerNotes = null,
            showCustomerNotes = VisibilityState.HIDE, productCustomizations = null,
            productCustomizationStatus = CustomizationStatus.UNKNOWN, productCustomizationsUiModel = emptyList(),
            requiresConsent = false,
        )
    }

    @Test
    fun aChosenRequiredOptionIsAddedWithTheItemToTheServersBasket() {
        // The cache names no basket yet, only the restaurant, menu group and service type, so the
        // add makes a new basket on the server.
        component.basket.basketCache.update("", "", "", "", restaurantSeoName = "burger-barn-hackney", menuGroupId = "1", serviceType = "delivery")
        // The same providers serve both view models in this test.
        val providers = component.viewModelProviders(SavedStateHandle())
        val selector = providers[ItemSelectorViewModel::class.java]!!.get() as ItemSelectorViewModel
        // Observing keeps both LiveData outputs active, so showItem's results are computed.
        selector.getDisplayItemSelectorData().observeForever { }
        selector.getDisplayItemSelectorButtonData().observeForever { }

        selector.showItem(burger, DisplayItemSelectorOffers(hasBogofOffer = false, hasBogohpOffer = false))
        // Runs the posted work so the display list holds the item's modifiers before one is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // Finds the medium modifier among the display items by its id.
        val medium = selector.getDisplayItemSelectorData().value!!.filterIsInstance<DisplayItem.ModifierItem>().first { it.id == "medium" }
        selector.dispatchUiEvent(SelectionEvent(medium))
        selector.dispatchUiEvent(BasketClickEvent)
        // Waits for the add itself, not just any basket action, so an incomplete result times out
        // and fails the cast below.
        idleUntil { selector.getBasketActionEventData().value is AddToBasketEvent }
        val add = selector.getBasketActionEventData().value as AddToBasketEvent

        // The menu's view model sends the selector's add to the server, as the selector's screen hands it over.
        val menu = providers[MenuViewModel::class.java]!!.get() as MenuViewModel
        // Copies the add's basket changes, the products to remove and the customisation info into
        // the menu's event, with no origin tracked.
        menu.dispatchUiEvent(
            ItemAddedEvent(add.basketChanges, add.basketProductIdsToRemove, BasketActionOriginTracking.NoOrigin, false, add.customizationAnalyticsInfo),
        )
        // Waits for the sync to leave the Started state, whether it ends in success or in failure.
        idleUntil { menu.basketSync.value != null && menu.basketSync.value !is SyncResult.Started }

        assertEquals(SyncResult.Complete, menu.basketSync.value)
        // The new basket is the only one on the server and holds one line.
        val line = server.state.baskets.values.single().lines.single()
        assertEquals("10003-classic", line.itemId)
        // The chosen modifier is stored on the server as the pair of group id and choice id.
        assertEquals(listOf("cook" to "medium"), line.choices.map { it.groupId to it.choiceId })
    }

    @Test
    fun withoutItsRequiredOptionTheAddIsRefusedAsIncomplete() {
        val selector = component.viewModelProviders(SavedStateHandle())[ItemSelectorViewModel::class.java]!!.get() as ItemSelectorViewModel
        selector.getDisplayItemSelectorData().observeForever { }
        selector.getDisplayItemSelectorButtonData().observeForever { }

        selector.showItem(burger, DisplayItemSelectorOffers(hasBogofOffer = false, hasBogohpOffer = false))
        // The basket click comes with no choice selected.
        selector.dispatchUiEvent(BasketClickEvent)
        // Waits for any basket action, so the cast below fails if the selector sent an add.
        idleUntil { selector.getBasketActionEventData().value != null }

        val incomplete = selector.getBasketActionEventData().value as IncompleteBasketEvent
        assertEquals("Classic burger", incomplete.itemInfo.name)
        // No basket was created on the server, so nothing was sent.
        assertTrue(server.state.baskets.isEmpty())
    }
}
