/*
 * Renders a horizontally scrolling row of selectable customization cards inside a bottom sheet.
 * Each card shows a title, details clipped to a line budget, optional unavailable details, a
 * toggle link and a checkbox. Cards write their measured text line counts into the shared
 * ProductCustomizationCardHeightState, and that state decides each card's maxLines, whether its
 * text is drawn and whether the toggle link appears. Each card also reports its placed height,
 * passed through clampToMaxDp, to ProductCustomizationExpandedCardHeightState, which later
 * compositions use to choose between filling, wrapping and a fixed height. Clicking a card and
 * clicking its checkbox both call onClickListener with the card's index.
 */
package com.renvalio.menu.ui.adapter.composable

import design.AppBottomSheet
import app.theme.AppTheme
import com.privomex.pie.components.pieDivider
import com.privomex.pie.utils.clearAndSetSemantics
import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.utils.TextSequence
import com.privomex.pie2.utils.clampToMaxDp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resources.R
import text.resolve
import model.CustomizationCard

/**
 * Lays out one ProductCustomizationCard per uiModel entry, in list order. The default
 * cardHeightState is remembered from uiModel.size. The expanded-height state is created here, so
 * every card in one carousel shares a single instance.
 */
@Composable
fun ProductCustomizationCarousel(
    uiModel: List<CustomizationCard>,
    onClickListener: (Int) -> Unit,
    modifier: Modifier = Modifier,
    cardHeightState: ProductCustomizationCardHeightState = rememberProductCustomizationCardHeightState(uiModel.size),
) {
    AppBottomSheet {
        val scrollState: ScrollState = rememberScrollState()
        val expandedCardHeightState = rememberProductCustomizationExpandedCardHeightState()
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // IntrinsicSize.Max makes the row as tall as its tallest card's intrinsic height, so
            // cards that use fillMaxHeight stretch to match it. horizontalScroll lets the
            // fixed-width cards run past the screen edge.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .padding(
                        start = AppTheme.spacing.medium.size,
                        top = 0.dp,
                        end = AppTheme.spacing.medium.size,
                        bottom = AppTheme.spacing.medium.size,
                    )
                    .horizontalScroll(scrollState)
                    .testTag("PRODUCT_CUSTOMIZATION_CAROUSEL_TAG"),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small.size),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The list position is the key into every per-card map in both height states, and
                // it is also the value passed to onClickListener.
                uiModel.forEachIndexed { index, item ->
                    ProductCustomizationCard(
                        item = item,
                        index = index,
                        cardHeightState = cardHeightState,
                        expandedCardHeightState = expandedCardHeightState,
                        onClickListener = onClickListener,
                    )
                }
            }
            pieDivider()
        }
    }
}

/**
 * Shows the details text. The line count from onTextLayout goes into the collapsed-heights map
 * through putIfAbsent, so only the first count per index is kept. For example, if the first layout
 * yields 5 lines, 5 stays recorded even after a smaller maxLines later cuts the text to 2.
 */
@Composable
private fun CustomizationDetails(
    item: CustomizationCard,
    cardHeightState: ProductCustomizationCardHeightState,
    index: Int,
    expanded: Boolean,
) {
    val text = item.details
    val textStyle = AppTheme.typography.body
    val textColor = AppTheme.colors.textSecondary
    // Line budget for this card in its current expanded state. Used as maxLines, so longer text
    // ends with an ellipsis.
    val maxVisibleHeight = cardHeightState.getRemainingHeight(index, expanded)
    Text(
        text = text,
        modifier =
            Modifier.drawWithContent {
                // The text is still laid out, so its line count is still reported, but it is not
                // drawn until maxVisibleHeightState becomes positive.
                if (cardHeightState.maxVisibleHeightState.value > 0) drawContent()
            },
        color = textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxVisibleHeight,
        style = textStyle,
        onTextLayout = { textLayoutResult -> cardHeightState.getCollapsedHeights().putIfAbsent(index, textLayoutResult.lineCount) },
    )
}

@Composable
private fun CustomizationTitle(item: CustomizationCard) {
    val title = item.title.resolve()
    Text(
        text = title,
        color = AppTheme.colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.title,
    )
}

/**
 * Shows the unavailable label and item.unavailableDetails in a rounded, shaded box. Its line count
 * goes into the expanded-heights map rather than the collapsed one, again keeping only the first
 * count per index. The card records 0 there instead when there are no unavailable details.
 */
@Composable
private fun CustomizationUnavailableDetails(
    item: CustomizationCard,
    cardHeightState: ProductCustomizationCardHeightState,
    index: Int,
) {
    // The label gets a trailing colon and is then joined to the details with a single space.
    val unavailableText = stringResource(R.string.item_offline_unavailable) + ":"
    val textStyle = AppTheme.typography.body
    val textColor = AppTheme.colors.textSecondary
    Text(
        text =
            TextSequence(unavailableText + " " + item.unavailableDetails)
                .substring(0, unavailableText.length - 1)
                .toAnnotatedString(),
        modifier =
            Modifier
                .clip(AppTheme.shapes.small)
                .background(AppTheme.colors.backgroundSubtle)
                .padding(AppTheme.spacing.extraSmall.size)
                .drawWithContent {
                    // Same draw gate as the details text: layout and line counting happen, but
                    // nothing is drawn while the visible-height state is not positive.
                    if (cardHeightState.maxVisibleHeightState.value > 0) drawContent()
                },
        color = textColor,
        style = textStyle,
        onTextLayout = { textLayoutResult -> cardHeightState.getExpandedHeights().putIfAbsent(index, textLayoutResult.lineCount) },
    )
}

