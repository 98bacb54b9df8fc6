/*
 * Builds the group basket page from two sources. The group view model's basket, refreshed from the
 * server, drives the header, status and member list, while the menu view model turns that basket
 * into each member's detailed lines. One modal sheet sits over the page: the view model holds
 * which sheet is asked for and which waits next, and the effects here show, hide and advance it.
 * Other effects react to the group's status, the view model's one-off navigation and the menu's
 * cross-sell state.
 */
package com.renvalio.menu.valvivan.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.map
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.PieToastHost
import com.privomex.pie.components.PieToastHostState
import com.privomex.pie.components.PieTopAppBar as pieAppBar
import com.privomex.pie.components.TopBarContent as AppBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.utils.Action
import resources2.MenuStrings
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.basket.event.BackNavigationEvent
import app.theme.AppTheme
import basket.ParticipantRole
import bottomsheet.GroupOrderingBottomSheetContent
import com.renvalio.menu.valvivan.model.BottomSheetType
import basketfees.BasketFeeClickListeners
import com.renvalio.app.R
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.menu.valvivan.ValviVanViewModel
import com.renvalio.menu.viewmodel.MenuViewModel
import groupbasket.GroupStatus
import grouporder.GroupParticipant
import grouporder.ParticipantStatus
import money.MoneyFormatter
import app.basket.Restriction2
import basketitem.model.BasketItemData
import basketitem.model.NotesState
import text.LocalizedText

