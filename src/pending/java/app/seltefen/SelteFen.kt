/*
 * Draws an order picker for a modal bottom sheet, with loading, loaded, error and signed-out
 * views. SelteFenBottomSheetLayout picks one view from a SelteFenUiState and turns row taps and
 * button presses into FiltersEvent values passed to onEvent. Shimmer is driven through
 * LocalShimmerEnabledState. The loading view provides true, so the header and item rows cover
 * their content with shimmering placeholders, while the list provides false so real orders render
 * as text. Selection is held by the caller through selectedId: the list only highlights matching
 * rows and reports taps, keeping no state of its own.
 */
package app.seltefen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.help.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.components.Sizing
import common.LocalShimmerEnabledState
import common.formatOrderDate
import kotlinx.collections.immutable.ImmutableList
import localized.LocalizedText
import localized.localizedString
import orders.Order
import restaurant.helpCentreRestaurantLogo
import status.OrderStatus
import text.TextValue
import theme.ThemeValues

/**
 * Stacks a header, a divider, a centred message and a full-width button. The button only calls
 * onClick, which defaults to doing nothing, so any retry must come from the handler the caller
 * passes. The label defaults to the try-again string, and both error views in
 * SelteFenBottomSheetLayout keep that default.
 */
@Composable
fun SelteFenError(
    title: String,
    message: String,
    label: String = stringResource(R.string.label_try_again),
    onClick: () -> Unit = {}
) {
    Column {
        SelteFenHeader(title)
        Divider(
            modifier = Modifier.padding(vertical = ThemeValues.spacing.medium),
            thickness = 1.dp,
            color = ThemeValues.colors.divider
        )

        Text(
            text = message,
            modifier = Modifier
                .padding(ThemeValues.spacing.large)
                .fillMaxWidth(),
            color = ThemeValues.colors.onSurface,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.body
        )

        // Padding comes after fillMaxWidth, so the button spans the full width minus the large
        // horizontal spacing on each side.
        PieButton(
            label,
            onClick,
            ButtonStyle2.Primary,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = ThemeValues.spacing.large),
            size = ButtonSize.Large,
            sizing = Sizing.Fluid
        )
    }
}

/**
 * Reads LocalShimmerEnabledState during composition, so the surrounding provider alone decides
 * what this header shows. Under the list it shows the title, and under the loading view it shows a
 * shimmer block the size of the padded header.
 */
@Composable
fun SelteFenHeader(
    title: String,
    modifier: Modifier = Modifier
) {
    val isShimmer = LocalShimmerEnabledState.current
    Text(
        modifier = modifier
            .background(ThemeValues.colors.surface)
            .padding(ThemeValues.spacing.large)
            .fillMaxWidth()
            .placeholder(
                visible = isShimmer,
                shape = ThemeValues.shapes.medium,
                highlight = PlaceholderHighlight.shimmer()
            ),
        text = title,
        color = ThemeValues.colors.onSurface,
        textAlign = TextAlign.Center,
        style = ThemeValues.typography.headline
    )
}

/**
 * Lays out one order row: the logo on the left, a weighted text column in the middle and, only
 * when isSelected, the selection marker at the end. Outside the shimmer, an order with itemsCount
 * 0 shows just its restaurant name. The status line is skipped whenever statusText is null, even
 * while shimmering.
 */
