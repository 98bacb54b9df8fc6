/*
 * Holds composable lambdas as properties of one object, so every caller shares the same lambda
 * instances instead of building new ones. One lambda is a spacer sized from the theme's regular
 * dimension for lazy list items. The other calls renderSubstitutionsContent with a fixed sample
 * state and GroupMode.NONE.
 */
package com.renvalio.menu.ui.basketpage.basketsubstitutions.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import basket.BasketSubstitutionType
import app.location2.GroupMode
import localization.LocalizedText
import substitution.BasketSubstitutionsUiState
import substitution.Substitution
import substitution.SubstitutionItemUiModel
import app.theme.AppTheme

/**
 * The preview state holds a single BEST_MATCH item with four details. Every listener in it is a
 * no-op, so taps in the preview change nothing.
 */
internal object BasketSubstitutionsSingletons {

    /**
     * Item Spacer Singletons
     */

    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppTheme.dimens.regular.size))
    }

    /**
     * Preview Singletons
     */

    val previewContent: @Composable () -> Unit = {
        renderSubstitutionsContent(
            BasketSubstitutionsUiState(
                currentSubstitutionPreference = BasketSubstitutionType.BEST_MATCH,
                substitutions =
                    listOf(
                        SubstitutionItemUiModel(
                            name = "Item name",
                            itemId = "2657426745",
                            details = listOf("detail1", "detail2", "detail3", "detail4"),
                            detailsText = LocalizedText.of("2 extra"),
                            selected = Substitution.BEST_MATCH,
                        ),
                    ),
                selectSubstitutionPreferenceListener = {},
                selectSubstitutionListener = { _, _ -> },
                clearExitingChoicesListener = {},
            ),
            GroupMode.NONE,
            Modifier,
        )
    }
}
