package app.domainsearch

/** Closes the sort sheet. */
data object HideSortBottomSheet : DomainSearchScreenAction