/**
 * The group basket: the group's restaurant and, for each member, their role, whether they are ready
 * and the lines in their own basket, as the server has them. Once the group has ordered,
 * [onOrderCompleted] opens the completed page. The initiator shares their balance with the group
 * from here, on the share-my-balance sheet; once shared, the page says whether it pays for their order.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ValviVanBasketScreen(
    menuViewModel: MenuViewModel,
    imageProvider: DishImageProvider,
    onBackPressed: () -> Unit,
    basketFeeClickListeners: BasketFeeClickListeners,
    onOrderCompleted: () -> Unit,
    viewModel: ValviVanViewModel = hiltViewModel(),
) {
    // Reading these Compose states through delegates makes the page recompose whenever the view
    // model replaces the basket, the share sheet model or the sheet request.
    val basket by viewModel.basket
    val navigationEvent by viewModel.navigationEvent.observeAsState()
    val group = basket?.groupOrder
    val status = GroupStatus.from(group?.status)
    val shareMyBalance by viewModel.shareMyBalance
    // uiModel is read through .value rather than a delegate, but that is still a state read, so a
    // new model after a refresh recomposes the page too.
    val shareBalanceStatus = viewModel.uiModel.value.shareBalanceStatus
    val bottomSheetState by viewModel.bottomSheetState
    // Half-expanded is skipped, so the sheet only moves between hidden and fully shown.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val snackbarState = remember { PieToastHostState() }
    val crossSell by menuViewModel.crossSellScreenState.observeAsState()
    // Each member's lines (with their options and notes) as the menu's group basket makes them from the page's basket.
    LaunchedEffect(basket) { basket?.let { menuViewModel.showGroupBasket(it) } }
    // remember keeps a single flow for the page's life, so recomposition doesn't restart the
    // collection. Each group basket the menu posts is paired with null, and the value stays null
    // until the first one arrives.
    val groupBasket by remember { menuViewModel.valviVanBasket(menuViewModel.displayGroupBasket.asFlow().map { it to null }) }.collectAsState(null)
    // Maps member id to lines. The owner's entry comes first and the participants' are added
    // after, so if the owner also appears among the participants, that entry replaces the owner's.
    // With no menu basket yet the map is null, and each row falls back to the server's lines.
    val memberLines = groupBasket?.let { model ->
        listOfNotNull(model.basketOwnerUiModel?.let { it.id to it.items.map { item -> item.basketItemUiModel } }).toMap() +
            model.participantsUiModel.associate { it.id to it.items.map { item -> item.basketItemUiModel } }
    }

    BackHandler(onBack = onBackPressed)
    // Keyed on the status, so it runs on first composition and on each change: a page opened on an
    // already completed group moves on at once.
    LaunchedEffect(status) {
        if (status == GroupStatus.COMPLETED) onOrderCompleted()
    }
    // Keying on the peeked content relaunches the effect for each new event. Taking it with
    // getContentIfNotHandled means a recomposition doesn't navigate back twice for the same event.
    LaunchedEffect(navigationEvent?.peekContent()) {
        if (navigationEvent?.getContentIfNotHandled() == BackNavigationEvent) onBackPressed()
    }

    // The group checkout's cross-sell (MenuViewModel's SEPARATE mode) shows in the group's sheet until its go to checkout
    // or skip; one left from before this page opened doesn't.
    val crossSellBefore = remember { menuViewModel.crossSellScreenState.value }
    LaunchedEffect(crossSell) {
        // Identity, not equality, is compared, so only a state object posted after this page
        // opened counts.
        if (crossSell === crossSellBefore) return@LaunchedEffect
        viewModel.requestBottomSheet(if (crossSell != null) BottomSheetType.Sheet(model.FiltersState.CrossSell) else BottomSheetType.None)
    }
    // A sheet hidden by the customer is no longer asked for.
    LaunchedEffect(sheetState.isVisible) {
        // On first composition the sheet is already hidden, so the request only re-sets None and
        // keeps any sheet that is waiting.
        if (!sheetState.isVisible) viewModel.requestBottomSheet(BottomSheetType.None)
    }
    // The sheet asked for shows; once the one shown is hidden, the one waiting is asked for.
    LaunchedEffect(bottomSheetState) {
        // Example: with the share sheet shown, asking for the cross-sell gives type None and next
        // CrossSell. This effect hides the sheet, then asks for CrossSell, which now starts a
        // fresh state built from that type alone, and the next run shows it.
        if (bottomSheetState.type != BottomSheetType.None) {
            sheetState.show()
            return@LaunchedEffect
        }
        sheetState.hide()
        if (bottomSheetState.nextType != BottomSheetType.None) viewModel.requestBottomSheet(bottomSheetState.nextType)
    }

    // The sheet's content follows the requested type. Confirming checkout closes the sheet before
    // the menu view model gets CheckoutClicked.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            GroupOrderingBottomSheetContent(
                bottomSheetType = bottomSheetState.type,
                onDismiss = { viewModel.requestBottomSheet(BottomSheetType.None) },
                onUiEvent = viewModel::dispatchUiEvent,
                shareMyBalance = shareMyBalance,
                checkoutState = viewModel.checkoutState.value,
                onSheetEvent = viewModel::dispatchSheetEvent,
                onConfirmCheckout = {
                    viewModel.requestBottomSheet(BottomSheetType.None)
                    menuViewModel.dispatchUiEvent(app.basket.event.CheckoutClicked)
                },
                crossSell = crossSell,
                loadImage = imageProvider::dishImageUri,
            )
        },
    ) {
    Scaffold(
        topBar = {
            // The back action carries a content description for accessibility and calls onBack on
            // click. Both strings are resolved during composition, so they follow configuration
            // changes.
            pieAppBar(
                navigation = TopBarNavigation.BackNavigation(
                    action = Action(
                        label = stringResource(MenuStrings.group_ordering_create_group_back_button_content_description),
                        onClick = onBackPressed,
                    ),
                ),
                content = AppBarContent.TitleContent.RegularTitle(
                    title = stringResource(MenuStrings.group_ordering_basket_title)
                )
            )
        },
        snackbarHost = {
            PieToastHost(
                snackbarState,
                Modifier.padding(bottom = 84.dp)
            )
        },
    ) { contentPadding ->
    LazyColumn(
        modifier = Modifier
            .padding(contentPadding)
            .fillMaxSize()
            .testTag("group_ordering_basket_content_test_tag"),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium.dp),
    ) {
        // The first list item holds the page's controls and header; the view model drops refresh
        // taps while a refresh is running.
        item {
            Row(modifier = Modifier.fillMaxWidth()) {
                TextButton(onClick = viewModel::refresh) { Text(stringResource(R.string.group_ordering_basket_refresh)) }
                // The initiator checks out the group's basket while the group is open, once they confirm it on the confirm-checkout sheet.
                if (group?.participants?.firstOrNull { it.id == group.participantId }?.role == ParticipantRole.INITIATOR && status == GroupStatus.OPEN) {
                    TextButton(onClick = { viewModel.requestBottomSheet(BottomSheetType.Sheet(model.FiltersState.ConfirmCheckout(false))) }) {
                        Text(stringResource(R.string.basket_go_to_checkout))
                    }
                }
            }
            Text(
                text = basket?.restaurantName ?: group?.name.orEmpty(),
                style = AppTheme.typography.title,
                modifier = Modifier.padding(horizontal = AppTheme.spacing.medium.dp),
            )
            // The view model gives a share model only to the initiator, while the group is open
            // and the balance is not yet shared, so other members never see this button.
            if (shareMyBalance != null) {
                TextButton(onClick = viewModel::openShareMyBalance) { Text(stringResource(R.string.group_ordering_share_my_balance_title)) }
            }
            // The status appears whenever the group carries share-balance data, for every member,
            // not just the initiator.
            shareBalanceStatus?.let {
                ValviVanShareMyBalanceStatus(it, Modifier.padding(horizontal = AppTheme.spacing.medium.dp))
            }
        }
        // Rows are keyed by participant id so each keeps its place and state when the list
        // changes. The row whose id matches the group's participantId is marked as the asker's.
        items(group?.participants.orEmpty(), key = { it.id }) { participant ->
            ParticipantRow(participant, isYou = participant.id == group?.participantId, moneyFormatter = viewModel.moneyFormatter, memberLines?.get(participant.id))
        }
    }
    }
    }
}

/**
 * One member's row shows their name (marked when it is the asker), role, readiness and lines. It
 * prefers the menu's detailed lines and falls back to the server's.
 */
