/*
 * Renders the category exclusive-offer banner for the given text, with no sheet around it.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import offers.categoryExclusiveOfferBanner

class ExclusiveOfferTextContent(private val text: String) {

    @Composable
    fun content() = categoryExclusiveOfferBanner(text = text)
}
