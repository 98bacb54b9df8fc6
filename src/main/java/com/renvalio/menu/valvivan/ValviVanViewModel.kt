package com.renvalio.menu.valvivan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.DisplayGroupBasket
import app.basket.event.BackNavigationEvent
import app.basket.event.BasketState
import app.basket.event.NoBasketState
import app.basket.event.ReferenceNumberEvent
import app.basket.event.ForwardUiEvent
import app.basket.event.NavigationEvent
import app.basket.event.NoDestination
import app.basket.event.UiEvent
import app.menu.viewmodel.EventSource
import basket.Basket
import basket.ParticipantRole
import basketdata.BasketCache
import com.renvalio.menu.valvivan.model.BottomSheetType
import com.renvalio.menu.valvivan.model.ParticipantOrderDetailsUiModel
import com.renvalio.menu.valvivan.model.ValviVanBottomSheetState
import dagger.hilt.android.lifecycle.HiltViewModel
import groupbasket.GroupStatus
import grouporder.GroupOrder
import grouporder.GroupOrderRepository
import grouporderingui.ShareBalanceResult
import grouporderingui.ShareMyBalanceUiModel
import model.FiltersState
import valvivan.mapper.GroupBasketUiMapper
import valvivan.mapper.ReferenceNumberUiMapper
import valvivan.mapper.ShareBalanceStatusUiMapper
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.Event
import money.MoneyFormatter

/**
 * The group basket and a participant's order page: the group order last started or joined, as the
 * server has it now (each member with their lines), its sheets, and where the pages go next.
 */
