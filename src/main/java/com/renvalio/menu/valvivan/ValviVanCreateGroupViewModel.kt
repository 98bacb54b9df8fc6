/*
 * Drives the group-order creation screen by exposing a Compose-observable UI model, a learn-more
 * dialog flag and an in-progress flag. The UI model comes from InviteUiMapper and carries two
 * callbacks back into this class: one opens the dialog and one starts basket creation. Creating a
 * group launches a coroutine that calls CreateGroupBasketUseCase. On failure it forwards the error
 * to BasketErrorContract; on success it rebuilds the UI model around the returned basket and
 * reports it to ValviVanTracker. Tracking happens only if updateMenuData was called before the
 * basket came back.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import basket.Basket
import basketdata.BasketError
import com.renvalio.menu.domain.CreateGroupBasketParams
import com.renvalio.menu.domain.CreateGroupBasketUseCase
import kotlinx.coroutines.launch
import valvivan.mapper.InviteUiMapper
import app.menu.viewmodel.BasketErrorContract
import menumodel.DisplayMenu
import tracking.ValviVanTracker
import uimodel.CreateGroupUiModel

class ValviVanCreateGroupViewModel(
    private val createGroupUiModelFactory: InviteUiMapper,
    private val createGroupBasketUseCase: CreateGroupBasketUseCase,
    private val valviVanTracker: ValviVanTracker,
    private val errorHandlerMediator: BasketErrorContract,
    private val createGroupOrderParams: CreateGroupOrderParams
) : ViewModel() {

    /**
     * Stays null until updateMenuData is called; while it is null, a successful group creation is
     * not sent to the tracker.
     */
    private var groupOrderMenuData: DisplayMenu? = null

    /**
     * Built once during construction with no basket, so the first UI model shows the state before
     * creation; it is replaced only after the use case returns a basket.
     */
    private val _uiModel: MutableState<CreateGroupUiModel> = mutableStateOf(updateUiModel())
    val uiModel: State<CreateGroupUiModel> = _uiModel

    private val _shouldShowLearnMoreDialog = mutableStateOf(false)
    val shouldShowLearnMoreDialog: State<Boolean> = _shouldShowLearnMoreDialog

    private val _isCreateGroupOrderInProgress = mutableStateOf(false)
    val isCreateGroupOrderInProgress: State<Boolean> = _isCreateGroupOrderInProgress

    private fun handleBasketError(basketError: BasketError) {
        // Always marks the basket as being edited and reuses the location from the creation
        // params; the three nulls and the empty list after it are passed by position.
        errorHandlerMediator.submitParams(
            BasketErrorContract.Params(
                basketError = basketError,
                editingBasket = true,
                locationInfo = createGroupOrderParams.getLocationInfo(),
                null,
                null,
                null,
                emptyList()
            )
        )
    }

    /**
     * Each call launches a new coroutine in viewModelScope, so it is cancelled when the ViewModel
     * is cleared. The in-progress flag is raised before the use case runs and lowered on both the
     * Left and Right outcomes.
     */
    private fun onInvitePeople() = viewModelScope.launch {
        _isCreateGroupOrderInProgress.value = true
        val createGroupBasketUseCaseParams = CreateGroupBasketParams(
            restaurantName = createGroupOrderParams.getRestaurantName(),
            participantName = createGroupOrderParams.getInitiatorName(),
            participantRole = createGroupOrderParams.getParticipantRole(),
            fulfilmentDetails = createGroupOrderParams.getLocationInfo(),
            serviceTypesAvailable = createGroupOrderParams.getServiceTypesAvailable()
        )
        when (val either = createGroupBasketUseCase.execute(createGroupBasketUseCaseParams)) {
            is Either.Left -> {
                _isCreateGroupOrderInProgress.value = false
                handleBasketError(either.value)
            }
            is Either.Right -> {
                _isCreateGroupOrderInProgress.value = false
                _uiModel.value = updateUiModel(
                    basket = either.value,
                )
                groupOrderMenuData?.let {
                    valviVanTracker.trackCreateGroup(
                        restaurantId = it.restaurantId,
                        menuId = it.menuId,
                        basket = either.value
                    )
                }
            }
        }
    }

    /**
     * Every rebuild wires the same two callbacks, so the learn-more and invite actions stay
     * connected after the basket is added to the model.
     */
    private fun updateUiModel(basket: Basket? = null) =
        createGroupUiModelFactory.createShareGroupUiModel(
            basket = basket,
            learnMoreAction = { shouldShowDialog(true) },
            invitePeopleAction = ::onInvitePeople
        )

    /**
     * The learn-more callback only ever passes true, so closing the dialog depends on some other
     * caller passing false.
     */
    fun shouldShowDialog(shouldShow: Boolean) {
        _shouldShowLearnMoreDialog.value = shouldShow
    }

    fun updateMenuData(menuData: DisplayMenu) {
        groupOrderMenuData = menuData
    }

    interface Factory {
        fun create(params: CreateGroupOrderParams): ValviVanCreateGroupViewModel
    }
}
