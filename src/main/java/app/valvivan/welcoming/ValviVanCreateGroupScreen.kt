/*
 * Builds the screen for starting a group order: a modal bottom sheet wraps a scaffold holding a
 * header, three hint rows and the invite and add-items buttons. State comes from
 * ValviVanCreateGroupViewModel (the ui model, the learn-more flag and the in-progress flag) and
 * from MenuViewModel's group order menu LiveData. SetupLaunchedEffects turns changes in that state
 * into calls. Menu data is pushed into the view model, a new group id starts the invite action,
 * and a new basket is dispatched as GroupOrderCreatedEvent. The learn-more flag and the sheet's
 * visibility are kept in step in both directions.
 */
package app.valvivan.welcoming

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import basket.Basket
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.PieIconSpec
import com.privomex.pie.components.WidthMode
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel
import com.renvalio.menu.valvivan.composable.ValviVanHintItem
import com.renvalio.menu.viewmodel.MenuViewModel
import app.basket.event.GroupOrderCreatedEvent
import icon.DrawableResources
import menu.MenuData
import resources.MenuStrings
import app.theme.AppTheme
import uimodel.CreateGroupUiModel

/**
 * The default view model is requested with createGroupOrderParams.key as its key, so each distinct
 * key gets its own instance. The Hilt factory builds that instance from the same params.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValviVanCreateGroupScreen(
    createGroupOrderParams: CreateGroupOrderParams,
    onBackButtonClicked: () -> Unit,
    menuViewModel: MenuViewModel,
    modifier: Modifier = Modifier,
    viewModel: ValviVanCreateGroupViewModel =
        hiltViewModel<ValviVanCreateGroupViewModel, ValviVanCreateGroupViewModel.Factory>(
            key = createGroupOrderParams.key
        ) { factory ->
            factory.create(createGroupOrderParams)
        }
) {
    // These reads go through Compose State delegates, so any change to the ui model or either flag
    // recomposes this function.
    val uiModel by viewModel.uiModel
    val showLearnMoreDialog by viewModel.shouldShowLearnMoreDialog
    val createGroupOrderInProgress by viewModel.isCreateGroupOrderInProgress

    // observeAsState yields null until the LiveData emits a value; the menu effect below skips
    // null.
    val menuData by menuViewModel.groupOrderMenuData.observeAsState()

    // With skipHalfExpanded set to true, show() moves the sheet from Hidden straight to fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // The context is read during composition because the invite callback runs later from an
    // effect, where LocalContext cannot be read.
    val context = LocalContext.current

    SetupLaunchedEffects(
        groupCode = uiModel.groupId,
        basket = uiModel.basket,
        menuData = menuData,
        sheetState = sheetState,
        showLearnMoreDialog = showLearnMoreDialog,
        updateMenuData = { viewModel.updateMenuData(it) },
        onGroupCodeAvailable = { uiModel.invitePeopleAction(context) },
        onBasketAvailable = { menuViewModel.dispatchUiEvent(GroupOrderCreatedEvent(it)) },
        dismissLearnMoreDialog = { viewModel.shouldShowDialog(false) }
    )

    ModalBottomSheetLayout(
        sheetContent = {
            ModalBottomSheetPlaceholder({
                // Clearing the flag here lets the showLearnMoreDialog effect call hide(), instead
                // of hiding the sheet directly.
                viewModel.shouldShowDialog(false)
            })
        },
        modifier = modifier
            .background(AppTheme.colors.background)
            .testTag("tag_create_group_root"),
        sheetState = sheetState,
        sheetShape = AppTheme.shapes.bottomSheet.copy(
            bottomStart = CornerSize(0.dp),
            bottomEnd = CornerSize(0.dp)
        )
    ) {
        // The system bar insets become contentPadding, which is applied to the content column so
        // it stays clear of the bars. Add items and back both call the same caller-supplied
        // onBackButtonClicked.
        Scaffold(
            contentWindowInsets = WindowInsets.systemBars,
            contentColor = AppTheme.colors.content
        ) { contentPadding ->
            CreateGroupContent(
                uiModel = uiModel,
                isCreateGroupOrderInProgress = createGroupOrderInProgress,
                onAddItemsClicked = { onBackButtonClicked() },
                modifier = Modifier.padding(contentPadding),
                onBackClicked = onBackButtonClicked
            )
        }
    }
}

/**
 * Each LaunchedEffect runs at first composition and again whenever its key changes, and it cancels
 * any run still in progress. Each callback therefore fires once per distinct key value, not on
 * every recomposition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SetupLaunchedEffects(
    groupCode: String?,
    basket: Basket?,
    menuData: MenuData?,
    sheetState: ModalBottomSheetState,
    showLearnMoreDialog: Boolean,
    updateMenuData: (MenuData) -> Unit,
    onGroupCodeAvailable: () -> Unit,
    onBasketAvailable: (Basket) -> Unit,
    dismissLearnMoreDialog: () -> Unit
) {
    LaunchedEffect(key1 = menuData) {
        menuData?.let {
            updateMenuData(it)
        }
    }

    // Runs once a group code has been assigned to the new group order.
    LaunchedEffect(key1 = groupCode) {
        // When the group id changes back to null, nothing is called.
        if (groupCode != null) {
            onGroupCodeAvailable.invoke()
        }
    }

    LaunchedEffect(key1 = basket) {
        basket?.let {
            onBasketAvailable(it)
        }
    }

    // Keeps the view model in sync when the sheet is dismissed by the user.
    LaunchedEffect(key1 = sheetState.isVisible) {
        // This effect also runs at first composition while the sheet starts Hidden, so it calls
        // dismissLearnMoreDialog once at startup.
        if (!sheetState.isVisible) {
            dismissLearnMoreDialog.invoke()
        }
    }

    // show() and hide() suspend while they animate. If the flag flips mid-animation, the run is
    // cancelled and restarted with the newest value. A swipe-down hides the sheet, and the effect
    // above then sets the flag to false. This effect then calls hide() on a sheet that is already
    // hidden, so the two effects do not loop.
    LaunchedEffect(key1 = showLearnMoreDialog) {
        if (showLearnMoreDialog) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
}

/**
 * Places the hints and buttons inside the welcome holder, which receives the ui model's learn-more
 * action.
 */
