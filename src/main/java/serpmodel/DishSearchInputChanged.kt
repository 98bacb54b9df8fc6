package serpmodel

/** The dish search field's text changed, under the name the search view model's handler takes. */
typealias DishSearchInputChanged = com.renvalio.serp.screen.viewmodel.DishSearchSuggestionsEvent
