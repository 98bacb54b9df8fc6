package domainsearch

import app.domainsearch.SearchAction
import app.partnerlist.state.PromoBanner

/** The promotion card [cardId] with its link [url] was tapped. */
data class CardClicked(val cardId: PromoBanner.PromoBannerId, val url: PromoBanner.Url) : SearchAction

/** The navigation the machine asked for was handled: it is cleared. */
data object NavigationCleared : SearchAction