@Composable
private fun CreateGroupBody(
    uiModel: CreateGroupUiModel,
    isCreateGroupOrderInProgress: Boolean,
    onAddItemsClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    ValviVanWelcomeContentHolder(
        onLearnMoreClicked = uiModel.learnMoreAction,
        modifier = modifier,
    ) {
        CreateGroupBodyHint()

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.medium))

        PieButton(
            label = stringResource(id = MenuStrings.group_ordering_create_group_invite_button),
            variant = ButtonVariant.Primary,
            modifier = Modifier.testTag("tag_create_group_invite_button"),
            icon = PieIconSpec.ofIcon(DrawableResources.ic_pie_communication_share),
            controlState = if (isCreateGroupOrderInProgress) {
                ControlState.Loading()
            } else {
                ControlState.Enabled
            },
            widthMode = WidthMode.Fluid,
            onClick = { uiModel.invitePeopleAction(context) },
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.medium))

        // The add-items button appears only after the ui model has a group id, so it cannot be
        // reached before the group exists.
        if (uiModel.groupId != null) {
            PieButton(
                label = stringResource(id = MenuStrings.group_ordering_create_group_add_items_button),
                variant = ButtonVariant.Secondary,
                modifier = Modifier.testTag("tag_create_group_add_items_button"),
                widthMode = WidthMode.Fluid,
                onClick = onAddItemsClicked
            )
        }
    }
}

/**
 * Shows three fixed hint rows, each an icon and a text, separated by the medium spacing.
 */
@Composable
private fun CreateGroupBodyHint() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.medium)
    ) {
        ValviVanHintItem(
            icon = DrawableResources.img_pie_announcement_1_small,
            text = stringResource(MenuStrings.group_ordering_create_group_hint_invite)
        )

        ValviVanHintItem(
            icon = DrawableResources.img_pie_menu_created_small,
            text = stringResource(MenuStrings.group_ordering_create_group_hint_wait)
        )

        ValviVanHintItem(
            icon = DrawableResources.img_pie_commission_small,
            text = stringResource(MenuStrings.group_ordering_create_group_hint_pay)
        )
    }
}

/**
 * BackHandler is always enabled here, so a system back press runs onBackClicked, the same callback
 * as the header's up arrow. The column scrolls vertically, so the content can still be reached
 * when it is taller than the screen.
 */
@Composable
private fun CreateGroupContent(
    uiModel: CreateGroupUiModel,
    isCreateGroupOrderInProgress: Boolean,
    onAddItemsClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit = {},
) {
    BackHandler { onBackClicked() }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState())
    ) {
        ValviVanWelcomeHeader(
            onNavigateUp = onBackClicked
        )

        CreateGroupBody(
            uiModel = uiModel,
            isCreateGroupOrderInProgress = isCreateGroupOrderInProgress,
            onAddItemsClicked = onAddItemsClicked
        )
    }
}
