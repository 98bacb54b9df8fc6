/*
 * Renders the screen where a participant joins a group order: a bottom-sheet layout around a
 * scrollable column with a header, restaurant hints and a join button. The join view model
 * supplies the UI model, basket, in-progress flag and requested sheet pair, while the menu view
 * model supplies group-order menu data. Side effects pass menu data into the join view model and,
 * once a basket arrives, dispatch a GroupOrderCreatedEvent and navigate back. The sheet is driven
 * both ways: requested states show or hide it, and a user dismissal is reported back as Hidden.
 */
package app.valvivan.welcoming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import com.privomex.pie.components.ControlState
import com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams
import com.renvalio.menu.valvivan.composable.ValviVanHintItem
import com.renvalio.menu.viewmodel.MenuViewModel
import valvivan.bottomsheet.ValviVanBottomSheetContainer
import app.basket.event.GroupOrderCreatedEvent
import basket.Basket
import model.FiltersState as FiltersEvent
import com.renvalio.menu.valvivan.ui.BottomSheetState as FiltersState
import grouporderingui.RestaurantHeaderUiModel as ValviVanHintTitleUiModel
import model.RestaurantLogo
import grouporderingui.JoinRestaurantUiModel as ValviVanJoinGroupUiModel
import app.menu.model.MenuData
import app.theme.AppTheme
import icon.DrawableResources
import resources2.MenuStrings

/**
 * The default view model is keyed by groupOrderId, so each group order id gets its own instance
 * built by the assisted factory from these params, and recomposing with the same id reuses that
 * instance.
 */
@Composable
@Suppress("LongMethod")
@OptIn(ExperimentalMaterialApi::class)
internal fun ValviVanJoinGroupScreen(
    participantGroupOrderParams: ParticipantGroupOrderParams,
    navigateBack: () -> Unit,
    menuViewModel: MenuViewModel,
    modifier: Modifier = Modifier,
    viewModel: ValviVanJoinGroupViewModel =
        hiltViewModel<ValviVanJoinGroupViewModel, ValviVanJoinGroupViewModel.ValviVanJoinGroupViewModelFactory>(
            key = participantGroupOrderParams.groupOrderId
        ) { factory -> factory.create(participantGroupOrderParams) }
) {
    // observeAsState yields null until the LiveData emits, which is why the effects below take a
    // nullable MenuData.
    val groupOrderMenu by menuViewModel.groupOrderMenuData.observeAsState()
    val uiModel by viewModel.uiModel
    val basket by viewModel.basket
    val isJoinGroupOrderInProgress by viewModel.isJoinGroupOrderInProgress
    // Starting Hidden means no sheet appears until a request arrives, and skipHalfExpanded makes
    // show() open the sheet fully.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val bottomSheetState by viewModel.bottomSheetState

    // onBasketChange both notifies the menu view model and leaves the screen, so the first
    // non-null basket ends this screen.
    SetupLaunchedEffects(
        uiModel = groupOrderMenu,
        basket = basket,
        sheetState = sheetState,
        bottomSheetState = bottomSheetState,
        onStateChange = { viewModel.updateState(it) },
        onBasketChange = { menuViewModel.dispatchUiEvent(GroupOrderCreatedEvent(it)); navigateBack() },
        onBottomSheetStateChange = { viewModel.requestBottomSheet(it) }
    )

    ModalBottomSheetLayout(
        sheetContent = {
            ValviVanBottomSheetContainer(
                bottomSheetState.primary,
                dismissBottomSheetModal = { viewModel.requestBottomSheet(FiltersEvent.Hidden) },
                dispatchUiEvent = { viewModel.dispatchUiEvent(it) }
            )
        },
        modifier = modifier
            .background(AppTheme.colors.surface),
        sheetState = sheetState,
        sheetShape = AppTheme.shapes.large.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp)
        )
    ) {
        // Content padding from the system-bar insets is applied to the content so it clears the
        // status and navigation bars.
        Scaffold(
            contentWindowInsets = WindowInsets.systemBars,
            contentColor = AppTheme.colors.content
        ) { contentPadding ->
            ValviVanJoinGroupContent(
                uiModel,
                isJoinGroupOrderInProgress,
                modifier = Modifier
                    .padding(contentPadding),
                onNavigateBack = navigateBack
            )
        }
    }
}

