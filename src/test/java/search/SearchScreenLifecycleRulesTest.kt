package search

import org.junit.Assert.assertEquals
import org.junit.Test
import serpmodel.SearchLatLng

/** Which address the results show for an intent's search (the screen's lifecycle rules). */
class SearchScreenLifecycleRulesTest {

    private val point = SearchLatLng(51.5, -0.1)

    @Test
    fun aDefaultIntentPointShowsTheStoredAddressOnlyWithThePreferExistingLocationFlag() {
        val intentQuery = SearchQuery(location = point, coordinates = point, address = "SE1 7LS", isDefaultLocation = true)
        val address = { flag: Boolean -> resolveSearchAddress(SearchQuerySource.Intent, intentQuery, flag) { "1 Stored Road" } }
        assertEquals("1 Stored Road", address(true))
        assertEquals("SE1 7LS", address(false))
        // A search the customer chose keeps its own address, and the view model's query dispatches none.
        assertEquals("SE1 7LS", resolveSearchAddress(SearchQuerySource.Intent, intentQuery.copy(isDefaultLocation = false), true) { "1 Stored Road" })
        assertEquals(null, resolveSearchAddress(SearchQuerySource.ViewModel, intentQuery, true) { "1 Stored Road" })
    }
}
