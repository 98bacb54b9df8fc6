package locationtypes

/** How a recent search was made, as the search view model names it. */
typealias RecentSearchType = location.RecentSearchType
