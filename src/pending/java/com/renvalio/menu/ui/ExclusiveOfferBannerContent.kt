/*
 * Shows the exclusive-offer text in a modal bottom sheet, unlike the top-up overlay, which keeps
 * the sheet defaults.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import bottomsheet.AppBottomSheet

class ExclusiveOfferBannerContent(private val text: String) {

    @Composable
    fun content() {
        AppBottomSheet(isModal = true) {
            ExclusiveOfferTextContent(text).content()
        }
    }
}
