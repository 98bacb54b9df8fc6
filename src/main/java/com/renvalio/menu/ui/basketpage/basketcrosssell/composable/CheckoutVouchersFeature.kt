/*
 * Builds the cross-sell sheet shown before checkout from a CrossSellScreenState. The basket's
 * cross-sell model is turned into a CrossSellUiState for CrossSell, and the branded state is
 * adapted for BrandedCrossSell. Each section is skipped when its state is null. Two buttons
 * follow, and each runs its action on the screen state before calling dismiss.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.basket.BadgeLayout
import app.theme.AppTheme
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import com.renvalio.imageprovider.DishImageRequest
import model.DisplayCrossSell
import state.CrossSellItemUiState
import state.CrossSellUiState
import uimodel.CrossSellInCarousel
import uimodel.CrossSellScreenState
import valvivan.R

/** The cross-sell sheet shown before checkout. */
object CheckoutVouchersFeature {
    /**
     * The basket's cross-sell row and the brand's row (each only when present), then the sheet's
     * two buttons: go on to checkout ([CrossSellScreenState.primaryAction]) or skip; either then [dismiss]es the sheet.
     */
    @Composable
    fun CrossSellScreen(
        crossSell: CrossSellScreenState,
        loadImage: suspend (DishImageRequest) -> String?,
        dismiss: () -> Unit = {},
    ) {
        // Small spacing separates the sections, and medium padding sits below the last button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.spacing.medium.size)
                .testTag("group_ordering_cross_sell_sheet"),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small.size),
        ) {
            // zip stops at the shorter list. CrossSellContent looks up itemStates by each
            // crossSellItem's index, so model.items must have at least as many entries as
            // crossSellItems. For example, 3 cross-sell items and 2 ui items would throw on the
            // third card. Tags are passed as null, so a card's subtitle is only its description.
            crossSell.crossSellState?.let { state ->
                val model = state.crossSellUiModel
                // The factory's isItemAvailable is its quantity limit reached: the add button is off then.
                val itemStates = model.items.zip(model.crossSell.crossSellItems) { item, crossSellItem ->
                    CrossSellItemUiState(item.displayPrice, crossSellItem.description, null, item.isItemAvailable)
                }
                // isSeparate is true only for the SEPARATE layout. In CrossSell that squares the
                // background's bottom corners and ends the column with separatedPadding.
                val displayCrossSell = DisplayCrossSell(model.crossSell.title, model.crossSell.crossSellItems, model.displayMode == BadgeLayout.SEPARATE)
                // onCarouselAction receives the analytics list after every recomposition of the
                // cards.
                CrossSell(CrossSellUiState(displayCrossSell, model.displayMode, itemStates), state.onCarouselAction, state.onItemClick)
            }
            // A null image from loadImage becomes an empty string because BrandedCrossSell expects
            // a non-null URI. A tapped item is wrapped in CrossSellInCarousel together with its
            // own isComplexItem flag.
            crossSell.brandedCrossSellState?.let { state ->
                val branded = state.crossSellUiState.brandedCrossSell
                BrandedCrossSell(
                    items = branded.crossSellItems,
                    getDishImageUri = { loadImage(it).orEmpty() },
                    onItemAdd = { state.onItemClick(CrossSellInCarousel(it, it.isComplexItem)) },
                    title = branded.title,
                )
            }
            // Both buttons share this modifier, so they get the same horizontal inset.
            val buttons = Modifier.padding(horizontal = AppTheme.spacing.medium.size)
            // The checkout action runs before dismiss.
            PieButton(
                label = stringResource(R.string.basket_go_to_checkout),
                variant = ButtonVariant2.Primary,
                modifier = buttons,
                widthMode = WidthMode.Fluid,
                onClick = { crossSell.primaryAction(); dismiss() },
            )
            // Skip runs secondaryAction, then dismisses the sheet just as checkout does.
            PieButton(
                label = stringResource(R.string.group_ordering_cross_sell_skip),
                variant = ButtonVariant2.Ghost,
                modifier = buttons,
                widthMode = WidthMode.Fluid,
                onClick = { crossSell.secondaryAction(); dismiss() },
            )
        }
    }
}
