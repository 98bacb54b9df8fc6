/*
 * Renders one basket item's substitution choice as a full-width column with a title, item details
 * and a chip group. The chip group has one chip per Substitution entry. The selected chip comes
 * from the incoming state. A chip tap is mapped back to its Substitution and handed to the
 * caller's listener. No state is kept here, so the caller must feed the new selection back through
 * state for the highlight to move.
 */
package com.renvalio.menu.ui.basketpage.basketsubstitutions.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.privomex.ui.compose.legacy.ChipGroup
import com.privomex.ui.compose.legacy.ChipModel
import kotlinx.collections.immutable.toImmutableList
import text.resolve
import resources2.MenuStrings
import com.renvalio.menu.ui.basketpage.basketsubstitutions.Substitution
import com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionItemUiModel
import app.theme.AppTheme
import theme.Dimensions
import widget.BasketItemDetails

/**
 * Display for an individual item's substitution preference within the list. Each list item has an item name
 * above a [widget.BasketItemDetails], followed by the substitution chip group.
 */
@Composable
internal fun BasketItemSubstitution(
    state: SubstitutionItemUiModel,
    clickListener: (Substitution) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its constraints wrap everything else. The background
    // is set before the horizontal padding, so the color also fills the padded margins.
    Column(
        modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(horizontal = AppTheme.dimens.wide.size)
            .testTag("TAG_BASKET_ITEM_SUBSTITUTION"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The name is capped at one line and ends in an ellipsis, so long names keep every list
        // row the same height.
        Text(
            text = state.name,
            style = AppTheme.typography.itemTitle,
            color = AppTheme.colors.contentPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The details list and the resolved details text are passed to BasketItemDetails together.
        BasketItemDetails(state.details, state.detailsText.resolve())

        Spacer(Modifier.height(AppTheme.dimens.narrow.size))

        // Every Substitution entry gets a chip in declaration order, and its index is passed as
        // the third ChipModel argument. At most one chip is marked selected, since it is the entry
        // equal to state.selected. With two entries where selected is REFUND, the chips are
        // BEST_MATCH (unselected) and REFUND (selected).
        val chips =
            Substitution.entries.mapIndexed { index, substitution ->
                ChipModel(
                    substitution.value,
                    getChipText(substitution),
                    index,
                    null,
                    isSelected = substitution == state.selected,
                    isDisabled = false,
                )
            }
        ChipGroup(
            chips.toImmutableList(),
            Modifier.testTag("TAG_BASKET_ITEM_SUBSTITUTION_CHIPS"),
            PaddingValues(Dimensions.minimal.size),
            chipPadding =
                PaddingValues(
                    horizontal = AppTheme.dimens.compact.size,
                    vertical = AppTheme.dimens.tight.size,
                ),
            selectedBackgroundColor = AppTheme.colors.chipSelectedBackground,
            selectedContentColor = AppTheme.colors.chipSelectedContent,
            backgroundColor = AppTheme.colors.chipBackground,
            contentColor = AppTheme.colors.chipContent,
            textStyle = AppTheme.typography.chipLabel,
            fadeInDurationMillis = 150,
            fadeOutDurationMillis = 150,
            onChipClick = { text, _ ->
                clickListener(
                    Substitution.entries.first {
                        // The clicked text is matched against each entry's value, the same value
                        // given as the first ChipModel argument. first throws
                        // NoSuchElementException if no entry matches.
                        it.value == text
                    },
                )
            },
        )
    }
}

/**
 * This is composable because stringResource reads the current resources. The when covers both
 * entries with no else branch, so a new Substitution entry must be added here before this
 * compiles.
 */
@Composable
private fun getChipText(substitution: Substitution): String =
    when (substitution) {
        Substitution.BEST_MATCH ->
            stringResource(MenuStrings.menu_basket_substitution_best_match)
        Substitution.REFUND ->
            stringResource(MenuStrings.menu_basket_substitution_refund)
    }
