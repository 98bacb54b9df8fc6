package displaymodel

/** The search results screen's content, under the name the search view model's pieces use. */
typealias RestaurantsPayload = com.renvalio.serp.screen.viewmodel.FilterData