@Composable
private fun ParticipantRow(participant: GroupParticipant, isYou: Boolean, moneyFormatter: MoneyFormatter, groupLines: List<BasketItemData>?) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.medium.dp)) {
        Text(
            text = if (isYou) stringResource(R.string.group_ordering_basket_participant_you, participant.name) else participant.name,
            style = AppTheme.typography.itemTitle,
        )
        Text(
            text = stringResource(
                when (participant.role) {
                    ParticipantRole.INITIATOR -> R.string.group_ordering_basket_role_initiator
                    ParticipantRole.PARTICIPANT -> R.string.group_ordering_basket_role_participant
                }
            ),
            style = AppTheme.typography.caption,
        )
        Text(
            text = stringResource(
                if (participant.status == ParticipantStatus.READY) R.string.group_ordering_basket_participant_ready
                else R.string.group_ordering_basket_participant_not_ready
            ),
            style = AppTheme.typography.caption,
        )
        // Fallback lines carry only the server's id, name, formatted price and quantity, with no
        // options, hidden notes and no quantity restriction.
        val lines = groupLines ?: (participant.items + participant.additionalItems).map { line ->
            BasketItemData(
                line.id, line.name, false, true, moneyFormatter.format(line.price), emptyList(), NotesState.HIDE,
                emptyList(), LocalizedText.of(""), LocalizedText.of(""), false, line.quantity, Restriction2.NotRestricted,
            )
        }
        // An empty list shows the no-items text, and the loop below then draws nothing.
        if (lines.isEmpty()) {
            Text(stringResource(R.string.group_ordering_basket_no_items), style = AppTheme.typography.bodyS)
        }
        lines.forEach { GroupOrderInviteeBasketItemContent(it) }
    }
}
