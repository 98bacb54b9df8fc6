/*
 * Renders a basket cross-sell section as a column of clickable item cards over a rounded container
 * background, and reports the shown items to an analytics callback. CrossSell stacks a background
 * layer whose clip shape depends on whether the section is separate, then draws CrossSellContent
 * on top of it. CrossSellContent picks the title colour, builds one CrossSellCard per item, and
 * collects each card's 1-based position and id. After composition it hands that list, the first
 * item's tracking name and a fixed carousel label to handleListInteraction. Items are paired with
 * itemStates by index.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.LoadingState
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.ofResource
import com.renvalio.analytics.carousel.CarouselItem
import state.CrossSellItemUiState
import state.CrossSellUiState
import app.basket.BadgeLayout as CrossSellDisplayType
import model.DisplayCrossSell
import app.theme.AppTheme
import resources2.MenuStrings
import icon.DrawableResources
import app.menu.CrossSellItem
import tags.joinTagNames
import app.wrapper.ContentWrapper

@Composable
fun CrossSell(
    uiState: CrossSellUiState,
    handleListInteraction: (List<CarouselItem>, String, String) -> Unit,
    clickListener: (CrossSellItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer Box takes its size from CrossSellContent alone. The background child uses
    // matchParentSize, so it stretches to the content's height without changing it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(top = AppTheme.dimens.sectionPadding.size)
            .wrapContentHeight()
    ) {
        // Clipped background drawn behind the content
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimens.titlePadding.size)
                .clip(getClipShape(uiState.displayCrossSell))
                .matchParentSize()
                .background(AppTheme.colors.containerBackground)
        )
        // Declared after the background Box, so it is drawn on top of it. Its horizontal padding
        // is set on its own, apart from the background's inset.
        CrossSellContent(
            uiState = uiState,
            handleListInteraction = handleListInteraction,
            clickListener = clickListener,
            modifier = Modifier.padding(horizontal = AppTheme.dimens.horizontalPadding.size)
        )
    }
}


@Composable
fun CrossSellContent(
    uiState: CrossSellUiState,
    handleListInteraction: (List<CarouselItem>, String, String) -> Unit,
    clickListener: (CrossSellItem) -> Unit,
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp
) {
    Column(modifier = modifier) {

        // The when over the display type is exhaustive. NESTED gets its own colour and SEPARATE
        // and NONE share the normal text colour, so a new display type needs a branch here.
        val textColor = when (uiState.displayType) {
            CrossSellDisplayType.NESTED -> AppTheme.colors.nested
            CrossSellDisplayType.SEPARATE, CrossSellDisplayType.NONE -> AppTheme.colors.text
        }
        Text(
            text = getCrossSellTitle(uiState.displayCrossSell.title),
            color = textColor,
            style = AppTheme.typography.title,
            modifier = Modifier.padding(
                top = AppTheme.dimens.titlePadding.size
            )
        )

        // The bottom gap comes from isSeparate: separatedPadding when the section is separate,
        // sectionPadding otherwise.
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.cardPadding.size),
            modifier = Modifier.padding(
                top = AppTheme.dimens.cardPadding.size,
                bottom = getColumnBottomPadding(uiState.displayCrossSell.isSeparate)
            )
        ) {
            // Rebuilt from scratch on each composition of this Column, so it only holds the items
            // rendered in that pass.
            val analyticsList = mutableListOf<CarouselItem>()
            // Indexes itemStates with the item's index, which throws if itemStates has fewer
            // entries than items.
            uiState.displayCrossSell.items.forEachIndexed { index, item ->
                CrossSellCard(
                    itemUiState = uiState.itemStates[index],
                    item = item,
                    clickListener = clickListener,
                    elevation = elevation
                )
                // Positions are 1-based, so the item at index 0 is reported as position 1.
                analyticsList.add(CarouselItem(index + 1, item.id))
            }

            // SideEffect runs after every successful composition or recomposition, so the callback
            // can receive the same list several times. With no items it receives an empty list and
            // an empty name.
            SideEffect {
                handleListInteraction.invoke(
                    analyticsList,
                    getFirstItemName(uiState),
                    CAROUSEL_AUTOCROSS
                )
            }
        }
    }
}

@Composable
fun getCrossSellTitle(title: String?): String {
    // Null, empty and whitespace-only titles all fall back to the default string resource.
    return if (title.isNullOrBlank()) {
        stringResource(MenuStrings.cross_sell_default_title)
    } else {
        title
    }
}

private fun getFirstItemName(uiState: CrossSellUiState): String {
    // Returns an empty string when there are no items.
    return uiState.displayCrossSell.items.firstOrNull()?.trackingName ?: ""
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CrossSellCard(
    itemUiState: CrossSellItemUiState,
    item: CrossSellItem,
    clickListener: (CrossSellItem) -> Unit,
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp
) {
    // One lambda serves both the card and the plus button, so either tap calls clickListener with
    // this item. isDisabled changes only the button's state, not the card's onClick.
    val onClick = { clickListener(item) }

    ContentWrapper {
        Card(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth()
                .testTag(TAG_CROSS_SELL_CARD),
            shape = AppTheme.shapes.card,
            backgroundColor = AppTheme.colors.background,
            elevation = elevation
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(AppTheme.dimens.cardPadding.size)
            ) {
                Column(
                    modifier = Modifier
                        .padding(end = AppTheme.dimens.cardPadding.size)
                        .weight(1f)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f, fill = false) lets a long name shrink and ellipsize so the
                        // age badge stays visible. A short name keeps its natural width, so the
                        // badge sits right after the text.
                        Text(
                            text = item.name,
                            modifier = Modifier.weight(1f, fill = false),
                            color = AppTheme.colors.text,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.itemTitle
                        )
                        if (item.isAgeRestricted) {
                            AgeRestrictedBadge()
                        }
                    }

                    Row {
                        if (item.hasFrom) {
                            // The trailing space separates the "from" prefix from the price text
                            // that follows in the same Row.
                            Text(
                                text = "${stringResource(MenuStrings.from)} ",
                                color = AppTheme.colors.text,
                                style = AppTheme.typography.caption
                            )
                        }

                        Text(
                            text = itemUiState.price,
                            color = AppTheme.colors.text,
                            style = AppTheme.typography.price
                        )
                    }

                    // Uses the description when it is not blank. Otherwise it uses the tags passed
                    // through joinTagNames with a bullet separator, or an empty string when tags
                    // is null.
                    val subtitle = itemUiState.description.takeIf { it.isNotBlank() }
                        ?: itemUiState.tags?.let { joinTagNames(it, " \u2022 ") }
                        ?: ""

                    // Skips the subtitle Text entirely when neither source gives non-blank text,
                    // so the card carries no empty line.
                    if (subtitle.isNotBlank()) {
                        Text(
                            text = subtitle,
                            modifier = Modifier.testTag(TAG_CROSS_SELL_INITIAL_PRODUCT_INFO),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.caption
                        )
                    }
                }

                // The button is disabled when the item state says so and enabled in every other
                // case.
                PieIconButton(
                    icon = PieIcon.AccessibleIcon(
                        painter = DrawableResources.ic_pie_functionality_plus.ofResource(),
                        contentDescription = stringResource(MenuStrings.add_to_basket)
                    ),
                    variant = ButtonVariant.Outline,
                    onClick = onClick,
                    size = IconButtonSize.ExtraSmall,
                    state = if (itemUiState.isDisabled) LoadingState.Disabled else LoadingState.Enabled
                )
            }
        }
    }
}

@Composable
fun AgeRestrictedBadge(
    modifier: Modifier = Modifier
) {
    // The fixed 20dp size and the start padding keep the badge a consistent size and spaced from
    // the item name.
    Icon(
        painter = painterResource(DrawableResources.ic_pie_agelimit_over_18_filled),
        contentDescription = "+18",
        modifier = modifier
            .padding(start = AppTheme.dimens.separatedPadding.size)
            .size(20.dp),
        tint = AppTheme.colors.text
    )
}


/**
 * Callers pass isSeparate for isLast. A true value gives the smaller-named separatedPadding, and
 * false gives sectionPadding.
 */
@Composable
fun getColumnBottomPadding(isLast: Boolean): Dp =
    if (isLast) {
        AppTheme.dimens.separatedPadding
    } else {
        AppTheme.dimens.sectionPadding
    }.size

/**
 * A separate section gets the container shape with square bottom corners. Otherwise the full
 * rounded container shape is used.
 */
@Composable
fun getClipShape(displayCrossSell: DisplayCrossSell): Shape = if (displayCrossSell.isSeparate) {
    AppTheme.shapes.container.copy(
        bottomStart = CornerSize(0.dp),
        bottomEnd = CornerSize(0.dp)
    )
} else {
    AppTheme.shapes.container
}

/**
 * Test tag on the subtitle Text, used to find it in UI tests.
 */
private const val TAG_CROSS_SELL_INITIAL_PRODUCT_INFO = "TAG_CROSS_SELL_INITIAL_PRODUCT_INFO"
private const val TAG_CROSS_SELL_CARD = "TAG_CROSS_SELL_CARD"
/**
 * Fixed carousel label passed as the third argument of handleListInteraction.
 */
private const val CAROUSEL_AUTOCROSS = "xSell"
