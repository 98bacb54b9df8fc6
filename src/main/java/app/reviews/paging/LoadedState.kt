package app.reviews.paging

/** Every requested page has loaded. */
data object LoadedState : NetworkState()
