package dishsearch

/** Why the dish search suggestions could not be fetched: the call failed with [Error.error]. */
sealed interface DishSearchFailure {
    data class Error(val error: Throwable) : DishSearchFailure
}

/** The dish search suggestions' failure, under the name their facade uses. */
typealias DishSearchError = DishSearchFailure
