package dishsearch

/** Why the dish search suggestions could not be fetched: the call failed with [Error.error]. */
sealed interface DishSearchFailure {
    data class Error(val error: Throwable) : DishSearchFailure
}
