package com.renvalio.braze

import com.braze.Braze
import com.braze.models.cards.Card

/** The content cards Braze holds for this device (asking Braze to refresh them first when [refresh]). */
fun Braze.fetchContentCards(refresh: Boolean): List<Card> {
    if (refresh) requestContentCardsRefresh()
    return getCachedContentCards().orEmpty()
}