/**
 * Each effect restarts only when its key changes, which keeps the callbacks from firing on every
 * recomposition.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun SetupLaunchedEffects(
    uiModel: MenuData?,
    basket: Basket?,
    sheetState: ModalBottomSheetState,
    bottomSheetState: FiltersState,
    onBottomSheetStateChange: (FiltersEvent) -> Unit,
    onStateChange: (MenuData) -> Unit,
    onBasketChange: (Basket) -> Unit
) {
    // Keyed on the restaurant name rather than the whole MenuData, so emissions that keep the same
    // name are not re-sent; while the menu is null the key is null and nothing is sent.
    LaunchedEffect(uiModel?.domainMenu?.restaurantName) {
        uiModel?.let { onStateChange(it) }
    }

    // A null basket does nothing; an equal basket emitted again does not restart the effect.
    LaunchedEffect(basket) {
        basket?.let { onBasketChange(it) }
    }

    // On first composition the sheet is invisible, so Hidden is reported once at start; later, a
    // user swipe-away reports Hidden so the view model's state matches what is on screen.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) onBottomSheetStateChange(FiltersEvent.Hidden)
    }

    // Show the current sheet; otherwise hide it and then request the pending one, if any.
    LaunchedEffect(bottomSheetState) {
        if (bottomSheetState.primary != FiltersEvent.Hidden) {
            // show() suspends during the animation; if bottomSheetState changes meanwhile, this
            // coroutine is cancelled and the effect restarts with the new state.
            sheetState.show()
        } else {
            // hide() suspends until the animation ends, so the pending secondary request is made
            // only after the old sheet is gone; e.g. primary Hidden with secondary X hides first,
            // then requests X.
            sheetState.hide()

            if (bottomSheetState.secondary != FiltersEvent.Hidden) {
                onBottomSheetStateChange(bottomSheetState.secondary)
            }
        }
    }
}

@Composable
private fun ValviVanJoinGroupContent(
    uiModel: ValviVanJoinGroupUiModel,
    isJoinGroupOrderInProgress: Boolean,
    modifier: Modifier = Modifier,
    onNavigateBack: () -> Unit = {}
) {
    // Vertical scrolling keeps the hints and button reachable on short screens; the tag lets UI
    // tests find the root.
    Column(
        modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface)
            .verticalScroll(rememberScrollState())
            .testTag("tag_group_order_join_group_root")
    ) {
        ValviVanWelcomeHeader(onNavigateBack)

        ValviVanWelcomeContentHolder(uiModel.learnMoreAction) {
            ValviVanHint(uiModel.groupName, uiModel.restaurantUiModel)

            Spacer(modifier = Modifier.height(AppTheme.spacing.small.size))

            PieButton(
                label = stringResource(MenuStrings.group_ordering_join_group_action_add_items),
                variant = ButtonVariant.Primary,
                controlState = if (isJoinGroupOrderInProgress) ControlState.Loading() else ControlState.Enabled,
                widthMode = WidthMode.Fluid,
                onClick = uiModel.joinGroupAction
            )
        }
    }
}

@Composable
private fun ValviVanHint(name: String, hintTitle: ValviVanHintTitleUiModel?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small.size)
    ) {
        // With no restaurant model the item receives null rather than a logo.
        ValviVanRestaurantItem(hintTitle?.let { RestaurantLogo(it.name, it.logoUrl) })
        ValviVanHintItem(
            icon = DrawableResources.img_pie_menu_created_small,
            text = stringResource(MenuStrings.group_ordering_join_group_hint_order)
        )
        ValviVanHintItem(
            icon = DrawableResources.img_pie_commission_small,
            text = stringResource(MenuStrings.group_ordering_join_group_hint_pay, name)
        )
    }
}
