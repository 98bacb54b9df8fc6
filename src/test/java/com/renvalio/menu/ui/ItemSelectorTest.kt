package com.renvalio.menu.ui

import server.await
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.CaloriesAndServings
import app.basket.CustomizationStatus
import app.basket.DisplayItem
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import app.basket.VisibilityState
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.IncompleteBasketEvent
import app.feed.items.ItemSelectorAdapter
import basket.DomainMenuItem
import basket.ServiceTypeHint
import com.renvalio.app.HiltStyleActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.viewmodel.MenuViewModel
import either.Either
import events.ConsumableEvent
import java.time.Duration
import menu.analytics.BasketActionOriginTracking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import resources.R
import server.ServerRule
import storefront.StoreFrontType

/** An activity of the app's shape for the menu's sheets: the app's component, a Material theme. */
class MenuHostActivity : HiltStyleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}

/**
 * The item selector as the menu opens it (a GoToItemSelectorScreenEvent's arguments, the sheet under
 * "BOTTOM_SHEET_TAG", the item published by the menu's view model), filled by the app's injection.
 */
@RunWith(AndroidJUnit4::class)
class ItemSelectorTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    private var shown: ActivityController<MenuHostActivity>? = null

    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        shown?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** The server's menu item, as the menu hands it to the selector: its variation and option groups, nothing chosen. */
    private fun serverItem(restaurantId: String, name: String): DisplayItemSelectorItem {
        val repository = component.menu.menuRepository
        val menu = (await { repository.getMenu(restaurantId, ServiceTypeHint.PREFER_DELIVERY, null, null) } as Either.Right).value
        val item: DomainMenuItem = await {
            repository.getMenuItems("menus/$restaurantId/items", "menus/$restaurantId/item-details", menu.menuId, null, menu.categories)
        }.getOrNull()!!.items.single { it.name == name }
        val calories = CaloriesAndServings()
        val variations = item.variations.map { variation ->
            val groups = variation.modifierGroups.map { group ->
                DisplayModifierGroup(group.id, group.name, group.minChoices, group.maxChoices, 0,
                    group.modifiers.map { DisplayModifier(it.id, it.name, 0, it.price, false) })
            }
            DisplayItemSelectorVariation(variation.id, variation.name, variation.price, true, true, false,
                groups, emptyList(), calories, null, requiresConsent = false)
        }
        return DisplayItemSelectorItem(
            id = item.id, basketProductIds = emptyList(), productIdInBasket = null, type = "menuitem", isDeal = false,
            name = item.name, description = item.description, price = item.price, priceBeforeDiscount = null, quantity = 1,
            labels = emptyList(), variationHasChanged = false, variations = variations,
            hasVariationError = false, hasDishImage = false, hasVariablePrice = false, isComplex = true, restaurantId = restaurantId,
            storeFrontType = StoreFrontType.RESTAURANT, images = emptyList(), caloriesAndServings = calories,
            initialProductInformation = null, contentReportUrl = "", isCertifiedPharmacy = false, basketId = null,
            hasModifiersOrDealGroups = variations.any { it.modifierGroups.isNotEmpty() }, hasProductDetailsEnabled = false,
            customerNotes = null, showCustomerNotes = VisibilityState.HIDE, productCustomizations = null,
            productCustomizationStatus = CustomizationStatus.UNKNOWN, productCustomizationsUiModel = emptyList(),
            requiresConsent = false,
        )
    }

    private fun View.find(test: (View) -> Boolean): View? = if (test(this)) this else
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(test) } }

    @Test
    fun aRequiredOptionLeftOutKeepsTheAddRefusedAndChoosingItSendsTheItemToTheServersBasket() {
        component.basket.basketCache.update("", "", "", "", restaurantSeoName = "burger-barn-hackney", menuGroupId = "1", serviceType = "delivery")
        val burger = serverItem("10003", "Classic burger")
        val activity = Robolectric.buildActivity(MenuHostActivity::class.java).setup().also { shown = it }.get()
        val menu = ViewModelProvider(activity)[MenuViewModel::class.java]

        // As the menu's screens open it: the event's arguments, the sheet under its tag, then the item published.
        val open = GoToItemSelectorScreenEvent(true, false, false, BasketActionOriginTracking.MenuLanding, "", "", "burger-barn-hackney",
            isProductDetailsItem = false, isInvisibleToolbarWorkaroundEnabled = false)
        open.run {
            ItemSelector.newInstance(isComplexItem, offerBogof, offerBogohp, basketActionOriginTracking, restaurantAllergenUrl,
                restaurantPhoneNumber, restaurantSeoName, isProductDetailsItem, isInvisibleToolbarWorkaroundEnabled)
        }.show(activity.supportFragmentManager, "BOTTOM_SHEET_TAG")
        menu.displayItemSelectorItemData.value = ConsumableEvent(burger)
        shadowOf(Looper.getMainLooper()).idle()
        val selector = activity.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as ItemSelector
        val root = { selector.requireDialog().window!!.decorView }
        val list = { root().find { it is RecyclerView } as RecyclerView? }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 }
        assertTrue("the sheet lists the item's rows", (list()?.adapter?.itemCount ?: 0) > 0)
        val adapter = list()!!.adapter as ItemSelectorAdapter
        val cooked = burger.variations.single().modifierGroups.single { it.minChoices > 0 }

        // A required option left out: the add is refused and nothing reaches the server.
        root().findViewById<View>(R.id.buttonBackground).performClick()
        idleUntil { selector.itemSelectorViewModel.getBasketActionEventData().value != null }
        assertTrue(selector.itemSelectorViewModel.getBasketActionEventData().value is IncompleteBasketEvent)
        assertTrue(server.state.baskets.values.all { it.lines.isEmpty() })
        assertTrue(selector.isAdded)

        // The option chosen on its row, the add goes to the server's basket and the sheet closes.
        val choice = cooked.modifiers.first()
        val row = adapter.currentList.indexOfFirst { it is DisplayItem.ModifierItem && it.id == choice.id }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("the refused add leaves the sheet open", selector.isAdded && selector.dialog != null)
        list()!!.scrollToPosition(row)
        idleUntil { list()!!.findViewHolderForAdapterPosition(row) != null }
        list()!!.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chosen = selector.itemSelectorViewModel.getDisplayItemSelectorData().value!!.filterIsInstance<DisplayItem.ModifierItem>().single { it.id == choice.id }
        assertEquals("the row's tap chooses the option", 1, chosen.quantity)
        root().findViewById<View>(R.id.buttonBackground).performClick()
        idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } && !selector.isAdded }

        assertTrue("the add reaches the server: ${selector.itemSelectorViewModel.getBasketActionEventData().value} ${menu.basketSync.value}",
            server.state.baskets.values.any { it.lines.isNotEmpty() })
        val line = server.state.baskets.values.single().lines.single()
        assertEquals(burger.id, line.itemId)
        val required = server.state.restaurant("10003")!!.categories.flatMap { it.items }.single { it.id == burger.id }.options.single { it.required }
        assertEquals(listOf(required.id to choice.id), line.choices.map { it.groupId to it.choiceId })
        assertFalse(selector.isAdded)
    }
}
