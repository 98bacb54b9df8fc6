package search

/** A filter a search is asked to apply, named by its [Id]. */
interface SearchFilter {
    data class Id(val value: String)
}
