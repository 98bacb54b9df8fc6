package searchmodel

/** What the search results screen is asked to do next, as its view model's navigation events. */
typealias DomainSearchScreenAction = serpmodel.NavigationEvent