/**
 * Builds one fixed-width card. The card's height mode depends on heights reported by earlier
 * placements, and its body depends on line counts reported by its own texts.
 */
@Composable
fun ProductCustomizationCard(
    item: CustomizationCard,
    index: Int,
    cardHeightState: ProductCustomizationCardHeightState,
    expandedCardHeightState: ProductCustomizationExpandedCardHeightState,
    onClickListener: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val selectedPrompt = stringResource(R.string.selected)
    val unselectedPrompt = stringResource(R.string.unselected)
    val sizedModifier = modifier.width(343.dp)
    // Every placement writes this card's measured height back through setHeight, which feeds the
    // height choice just below on later compositions.
    Card(
        onClick = { onClickListener(index) },
        modifier =
            when {
                // Before any card has reported a height, the card fills the row height set by
                // IntrinsicSize.Max. A recorded 0f for this index makes the card wrap its content.
                // Otherwise the card is pinned to the stored value; for example, once 220 is
                // stored for index 1, that card gets a height of 220.dp.
                expandedCardHeightState.getHeights().isEmpty() -> sizedModifier.then(sizedModifier.fillMaxHeight())
                expandedCardHeightState.getHeights()[index] == 0f -> sizedModifier.then(sizedModifier.wrapContentHeight())
                else -> sizedModifier.then(sizedModifier.height(expandedCardHeightState.getHeight(index).dp))
            }
                .onGloballyPositioned { coordinates ->
                    expandedCardHeightState.setHeight(index, coordinates.size.height.clampToMaxDp(density))
                }
                .semantics(mergeDescendants = false) {
                    // The card itself is announced as a button, and its description is the
                    // selected or unselected string, because the checkbox's own semantics are
                    // cleared.
                    role = Role.Button
                    contentDescription =
                        if (item.isSelected) {
                            selectedPrompt
                        } else {
                            unselectedPrompt
                        }
                }
                .testTag("PRODUCT_CUSTOMIZATION_CARD_TAG_$index"),
        shape = AppTheme.shapes.medium,
        backgroundColor = AppTheme.colors.cardBackground,
        border =
            BorderStroke(
                width = 1.dp,
                color = AppTheme.colors.border,
            ),
    ) {
        // expanded is local to each card and survives recomposition, but it resets if the card
        // leaves composition. setExpanded mirrors the value into the shared state for this index.
        var expanded by remember { mutableStateOf(false) }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = AppTheme.spacing.medium.size,
                        top = AppTheme.spacing.medium.size,
                        bottom = AppTheme.spacing.medium.size,
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CustomizationTitle(item)
                Spacer(modifier = Modifier.height(AppTheme.spacing.extraSmall.size))
                CustomizationDetails(item, cardHeightState, index, expanded)
                Spacer(modifier = Modifier.height(AppTheme.spacing.extraSmall.size))
                if (item.unavailableDetails.isNotEmpty()) {
                    CustomizationUnavailableDetails(item, cardHeightState, index)
                } else {
                    // No unavailable details: record zero lines for this card.
                    cardHeightState.getExpandedHeights().putIfAbsent(index, 0)
                }
                // The toggle link appears only when the height state reports this index as
                // truncated, which depends on the line counts recorded by the texts above.
                if (cardHeightState.isTruncated(index)) {
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = cardHeightState.getToggleLabel(expanded).resolve(),
                        modifier =
                            Modifier
                                .clickable {
                                    // Flipping the flag recomposes CustomizationDetails with the
                                    // other line budget and gives the toggle the other label.
                                    expanded = !expanded
                                    expandedCardHeightState.setExpanded(index, expanded)
                                }
                                .testTag("PRODUCT_CUSTOMIZATION_SHOW_MORE_LESS_TAG_$index"),
                        color = AppTheme.colors.textLink,
                        textDecoration = TextDecoration.Underline,
                        style = AppTheme.typography.body,
                    )
                }
            }
            Spacer(modifier = Modifier.width(AppTheme.spacing.small.size))
            Column(
                modifier = Modifier.padding(
                    top = AppTheme.spacing.medium.size,
                    end = AppTheme.spacing.medium.size,
                    bottom = AppTheme.spacing.medium.size,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The checkbox's checked state comes only from item.isSelected, and tapping it
                // calls the same onClickListener(index) as tapping the card. Its label is not
                // announced because its semantics are cleared.
                AppBottomSheet(true) {
                    PieCheckbox(
                        AccessibleLabel.Text("dummy"),
                        { _ -> onClickListener(index) },
                        Modifier.clearAndSetSemantics(),
                        item.isSelected,
                    )
                }
            }
        }
    }
}
