/*
 * Renders the group-order nav host inside a Robolectric GroupOrderHostActivity, the same way the
 * group order fragment sets it up, and checks the texts the screens show. Groups are made through
 * the use cases and repository, and their lines and statuses are seeded straight into the server's
 * state. show() sets the Compose content at a chosen start route, with an image provider that
 * finds no images and fee listeners that do nothing. Tests read the screen with composeTexts,
 * which gives pairs: the first is a node's text, and calling the second clicks that node. Waiting
 * goes through a shared idle helper. The activity controller is kept so that teardown can close
 * the screen.
 */
package com.renvalio.menu.valvivan.composable

import com.privomex.pie2.composeTexts
import server.await
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material.Scaffold
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.JetTheme
import app.valvivan.welcoming.GroupOrderHostActivity
import arrow.core.getOrElse
import basket.ParticipantRole
import basket.ServiceType2
import basketfees.BasketFeeClickListeners
import app.membership.state.MembershipState
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.domain.CreateGroupBasketParams
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.SeedBasketLine
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class ValviVanNavHostTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    /**
     * Set by show(); stays null in a test that never shows a screen, hence the safe calls in
     * teardown.
     */
    private var shown: ActivityController<GroupOrderHostActivity>? = null

    /** Closes the screen and runs the main looper empty, so Compose's JVM-wide dispatcher keeps no lost dispatch. */
    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        // Takes the activity through pause, stop and destroy in lifecycle order before the looper
        // is drained.
        shown?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private val noImages = object : DishImageProvider {
        // Every dish gets no image URI, so no image is loaded.
        override suspend fun dishImageUri(request: DishImageRequest): String? = null
    }

    /**
     * Fee taps open nothing; none of these tests taps a fee.
     */
    private val noFeeSheets = object : BasketFeeClickListeners {
        override fun onServiceFeeClick(name: String, infoText: String?) {}
        override fun onBagFeeClick(name: String, infoText: String?) {}
        override fun onSmallOrderFeeClick(name: String, infoText: String?) {}
        override fun onDepositFeeClick(name: String, infoText: String?) {}
        override fun onDeliveryFeeClick() {}
        override fun onJetPlusMessageClick(action: MembershipState.Purchasable?) {}
    }

    /** Sam starts a group at Burger Barn with two of its first item; the customer joins it by its link. */
    private fun samsGroupJoinedByTheCustomer(): String {
        // await runs the suspend call to completion; getOrElse ends the test if creating the group
        // failed.
        val group = await {
            component.groupOrder.createGroupBasketUseCase().execute(
                CreateGroupBasketParams("Burger Barn", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
            )
        }.getOrElse { error("group not created: $it") }
        // Reads the first item from the server's own menu for the group's restaurant, so the
        // seeded line uses a real item id.
        val item = server.state.restaurant(group.restaurantId)!!.categories.first().items.first()
        // Two of that item go straight onto the initiator's basket on the server, with no choices.
        server.state.baskets.getValue(group.basketId).lines += SeedBasketLine("l1", item.id, 2, emptyList(), null)
        // Fetching the basket for the group's id makes the customer its second participant.
        await { component.groupOrder.joinGroupOrderUseCase().fetchBasket(group.groupOrder!!.id) }
        return item.name
    }

    /** The nav host as the group order fragment sets it up: in a Scaffold, at the start its arguments choose. */
    private fun show(startDestination: ValviVanRoute, onBack: () -> Unit = {}): GroupOrderHostActivity {
        // Made once, so the getMenuViewModel lambda returns the same instance on every call.
        val menuViewModel = component.menu.menuViewModel()
        // setup() takes the activity to resumed before its content is replaced; the controller is
        // stored for teardown.
        return Robolectric.buildActivity(GroupOrderHostActivity::class.java).setup().also { shown = it }.get().apply {
            setContent {
                JetTheme {
                    Scaffold { padding ->
                        ValviVanNavHost(
                            params = null,
                            navController = rememberNavController(),
                            imageProvider = noImages,
                            startDestination = startDestination.screenRoute,
                            getMenuViewModel = { menuViewModel },
                            onBackPressed = onBack,
                            basketFeeClickListeners = noFeeSheets,
                            paddingValues = padding,
                        )
                    }
                }
            }
        }
    }

    /** Runs the main looper until [done], for up to a minute: a loaded machine may take more than ten seconds. */
    private fun idle(done: () -> Boolean) = com.renvalio.menu.ui.idleUntil(done)

    private fun GroupOrderHostActivity.texts() = composeTexts(window.decorView)

    /**
     * Matches a whole text exactly; tests that look for part of a text use contains themselves.
     */
    private fun GroupOrderHostActivity.shows(text: String) = texts().any { it.first == text }

    @Test
    fun theGroupBasketShowsEachMemberWithTheirRoleAndLinesFromTheServer() {
        val itemName = samsGroupJoinedByTheCustomer()
        // Finds the item's price by name across every restaurant on the server.
        val price = server.state.restaurants.flatMap { r -> r.categories.flatMap { it.items } }.first { it.name == itemName }.price
        val you = server.state.customer.firstName

        val screen = show(ValviVanRoute.GROUP_BASKET)
        // Waits for the initiator's name, the first sign the basket has loaded.
        idle { screen.shows("Sam") }

        val texts = screen.texts().map { it.first }
        // Texts from the initiator's name up to the customer's "(you)" name make up the
        // initiator's row, in screen order.
        val samsRow = texts.subList(texts.indexOf("Sam"), texts.indexOf("$you (you)"))
        assertEquals(listOf("Sam", "Organiser", "Still choosing"), samsRow.take(3))
        // Index 3 is the quantity and index 4 the item's name.
        assertEquals(listOf("2", itemName), samsRow.subList(3, 5))
        // Index 5 holds the line's total, for two of the item written to two decimals; a price of
        // 6.25 would give "12.50".
        assertTrue(samsRow[5], samsRow[5].contains("%.2f".format(price * 2)))
        // The customer's row is name, role, status, then the empty-basket text, since they have
        // added nothing.
        assertEquals(listOf("$you (you)", "Participant", "Still choosing", "No items yet"), texts.drop(texts.indexOf("$you (you)")).take(4))
    }

    @Test
    fun aMembersLinesAddedOnTheServerShowOnRefresh() {
        val itemName = samsGroupJoinedByTheCustomer()
        val screen = show(ValviVanRoute.GROUP_BASKET)
        // The empty-basket text shows only once the customer's row has loaded.
        idle { screen.shows("No items yet") }

        val group = server.state.groupOrders.values.single()
        val item = server.state.restaurants.first { it.id == group.restaurantId }.categories.first().items.first()
        // participants[1] is the customer, who joined second; one of the item goes on their basket
        // on the server.
        server.state.baskets.getValue(group.participants[1].basketId).lines += SeedBasketLine("l2", item.id, 1, emptyList(), null)
        // Clicks the node whose text is exactly "Refresh".
        screen.texts().first { it.first == "Refresh" }.second()
        idle { !screen.shows("No items yet") }

        val texts = screen.texts().map { it.first }
        // Skipping three texts past the customer's name (name, role, status) reaches their line's
        // quantity and item name.
        assertEquals(listOf("1", itemName), texts.drop(texts.indexOf("${server.state.customer.firstName} (you)") + 3).take(2))
    }

    @Test
    fun aGroupThatHasOrderedOpensTheCompletedPageWithTheCustomersOwnOrder() {
        val itemName = samsGroupJoinedByTheCustomer()
        // The status changes on the server before the screen opens, so the first load already sees
        // a completed group.
        server.state.groupOrders.values.single().status = "Completed"

        val screen = show(ValviVanRoute.GROUP_BASKET)
        // Waits for both texts, because the customer's order can appear after the placed banner.
        idle { screen.shows("Your group order has been placed") && screen.shows("${server.state.customer.firstName}'s order") }

        assertTrue(screen.shows("Group order started by Sam"))
        assertTrue(screen.shows("${server.state.customer.firstName}'s order"))
        // The group has ordered: there is nothing left to edit, and Sam's lines are not the customer's.
        assertTrue(!screen.shows("Edit my order") && screen.texts().none { it.first.contains(itemName) })
    }

    @Test
    fun whileTheGroupIsOpenTheCustomersOrderPageOffersToEditItGoingBackToTheMenu() {
        samsGroupJoinedByTheCustomer()
        var wentBack = false
        // Starts on the order page; onBack records that the screen asked to go back.
        val screen = show(ValviVanRoute.ORDER_COMPLETED) { wentBack = true }
        idle { screen.shows("Edit my order") }

        assertTrue(screen.shows("Waiting for the group to order"))
        // Clicking "Edit my order" calls the nav host's onBackPressed, which sets wentBack.
        screen.texts().first { it.first == "Edit my order" }.second()
        idle { wentBack }

        assertTrue(wentBack)
    }

    @Test
    fun theInitiatorOpensTheShareMyBalanceSheetFromTheGroupBasket_itsConfirmWantsAReferenceNumber() {
        // Only the initiator is in this group, so the group basket offers the share option to
        // them.
        await {
            component.groupOrder.createGroupBasketUseCase().execute(
                CreateGroupBasketParams("Burger Barn", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
            )
        }
        val screen = show(ValviVanRoute.GROUP_BASKET)
        idle { screen.shows("Share my balance") }

        screen.texts().first { it.first == "Share my balance" }.second()
        // The sheet's confirm button is labelled "Share balance", which is not the same text as
        // the page's "Share my balance".
        idle { screen.shows("Share balance") }
        // Confirms with no reference number entered.
        screen.texts().first { it.first == "Share balance" }.second()
        idle { screen.shows("A reference number is required") }

        assertTrue(screen.shows("A reference number is required"))
        // The refused confirm leaves the server's group with no shared balance.
        assertEquals(null, server.state.groupOrders.values.single().sharedBalance)
    }

    @Test
    fun aMembersOrderPageSaysTheInitiatorOrdersAndThatTheirSharedBalancePaysForTheOrder() {
        val group = await {
            component.groupOrder.createGroupBasketUseCase().execute(
                CreateGroupBasketParams("Burger Barn", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
            )
        }.getOrElse { error("group not created: $it") }
        // The initiator shares before the customer joins, so the balance is already shared when
        // the customer first loads the group.
        await { component.groupOrder.groupOrderRepository.shareBalance("PO-17") }
        await { component.groupOrder.joinGroupOrderUseCase().fetchBasket(group.groupOrder!!.id) }

        val screen = show(ValviVanRoute.ORDER_COMPLETED)
        // The order page names the initiator in the shared-balance message.
        idle { screen.shows("Sam is sharing their Balance with the group") }

        assertTrue(screen.shows("The host has placed the group order"))
    }
}
