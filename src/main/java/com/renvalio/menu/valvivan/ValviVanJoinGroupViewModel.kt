/*
 * Drives the screen where a user joins a group order from an invite. It builds the join UI model
 * from the menu and keeps the latest active group order from a flow. On the join action it shows a
 * participant error sheet if an active order exists; otherwise it checks login and joins through
 * the use case. When logged out it sends a login event and waits on the auth flow, joining on the
 * first LoggedIn. Results reach the UI through Compose State: the UI model, an in-progress flag,
 * the joined basket and a two-slot bottom sheet. Error sheets call back into dispatchUiEvent,
 * where StartNewOrder with an active order first runs the leave use case and then retries the
 * join.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import menumodel.DisplayMenu
import app.basket.ErrorMessage
import app.menu.viewmodel.EventSource
import auth2.AuthRepository
import auth2.AuthState
import com.renvalio.menu.analytics.ValviVanTracker
import com.renvalio.menu.domain.JoinGroupOrderUseCase as BasketFetchUseCase
import com.renvalio.menu.domain.GetActiveValviVanUseCase
import com.renvalio.menu.domain.ParticipantBasketUseCase
import valvivan.mapper.BasketErrorUiMapper
import valvivan.mapper.JoinRestaurantUiMapper
import com.renvalio.menu.valvivan.model.ActiveValviVan
import com.renvalio.menu.valvivan.ui.BottomSheetState
import model.FiltersState as BottomSheetType
import grouporderingui.JoinRestaurantUiModel as UiModel
import basket.Basket
import basketdata.BasketError
import com.renvalio.menu.model.mapper.BasketErrorMapper
import grouporder.toParticipantRole
import app.basket.event.AddItemsUiEvent
import app.basket.event.AgeVerificationCheckedUiEvent
import app.basket.event.ShowErrorUiEvent as ButtonStyle2
import app.basket.event.ChangeQuantityUiEvent
import app.basket.event.CheckoutUiEvent
import app.basket.event.ViewMenuUiEvent as CloseBasketUiEvent
import app.basket.event.DismissErrorUiEvent
import app.basket.event.RemoveItemUiEvent as FeatureDelegate
import app.basket.event.GoToGroupOrderSubstitutionScreenEvent
import app.basket.event.GoToLoginScreenEvent
import app.basket.event.BasketState as ValviVanUiEvent
import app.basket.event.ViewBasketUiEvent as NavigateBackUiEvent
import app.basket.event.NoBasketState
import app.basket.event.NoDestination
import app.basket.event.OpenBasketUiEvent
import app.basket.event.OrderBlockReason
import app.basket.event.ReferenceNumberEvent
import app.basket.event.ResetBasketUiEvent
import app.basket.event.SwitchBasketUiEvent as ShowDetailsUiEvent
import app.basket.event.StartNewOrderUiEvent
import app.basket.event.UpdateGroupOrderBasketState
import either.Either
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ValviVanJoinGroupViewModel(
    private val valviVanJoinUiModelFactory: JoinRestaurantUiMapper,
    private val joinGroupOrderUseCase: BasketFetchUseCase,
    private val authStateProvider: AuthRepository,
    private val valviVanErrorUiModelFactory: BasketErrorUiMapper,
    private val participantGroupOrderParams: ParticipantGroupOrderParams,
    private val valviVanTracker: ValviVanTracker,
    private val getActiveValviVanUseCase: GetActiveValviVanUseCase,
    private val leaveValviVanBasketUseCase: ParticipantBasketUseCase,
    private val displayErrorMapper: BasketErrorMapper,
    private val navigationMediator: EventSource,
) : ViewModel() {

    /**
     * Holds the auth-flow collector so subscribeToAuthStateFlow can tell whether one is still
     * running; after the collector ends the field stays set but isActive reads false, so a new
     * collector may start.
     */
    private var authStateJob: Job? = null
    
    /**
     * Last menu given to updateState; joinGroupOrder reads it only for tracking, so a join before
     * any updateState still succeeds, just without a tracking call.
     */
    private var groupOrderMenuData: DisplayMenu? = null

    /**
     * Starts with a null domain menu because updateState has not run yet; the two action lambdas
     * call back into this view model when the UI invokes them.
     */
    private val _uiModel = mutableStateOf<UiModel>(updateUiModel())
    val uiModel: State<UiModel> = _uiModel

    /**
     * True while a leave or join request is in flight; both the leave and the join paths set it
     * back to false on success and on failure.
     */
    private val _isJoinGroupOrderInProgress = mutableStateOf(false)
    val isJoinGroupOrderInProgress: State<Boolean> = _isJoinGroupOrderInProgress

    /**
     * Null until joinGroupOrder succeeds, then the basket returned by the use case.
     */
    private val _basket = mutableStateOf<Basket?>(null)
    val basket: State<Basket?> = _basket

    /**
     * Both slots start Hidden, so the first non-Hidden request lands in the primary slot.
     */
    private val _bottomSheetState =
        mutableStateOf(BottomSheetState(BottomSheetType.Hidden, BottomSheetType.Hidden))
    val bottomSheetState: State<BottomSheetState> = _bottomSheetState

    /**
     * Null until the flow's first emission, and whenever the flow emits null.
     */
    private var activeValviVan: ActiveValviVan? = null

    init {
        // The collection runs for the view model's lifetime, so the join action reads the newest
        // emitted value.
        viewModelScope.launch {
            getActiveValviVanUseCase().collect { activeValviVan = it }
        }
    }

    /**
     * groupName comes from participantName in the params; with no menu the domainMenu argument is
     * null as well.
     */
    private fun updateUiModel(menuData: DisplayMenu? = null): UiModel {
        return valviVanJoinUiModelFactory.createJoinRestaurantUiModel(
            groupName = participantGroupOrderParams.participantName,
            domainMenu = menuData?.domainMenu,
            learnMoreAction = { requestBottomSheet(BottomSheetType.Welcome) },
            joinGroupAction = { onJoinGroupAction() }
        )
    }

    /**
     * Stores the menu before rebuilding the model so a later successful join can report it to the
     * tracker.
     */
    fun updateState(menuData: DisplayMenu) {
        groupOrderMenuData = menuData
        _uiModel.value = updateUiModel(menuData)
    }

    /**
     * Only DismissErrorUiEvent and StartNewOrderUiEvent do anything; every other event is ignored.
     * Error sheet models receive this method as their callback.
     */
    fun dispatchUiEvent(uiEvent: ValviVanUiEvent) {
        when (uiEvent) {
            is NavigateBackUiEvent -> { /* no-op */ }
            is CloseBasketUiEvent -> { /* no-op */ }
            is FeatureDelegate -> { /* no-op */ }
            is OpenBasketUiEvent -> { /* no-op */ }
            is CheckoutUiEvent -> { /* no-op */ }
            is AddItemsUiEvent -> { /* no-op */ }
            is NoBasketState -> { /* no-op */ }
            is ButtonStyle2 -> { /* no-op */ }
            is ShowDetailsUiEvent -> { /* no-op */ }
            is DismissErrorUiEvent -> requestBottomSheet(BottomSheetType.Hidden)
            is ChangeQuantityUiEvent -> { /* no-op */ }
            is GoToGroupOrderSubstitutionScreenEvent -> { /* no-op */ }
            is ResetBasketUiEvent -> { /* no-op */ }
            is UpdateGroupOrderBasketState -> { /* no-op */ }
            is StartNewOrderUiEvent -> dispatchStartNewOrderUiEvent(uiEvent)
            is AgeVerificationCheckedUiEvent -> { /* no-op */ }
            is ReferenceNumberEvent -> { /* no-op */ }
        }
    }

    // Uses the primary slot when it is free, otherwise hides it and shows the sheet in the secondary slot
    fun requestBottomSheet(bottomSheetType: BottomSheetType) {
        // Example: with primary Welcome showing, a BasketError request gives primary Hidden and
        // secondary BasketError. A Hidden request gives Hidden in both slots whichever branch
        // runs, so it closes any open sheet.
        _bottomSheetState.value = if (_bottomSheetState.value.primary == BottomSheetType.Hidden) {
            BottomSheetState(primary = bottomSheetType, secondary = BottomSheetType.Hidden)
        } else {
            BottomSheetState(primary = BottomSheetType.Hidden, secondary = bottomSheetType)
        }
    }

    private fun dispatchStartNewOrderUiEvent(uiEvent: StartNewOrderUiEvent) {
        // Closes any open sheet before acting, since a Hidden request clears both slots.
        requestBottomSheet(BottomSheetType.Hidden)
        // ACTIVE_GROUP_ORDER runs the leave use case and then retries the join; BASKET_NOT_FOUND
        // only sends NoDestination through the mediator.
        when (uiEvent.source) {
            OrderBlockReason.ACTIVE_GROUP_ORDER -> {
                dispatchStartNewOrderWithZalleFen()
            }
            OrderBlockReason.BASKET_NOT_FOUND -> navigationMediator.send(NoDestination)
        }
    }

    private fun dispatchStartNewOrderWithZalleFen() {
        // Nothing happens when there is no active order or it has no group order to derive a
        // participant role from.
        val groupOrderZalleFen = activeValviVan?.value
        if (groupOrderZalleFen != null) {
            val groupOrder = groupOrderZalleFen.groupOrder
            val participantRole = groupOrder?.toParticipantRole()

            if (participantRole != null){
                _isJoinGroupOrderInProgress.value = true

                viewModelScope.launch {
                    // On Right the flow continues as for a fresh join through handleUserAuthState;
                    // on Left the BasketError becomes an error sheet.
                    when (val result = leaveValviVanBasketUseCase(participantRole)) {
                        is Either.Left -> {
                            _isJoinGroupOrderInProgress.value = false
                            handleBasketError(result.value)
                        }
                        is Either.Right -> {
                            _isJoinGroupOrderInProgress.value = false
                            handleUserAuthState()
                        }
                    }
                }
            }
        }
    }

    /**
     * A known active order blocks the join and shows a participant error sheet instead; with none,
     * login is checked and the join proceeds.
     */
    private fun onJoinGroupAction() {
        _isJoinGroupOrderInProgress.value = true
        val activeGroupOrder = activeValviVan
        if (activeGroupOrder != null) {
            _isJoinGroupOrderInProgress.value = false
            handleActiveValviVan(activeOrder = activeGroupOrder)
        } else {
            _isJoinGroupOrderInProgress.value = false
            handleUserAuthState()
        }
    }

    private fun handleActiveValviVan(activeOrder: ActiveValviVan) {
        val groupOrder = activeOrder.value.groupOrder
        val basketId = activeOrder.id
        val participantRole = groupOrder?.toParticipantRole()

        // Maps a fixed BasketErrorParticipant error with the active order's role and name as
        // context; if the mapper returns null, no sheet is shown.
        val basketError = displayErrorMapper.mapBasketError(
            basketError = BasketError.BasketErrorParticipant,
            locationInfo = null,
            participantRole = participantRole,
            restaurantName = groupOrder?.name
        )
        return basketError?.let { errorMessage ->
            handleDisplayError(displayError = errorMessage)
        } ?: return
    }

    private fun handleBasketError(basketError: BasketError) {
        // The model gets dispatchUiEvent as its callback, so its actions route to dismissal or
        // StartNewOrder handling; a null model means no sheet is requested.
        val errorUiModel = valviVanErrorUiModelFactory.createBasketErrorUiModel(
            basketError,
            ::dispatchUiEvent,
        ) ?: return
        requestBottomSheet(BottomSheetType.BasketError(errorUiModel))
    }

    private fun handleDisplayError(displayError: ErrorMessage) {
        // Same path as handleBasketError, but starting from an ErrorMessage that is already
        // mapped.
        val errorUiModel = valviVanErrorUiModelFactory.createErrorUiModel(
            displayError,
            ::dispatchUiEvent,
        ) ?: return
        requestBottomSheet(BottomSheetType.BasketError(errorUiModel))
    }

    private fun handleUserAuthState() {
        // When logged out, the join does not run now; it waits for the auth flow after the login
        // screen is requested.
        if (authStateProvider.isUserLoggedIn()) {
            joinGroupOrder()
        } else {
            navigationMediator.send(GoToLoginScreenEvent(true))
            subscribeToAuthStateFlow()
        }
    }

    private fun subscribeToAuthStateFlow() {
        val job = authStateJob
        // Only one collector may run; a second would call joinGroupOrder twice for each LoggedIn
        // emission. The collector stops after the first join, so later LoggedIn emissions do not
        // join again.
        if (job?.isActive == true) return

        // States other than LoggedIn are ignored, so the collector keeps waiting while the user is
        // still logged out.
        authStateJob = viewModelScope.launch {
            authStateProvider.getAuthStateFlow()
                .collect { state ->
                    when (state) {
                        is AuthState.LoggedIn -> {
                            joinGroupOrder()
                            // joinGroupOrder launches its own coroutine in viewModelScope, so
                            // cancelling this collector does not cancel the join request it just
                            // started.
                            cancel()
                        }
                        else -> Unit
                    }
                }
        }
    }

    private fun joinGroupOrder() {
        // Set before launching so the UI shows progress for the whole request.
        _isJoinGroupOrderInProgress.value = true

        // The server adds the one joining to the group that the invite link names.
        val groupOrderParticipantId = participantGroupOrderParams.groupOrderId

        viewModelScope.launch {
            // On Left the flag resets and a basket error sheet shows; on Right the join is tracked
            // only if updateState supplied a menu, then the basket is published.
            when (val result = joinGroupOrderUseCase.fetchBasket(groupOrderParticipantId)) {
                is Either.Left -> {
                    _isJoinGroupOrderInProgress.value = false
                    handleBasketError(result.value)
                }
                is Either.Right -> {
                    val successBasket = result.value
                    groupOrderMenuData?.let {
                        valviVanTracker.trackGroupOrderJoin(
                            restaurant = it.domainMenu,
                            menuId = it.menuId,
                            basket = successBasket,
                        )
                    }
                    // The flag clears before the basket is set, so observers see the new basket
                    // only after progress has ended.
                    _isJoinGroupOrderInProgress.value = false
                    _basket.value = successBasket
                }
            }
        }
    }

    /**
     * Creates a view model bound to the given invite params; the other dependencies are supplied
     * by the implementation.
     */
    interface ValviVanJoinGroupViewModelFactory {
        fun create(participantGroupOrderParams: ParticipantGroupOrderParams): ValviVanJoinGroupViewModel
    }
}
