package app.partnerlist.state

/** Where the search goes by default: its results list. */
data object DefaultDestination : Destination
