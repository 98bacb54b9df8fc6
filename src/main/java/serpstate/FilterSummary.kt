package serpstate

/** The filters applied to the search results, under the name the search view model uses. */
typealias FilterSummary = promotedplacement.PromotedPlacementFilter