@Composable
fun SelteFenItem(
    order: Order,
    modifier: Modifier = Modifier,
    textColor: Color = ThemeValues.colors.onSurface,
    isSelected: Boolean = false
) {
    val isShimmer = LocalShimmerEnabledState.current

    Row(
        modifier
            .padding(horizontal = ThemeValues.spacing.large, vertical = ThemeValues.spacing.medium)
            .testTag("TEST_TAG_ORDER_ITEM"),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        helpCentreRestaurantLogo(order.restaurantLogo)

        // In a Row, weight(1f) gives this column the width left after the logo and the optional
        // marker, so a long restaurant name wraps instead of pushing the marker off the row.
        Column(
            modifier = Modifier
                .padding(start = ThemeValues.spacing.medium)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(ThemeValues.spacing.small)
        ) {
            Text(
                text = order.restaurantName,
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = isShimmer,
                        shape = ThemeValues.shapes.medium,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                color = textColor,
                style = ThemeValues.typography.subtitle
            )
            // While shimmering the detail lines are shown even for empty orders
            if (isShimmer || order.itemsCount > 0) {
                order.statusText?.let { statusText ->
                    Text(
                        text = localizedString(statusText),
                        modifier = Modifier
                            .fillMaxWidth()
                            .placeholder(
                                visible = isShimmer,
                                shape = ThemeValues.shapes.medium,
                                highlight = PlaceholderHighlight.shimmer()
                            ),
                        color = textColor,
                        style = ThemeValues.typography.caption
                    )
                }
                Text(
                    text = formatOrderDate(order.orderDate),
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = isShimmer,
                            shape = ThemeValues.shapes.medium,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    color = textColor,
                    style = ThemeValues.typography.caption
                )
                // The count picks the plural form and is also passed as the first format argument,
                // followed by the formatted total. For example, itemsCount 3 selects the form the
                // current locale uses for 3 and fills in both 3 and the total.
                Text(
                    text = pluralStringResource(
                        R.plurals.help_form_order_item_count,
                        order.itemsCount,
                        order.itemsCount,
                        order.formattedTotal
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = isShimmer,
                            shape = ThemeValues.shapes.medium,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    color = textColor,
                    style = ThemeValues.typography.caption
                )
            }
        }

        if (isSelected) {
            ItemSelectedIcon(Modifier.align(Alignment.CenterVertically))
        }
    }
}

/**
 * Renders loaded orders as a lazy list. Each row compares its id with selectedId to choose its
 * background and marker. A tap reports the row's order, or null for the not-order-related row,
 * through onOrderSelected. The list never changes selectedId itself, so the highlight moves only
 * when the caller recomposes it with a new value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelteFenList(
    orderList: ImmutableList<Order>,
    selteFenModalBottomSheetState: SheetState,
    modifier: Modifier = Modifier,
    title: String = "",
    selectedId: String? = null,
    showNotOrderRelated: Boolean = false,
    onOrderSelected: ((Order?) -> Unit) = {}
) {
    // The title header is dropped once the sheet's current value is Expanded and shown for every
    // other sheet value.
    val isExpanded = selteFenModalBottomSheetState.currentValue == SheetValue.Expanded
    // Forces shimmer off for everything inside, so headers and rows show real text even if an
    // enclosing provider turned it on.
    CompositionLocalProvider(LocalShimmerEnabledState provides false) {
        LazyColumn(modifier = modifier) {
            if (!isExpanded) {
                item {
                    SelteFenHeader(title, Modifier.testTag("TEST_TAG_ORDER_PICKER_TITLE"))
                    Divider(thickness = 1.dp, color = ThemeValues.colors.divider)
                }
            }
            if (showNotOrderRelated) {
                item {
                    // This row stands for no order, so it counts as selected exactly when
                    // selectedId is null, and tapping it reports null.
                    val isSelected = selectedId == null
                    val background = getItemBackgroundColor(isSelected)
                    val textColor = ThemeValues.colors.onSurface
                    Row(
                        modifier = Modifier
                            .background(background)
                            .fillMaxWidth()
                            .padding(ThemeValues.spacing.large)
                            .testTag("TEST_TAG_NO_ORDER_ITEM")
                            .selectable(
                                selected = isSelected,
                                onClick = { onOrderSelected(null) }
                            )
                            .clickable {
                                onOrderSelected(null)
                            },
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = stringResource(R.string.help_order_picker_label_not_order_related),
                            modifier = Modifier
                                .padding(ThemeValues.spacing.large)
                                .weight(1f),
                            color = textColor,
                            textAlign = TextAlign.Start,
                            style = ThemeValues.typography.body
                        )
                        if (isSelected) {
                            ItemSelectedIcon(Modifier.align(Alignment.CenterVertically))
                        }
                    }
                    Divider(thickness = 1.dp, color = ThemeValues.colors.divider)
                }
            }

            // Rows are addressed by index into the list. If several orders share the selected id,
            // each of them is highlighted; with selectedId null, no order row is.
            items(orderList.size) { orderIndex ->
                val pickerItem = orderList[orderIndex]
                val isSelected = pickerItem.id == selectedId
                val background = getItemBackgroundColor(isSelected)
                SelteFenItem(
                    order = pickerItem,
                    modifier = Modifier
                        .background(background)
                        .clickable {
                            onOrderSelected(pickerItem)
                        }
                        .selectable(
                            selected = isSelected,
                            onClick = { onOrderSelected(pickerItem) }
                        ),
                    textColor = ThemeValues.colors.onSurface,
                    isSelected = isSelected
                )
                Divider(thickness = 1.dp, color = ThemeValues.colors.divider)
            }
        }
    }
}

@Composable
fun SelteFenLoading(modifier: Modifier = Modifier) {
    // Placeholder rows are drawn with the shimmer effect while orders load
    CompositionLocalProvider(LocalShimmerEnabledState provides true) {
        LazyColumn(
            modifier = modifier.background(ThemeValues.colors.surface),
        ) {
            item {
                // The empty title gives the header no text to show, but its padding still gives
                // the placeholder a header-sized area to cover.
                SelteFenHeader(title = "")
            }
            // Five fake rows fill the sheet while loading. Their itemsCount is 0, but the shimmer
            // check in SelteFenItem still draws their detail lines, so each row keeps the full
            // row height.
            items(5) {
                SelteFenItem(order = placeholderOrder())
            }
        }
    }
}

/**
 * Drawn only for the selected row, by both SelteFenItem and the not-order-related row, which align
 * it to their vertical centre.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ItemSelectedIcon(modifier: Modifier = Modifier) {
    // Decorative selection marker, hidden from accessibility services
    PieCheckbox(
        AccessibleLabel.Text("Icon"),
        null,
        modifier
            .size(32.dp)
            .clickable(enabled = false) { }
            .testTag("TEST_TAG_ORDER_PICKER_SELECTED")
            .semantics { invisibleToUser() },
        true
    )
}

/**
 * Shared by the order rows and the not-order-related row, so both kinds use the same two theme
 * colours for selected and unselected.
 */
@Composable
private fun getItemBackgroundColor(isSelected: Boolean): Color =
    if (isSelected) ThemeValues.colors.selected else ThemeValues.colors.surface

/**
 * Chooses one view from state. Loading shows the shimmer skeleton, Loaded the order list, Error
 * and NotLoggedIn the error view with different messages and events, and null draws nothing. Only
 * the Loaded branch receives modifier, title and selectedId.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelteFenBottomSheetLayout(
    state: SelteFenUiState?,
    selteFenModalBottomSheetState: SheetState,
    modifier: Modifier = Modifier,
    title: String = "",
    selectedId: String? = null,
    onEvent: (FiltersEvent) -> Unit = {},
) {
    when (state) {
        SelteFenUiState.Loading -> SelteFenLoading()
        is SelteFenUiState.Loaded -> SelteFenList(
            orderList = state.orders,
            selteFenModalBottomSheetState = selteFenModalBottomSheetState,
            modifier = modifier,
            title = title,
            selectedId = selectedId,
            onOrderSelected = {
                onEvent(FiltersEvent.OrderSelected(it))
            }
        )
        // The button keeps the default try-again label and sends Retry. Loading again is left to
        // whatever handles that event.
        SelteFenUiState.Error -> SelteFenError(
            title = stringResource(R.string.help_order_picker_label_error_title),
            message = stringResource(R.string.help_order_picker_label_error_message),
            onClick = {
                onEvent(FiltersEvent.Retry)
            }
        )

        // Uses the same title as the Error branch but its own message. The button still shows the
        // try-again label but sends NotLoggedIn instead of Retry.
        SelteFenUiState.NotLoggedIn -> SelteFenError(
            title = stringResource(R.string.help_order_picker_label_error_title),
            message = stringResource(R.string.help_order_picker_label_not_logged_in_message),
            onClick = { onEvent(FiltersEvent.NotLoggedIn) }
        )

        // With no state yet nothing is composed, so the sheet content stays empty.
        null -> {}
    }
}

/**
 * This order exists only to give SelteFenItem something to lay out under the shimmer. Its text
 * is never visible, because every field is covered by a placeholder.
 */
private fun placeholderOrder(): Order {
    return Order(
        0,
        "",
        "",
        OrderStatus.UNKNOWN,
        TextValue.Resource(R.string.empty),
        TextValue.Resource(R.string.empty),
        0,
        "",
        LocalizedText.of(""),
        "",
        "",
        "",
        2.0
    )
}
