/*
 * Formats the offer text for one menu category and renders its header row in Compose inside
 * AppBottomSheet. The offer is computed once per bind, before setContent, and the composition then
 * reads it both as content and for its exclusive flag.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import categoryheader.itemCategory
import designsystem.AppBottomSheet
import app.basket.DisplayCategory
import app.menu.OfferMessageFormatter

data class CategoryHeaderViewHolder(
    private val compose: ComposeView
) : LandingPageViewHolder(compose) {

    fun bindCategoryHeader(
        displayCategory: DisplayCategory,
        resolveCategoryOffer: OfferMessageFormatter,
        isCategoryUnderHighlights: Boolean,
        isJetPlusExclusiveOfferVisibleFeatureEnabled: Boolean
    ) {
        // Passes the category's offer data along with flags marking whether it is first or last in
        // its section.
        val categoryOffer = resolveCategoryOffer.formatOffer(
            displayCategory.offerData,
            displayCategory.isSectionFirst,
            displayCategory.isSectionLast
        )

        compose.setContent {
            AppBottomSheet {
                // The exclusive-offer flag is true only when the formatted offer is exclusive and
                // the feature toggle is on; for example, exclusive true with the toggle false
                // yields false.
                itemCategory(
                    item = displayCategory,
                    categoryOffer = categoryOffer,
                    isUnderHighlights = isCategoryUnderHighlights,
                    isJetPlusExclusiveOfferVisibleFeatureEnabled = categoryOffer.exclusive && isJetPlusExclusiveOfferVisibleFeatureEnabled,
                )
            }
        }
    }
}
