/*
 * Renders the stamp card details spotlight for a stamp card state. Money goes through the
 * fragment's formatter, and dates go through a formatter created on each call.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import stampcardcomposables.createStampCardDateFormatter
import stampcardmenu.stampCardDetailsSpotlight
import tellenia.StampCardState

class StampCardHelpContent(
    private val stampCard: StampCardState,
    private val fragment: MenuLandingPageFragment
) {

    @Composable
    fun renderStampCardHelp() {
        stampCardDetailsSpotlight(
            stampCard = stampCard,
            { fragment.moneyFormatter.format(it) },
            createStampCardDateFormatter()
        )
    }
}
