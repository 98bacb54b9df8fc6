/*
 * Exercises group ordering through the use cases, mappers and view models of the application's
 * component, against the ServerRule's state. createGroup creates a delivery group basket for
 * "Burger Barn" with Sam as initiator, and fails the test if the result is an error. The tests
 * check the server's record and invite link, joining by the group's id, and the error sheets for
 * groups that cannot be joined or are gone. They also check each member's own basket lines and the
 * menu's group basket model; displayLine and displayBasket build the models the last test feeds to
 * the basket factory.
 */
package grouporder

import server.await
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.BadgeLayout
import app.basket.BasketNotFoundError
import app.basket.DisplayBasket
import app.basket.DisplayBasketItem
import app.basket.DisplayBasketSummary
import app.basket.DisplayGroupBasket
import app.basket.DisplaySchedule
import app.basket.DisplaySchedules
import app.basket.Eta
import app.basket.ServiceInfo
import app.basket.ServiceTypeStatus
import app.basket.StampCardDiscountToggleState
import app.menu.ServiceType3
import groupbasket.ParticipantRoleType
import java.time.DayOfWeek
import variation.AvailabilityStatus
import app.basket.ErrorMessage
import app.basket.event.BackNavigationEvent
import app.basket.event.BasketState
import app.basket.event.NoDestination
import app.basket.event.OrderBlockReason
import app.basket.event.StartNewOrderUiEvent
import arrow.core.getOrElse
import basket.ParticipantRole
import basket.ServiceType2
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.domain.CreateGroupBasketParams
import com.renvalio.menu.valvivan.ValviVanErrorViewModel
import grouporderingui.ErrorUiModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.SeedBasketLine
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class GroupOrderTest {

    @get:Rule
    val server = ServerRule()

    /**
     * lazy defers the lookup to first use in a test body, after the rule has been applied, instead
     * of during the instance's construction.
     */
    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }
    private val groupOrder by lazy { component.groupOrder }

    private fun createGroup() = await {
        groupOrder.createGroupBasketUseCase().execute(
            CreateGroupBasketParams("Burger Barn", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
        )
    }.getOrElse { error("group not created: $it") }

    @Test
    fun creatingAGroupStartsItOnTheServerWithAnInviteLink() {
        val basket = createGroup()

        val group = server.state.groupOrders.getValue(basket.groupOrder!!.id)
        assertEquals(listOf("Sam" to "INITIATOR"), group.participants.map { it.name to it.role })
        assertEquals("Burger Barn", basket.restaurantName)
        val uiModel = groupOrder.inviteUiMapper().createShareGroupUiModel(basket, {}, {})
        assertEquals(group.id, uiModel.groupId)
        // The invite link ends with the group's id and the initiator's name as query parameters.
        assertEquals(true, uiModel.groupUrl!!.endsWith("group_order_id=${group.id}&group_order_name=Sam"))
    }

    @Test
    fun joiningByTheLinksIdAddsTheParticipantToTheGroup() {
        val groupId = createGroup().groupOrder!!.id

        // The cast to Either.Right fails the test if the join returned an error.
        val joined = await { groupOrder.joinGroupOrderUseCase().fetchBasket(groupId) } as either.Either.Right

        val group = joined.value.groupOrder!!
        val customer = server.state.customer.firstName
        assertEquals(listOf("Sam" to ParticipantRole.INITIATOR, customer to ParticipantRole.PARTICIPANT), group.participants.map { it.name to it.role })
        // The joined basket is the newcomer's, the second participant after Sam.
        assertEquals(group.participants[1].basketId, joined.value.basketId)
    }

    @Test
    fun aGroupThatCannotBeJoinedGivesTheErrorSheetThatStartsANewOrder() {
        val groupId = createGroup().groupOrder!!.id
        // Locking the group makes its join fail, alongside "g404", an id the server does not hold.
        server.state.groupOrders.getValue(groupId).status = "Locked"
        val events = mutableListOf<BasketState>()

        for (id in listOf("g404", groupId)) {
            val failed = await { groupOrder.joinGroupOrderUseCase().fetchBasket(id) } as either.Either.Left
            // Both failures map to a one-action sheet, whose action pushes its event through
            // events::add.
            val sheet = groupOrder.basketErrorUiMapper().createBasketErrorUiModel(failed.value, events::add) as ErrorUiModel.OneAction
            sheet.action()
        }

        // Unknown and locked groups alike give the same StartNewOrderUiEvent, once each.
        assertEquals(List(2) { StartNewOrderUiEvent(OrderBlockReason.BASKET_NOT_FOUND) }, events)
        // The failed join added no one, so only Sam remains.
        assertEquals(1, server.state.groupOrders.getValue(groupId).participants.size)
    }

    @Test
    fun theErrorSheetOfAGroupThatIsGoneClosesAndSendsTheUserHome() {
        // The assisted factories are keyed by view model class, so the lookup is cast to the error
        // view model's own factory.
        val factory = component.viewModelAssistedFactories()[ValviVanErrorViewModel::class.java] as ValviVanErrorViewModel.ValviVanErrorViewModelFactory
        val viewModel = factory.create(BasketNotFoundError as ErrorMessage)

        (viewModel.errorUiModel.value as ErrorUiModel.OneAction).action()
        // Draining the main looper lets any work the action queued there run before the events are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // getContentIfNotHandled returns each event once; both the view model and the navigation
        // mediator must have one waiting.
        assertEquals(BackNavigationEvent, viewModel.navigationEvent.value!!.getContentIfNotHandled())
        assertEquals(NoDestination, groupOrder.navigationMediator.events.value!!.getContentIfNotHandled())
    }

    @Test
    fun eachMemberOfTheGroupHasTheirOwnLines() {
        val initiator = createGroup()
        val item = server.state.restaurant(initiator.restaurantId)!!.categories.first().items.first()
        // A line of quantity 2 is seeded straight into the initiator's server basket before anyone
        // joins.
        server.state.baskets.getValue(initiator.basketId).lines += SeedBasketLine("l1", item.id, 2, emptyList(), null)

        val joined = await { groupOrder.joinGroupOrderUseCase().fetchBasket(initiator.groupOrder!!.id) } as either.Either.Right

        // Destructuring takes the first two participants: Sam, then the one who joined.
        val (sam, newcomer) = joined.value.groupOrder!!.participants
        // Sam's item carries the line total, the item's price times the quantity of 2.
        assertEquals(listOf(ParticipantBasketItem("l1", item.name, 2, item.price * 2)), sam.items)
        assertEquals(emptyList<ParticipantBasketItem>(), newcomer.items)
        assertEquals(ParticipantStatus.NOT_READY, newcomer.status)
    }

    @Test
    fun theMenusGroupBasketShowsTheOrganisersLinesAndEachMembersRow() {
        val initiator = createGroup()
        val item = server.state.restaurant(initiator.restaurantId)!!.categories.first().items.first()
        server.state.baskets.getValue(initiator.basketId).lines += SeedBasketLine("l1", item.id, 2, emptyList(), null)
        val joined = (await { groupOrder.joinGroupOrderUseCase().fetchBasket(initiator.groupOrder!!.id) } as either.Either.Right).value
        val line = displayLine("l1", item.name, item.price * 2)

        // make suspends, so runBlocking waits for its result; a null result fails the test at the
        // !!.
        val group = runBlocking {
            groupOrder.valviVanBasketUiModelFactory().make(
                DisplayGroupBasket(displayBasket(joined.restaurantId, listOf(line)), null, joined.groupOrder),
                {}, false, null, {},
            )
        }!!

        // The joined customer views the basket, so Sam is its owner, the customer is the only
        // other row and the role shown is participant.
        assertEquals("Sam", group.basketOwnerUiModel!!.firstName)
        assertEquals(listOf(item.name), group.basketOwnerUiModel!!.items.map { it.basketItemUiModel.title })
        assertEquals(listOf(server.state.customer.firstName), group.participantsUiModel.map { it.firstName })
        assertEquals(ParticipantRoleType.PARTICIPANT, group.participantRole)
        assertEquals(true, group.isParticipantRoleVisible && group.isMultipleParticipantsOrder)
        assertEquals(null, group.completeOrderHint)
    }

    /**
     * Builds one display line whose price is the line total passed in; both summary totals in
     * displayBasket sum these prices.
     */
    private fun displayLine(id: String, name: String, price: Double) = DisplayBasketItem(
        id, id, emptyList(), name, null, "", false, price, null, 2, 2, false, false,
        emptyList(), emptyList(), emptyList(), false, null, false, null, false,
    )

    /**
     * Builds a delivery basket for the given restaurant, holding groupLines, with fixed schedule
     * and service state.
     */
    private fun displayBasket(restaurantId: String, groupLines: List<DisplayBasketItem>): DisplayBasket {
        val serviceInfo = ServiceInfo(
            ServiceType2.DELIVERY, true, true, false, false, false, false,
            DisplaySchedules(DisplaySchedule("10:00", DayOfWeek.MONDAY, true, 600), null), Eta.Unknown,
        )
        val summary = DisplayBasketSummary(
            groupLines.sumOf { it.price }, groupLines.sumOf { it.price }, 0.0, emptyList(), 0.0, null, emptyList(), null, 0.0,
            false, false, ServiceType2.DELIVERY, StampCardDiscountToggleState.Unavailable, false, null, null, null,
        )
        return DisplayBasket(
            "b1", ServiceType2.DELIVERY, false, restaurantId, emptyList(), serviceInfo, null, null, BadgeLayout.NONE,
            emptyList(), summary, false, AvailabilityStatus.NONE, groupLines, null, null, null, null,
            ServiceTypeStatus(false, ServiceType2.DELIVERY, true, ServiceType3.NO_SERVICES, false, false, false, true, serviceInfo),
            false,
        )
    }
}
