package app.domainsearch

import app.partnerlist.state.Destination

/** The search results info dialog is closed. */
data object Feature : DomainSearchScreenAction

/** Go on to [destination] (after the search results info dialog is confirmed). */
data class BasketItemUndoEvent(val destination: Destination) : DomainSearchScreenAction
