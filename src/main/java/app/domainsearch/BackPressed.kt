package app.domainsearch

import app.partnerlist.state.BackSource

/** The customer left a refine screen through [source]. */
data class BackPressed(val source: BackSource) : DomainSearchScreenAction
