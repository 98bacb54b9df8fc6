package app.domainsearch

/**
 * Single-instance action without fields, named for the search results info dialog.
 */
data object ShowSearchResultsInfoDialog : DomainSearchScreenAction
