package event

import model.SearchLocation

/**
 * The search the results screen starts with: the text searched for, the address it stands for and,
 * where known, its coordinates; isLimit asks for a limited result list.
 */
data class SearchQuery(
    val searchText: String,
    val location: SearchLocation? = null,
    val address: String,
    val isLimit: Boolean = false,
)