@HiltViewModel
class ValviVanViewModel @Inject constructor(
    private val groupOrderRepository: GroupOrderRepository,
    private val basketCache: BasketCache,
    private val navigationMediator: EventSource,
    val moneyFormatter: MoneyFormatter,
    private val referenceNumberUiMapper: ReferenceNumberUiMapper,
    private val shareBalanceStatusUiMapper: ShareBalanceStatusUiMapper,
    private val groupBasketUiMapper: GroupBasketUiMapper,
) : ViewModel() {

    private val mutableNavigationEvent = MutableLiveData<Event<NavigationEvent>>()

    /** Where the page goes next (back to the menu), handled once. */
    val navigationEvent: LiveData<Event<NavigationEvent>> = mutableNavigationEvent

    /** The asker's basket with the group; the group last started or joined until the server answers. */
    val basket: MutableState<Basket?> = mutableStateOf(groupOrderRepository.activeGroupBasket.value)

    /** The group order of [basket]. */
    val groupOrder: GroupOrder? get() = basket.value?.groupOrder

    val uiModel: MutableState<ParticipantOrderDetailsUiModel> = mutableStateOf(uiModelOf(basket.value?.groupOrder, basket.value?.restaurantName))

    val editButtonProgress: MutableState<Boolean> = mutableStateOf(false)

    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)

    val bottomSheetState: MutableState<ValviVanBottomSheetState> = mutableStateOf(ValviVanBottomSheetState())

    /** The reference number the initiator gave on the share-my-balance sheet, until they share. */
    private var referenceNumber: String? = null

    private var isRequiredReferenceNumberErrorShowing = false

    /** The share-my-balance sheet: the initiator's balance while the group is open; null for the other members. */
    val shareMyBalance: MutableState<ShareMyBalanceUiModel?> = mutableStateOf(shareMyBalanceOf(basket.value?.groupOrder))

    /** Loading while the balance is being shared. */
    val checkoutState: MutableState<CheckoutState> = mutableStateOf(CheckoutState.None)

    init {
        refresh()
    }

    /** Asks the server for the group as it stands; a failed answer leaves the group shown as it was. */
    fun refresh() {
        if (isRefreshing.value) return
        isRefreshing.value = true
        viewModelScope.launch {
            (groupOrderRepository.refreshActiveGroup() as? arrow.core.Either.Right)?.let { show(it.value) }
            isRefreshing.value = false
        }
    }

    /** The menu's group basket, when the menu has one, shown on the participant's page. */
    fun updateState(displayGroupBasket: DisplayGroupBasket) {
        displayGroupBasket.groupOrder?.let { uiModel.value = uiModelOf(it, basket.value?.restaurantName) }
    }

    /**
     * Opens [type]; with another sheet showing, that one is hidden first and [type] waits as the
     * next one. None hides the sheet shown and keeps the one waiting.
     */
    fun requestBottomSheet(type: BottomSheetType) {
        val current = bottomSheetState.value
        bottomSheetState.value = when {
            type == BottomSheetType.None -> current.copy(type = BottomSheetType.None)
            current.type == BottomSheetType.None -> ValviVanBottomSheetState(type = type)
            else -> current.copy(type = BottomSheetType.None, nextType = type)
        }
    }

    /** A sheet's event goes to the menu, which carries it out. */
    fun dispatchUiEvent(event: UiEvent) {
        navigationMediator.send(ForwardUiEvent(event))
    }

    /** Opens the sheet where the initiator shares their balance with the group. */
    fun openShareMyBalance() {
        if (shareMyBalance.value != null) requestBottomSheet(BottomSheetType.Sheet(FiltersState.ShareMyBalance))
    }

    /**
     * The sheets' own events: a reference number given on the share-my-balance sheet is kept, its
     * confirm shares the balance; the menu's events go to the menu.
     */
    fun dispatchSheetEvent(event: BasketState) {
        when (event) {
            is ReferenceNumberEvent -> {
                referenceNumber = event.referenceNumber
                isRequiredReferenceNumberErrorShowing = false
                shareMyBalance.value = shareMyBalanceOf(groupOrder)
            }
            NoBasketState -> shareBalance()
            else -> (event as? UiEvent)?.let(::dispatchUiEvent)
        }
    }

    /**
     * Shares the initiator's balance under the reference number given; without one where it is
     * required the sheet says so and nothing is sent. Once shared the sheet closes; a refused share
     * leaves it open.
     */
    private fun shareBalance() {
        val required = groupOrder?.shareBalance?.referenceRequired ?: true
        if (required && referenceNumber.isNullOrBlank()) {
            isRequiredReferenceNumberErrorShowing = true
            shareMyBalance.value = shareMyBalanceOf(groupOrder)
            return
        }
        if (checkoutState.value == CheckoutState.Loading) return
        checkoutState.value = CheckoutState.Loading
        viewModelScope.launch {
            val answer = groupOrderRepository.shareBalance(referenceNumber)
            checkoutState.value = CheckoutState.None
            (answer as? arrow.core.Either.Right)?.let {
                show(it.value)
                requestBottomSheet(BottomSheetType.None)
            }
        }
    }

    /** Editing one's order goes back to the menu, where the lines are changed, while the group is open. */
    fun onEditOrderClicked() {
        if (uiModel.value.orderDetails?.isEditable != true) return
        editButtonProgress.value = true
        mutableNavigationEvent.value = Event(BackNavigationEvent)
        editButtonProgress.value = false
    }

    /** Leaving the finished group: the group's basket is dropped and the customer goes home. */
    fun clearBasketAndNavigateToHomeScreen() {
        basketCache.clear()
        navigationMediator.send(NoDestination)
    }

    private fun show(answer: Basket) {
        basket.value = answer
        uiModel.value = uiModelOf(answer.groupOrder, answer.restaurantName)
        shareMyBalance.value = shareMyBalanceOf(answer.groupOrder)
    }

    /** The initiator's sheet while the group is open and their balance not yet shared. */
    private fun shareMyBalanceOf(group: GroupOrder?): ShareMyBalanceUiModel? {
        val share = group?.shareBalance ?: return null
        val isInitiator = group.participants.firstOrNull { it.id == group.participantId }?.role == ParticipantRole.INITIATOR
        if (!isInitiator || GroupStatus.from(group.status) != GroupStatus.OPEN || share.status != ShareBalanceResult.NONE.name) return null
        return referenceNumberUiMapper.createReferenceNumberUiModel(
            availableBalance = share.availableBalance,
            referenceNumber = referenceNumber ?: share.referenceNumber,
            referenceRequired = share.referenceRequired,
            isRequiredReferenceNumberErrorShowing = isRequiredReferenceNumberErrorShowing,
            dispatchUiEvent = ::dispatchSheetEvent,
        )
    }

    private fun uiModelOf(group: GroupOrder?, restaurantName: String?): ParticipantOrderDetailsUiModel {
        group ?: return ParticipantOrderDetailsUiModel()
        val isComplete = GroupStatus.from(group.status) == GroupStatus.COMPLETED
        val participant = group.participants.firstOrNull { it.id == group.participantId }
        return ParticipantOrderDetailsUiModel(
            header = ParticipantOrderDetailsUiModel.Header(restaurantName ?: group.name, group.initiatorName, isComplete),
            orderDetails = participant?.let { member ->
                val lines = member.items + member.additionalItems
                ParticipantOrderDetailsUiModel.OrderDetails(
                    participantName = member.name,
                    items = lines.map { ParticipantOrderDetailsUiModel.Item(it.name, it.quantity, moneyFormatter.format(it.price)) },
                    total = moneyFormatter.format(lines.sumOf { it.price }),
                    isEditable = GroupStatus.from(group.status) == GroupStatus.OPEN,
                )
            },
            isBottomSheetBehaviour = !isComplete,
            notification = groupBasketUiMapper.createNotificationUiModel(grouporder.groupSummaryOf(group)),
            shareBalanceStatus = group.shareBalance?.let { share ->
                shareBalanceStatusUiMapper.createStatusUiModel(
                    status = ShareBalanceResult.entries.firstOrNull { it.name == share.status } ?: ShareBalanceResult.NONE,
                    initiatorName = group.initiatorName,
                    // The balance's link asks the server again how the shared balance stands.
                    dispatchLinkClick = ::refresh,
                )
            },
        )
    }
}
