/*
 * Adds three searches to a RecentSearchRepository, one of them without coordinates, and checks the
 * ordering of the first and full lists and the stale flag both before and after the stale ones are
 * removed.
 */
package recentsearch

import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import recentsearch.storage.RecentSearchRepository

/** The recent searches kept by the program (the location singletons' store): newest first, stale ones dropped. */
class RecentSearchRepositoryTest {

    /**
     * Both this and newer carry a latitude and longitude; the order they are added in makes newer
     * the latest.
     */
    private val older = RecentSearch(postcode = "EC4M 7RF", latitude = 51.51, longitude = -0.1)
    private val newer = RecentSearch(postcode = "SE1 9SG", latitude = 51.50, longitude = -0.09)
    /**
     * Has no coordinates, which is what makes it stale here.
     */
    private val withoutPoint = RecentSearch(postcode = "N1 9GU")

    @Test
    fun theLatestSearchComesFirstAndSearchesWithoutTheirPointAreRemovedAsStale() = runBlocking {
        val repository = RecentSearchRepository()
        // Added first, so removing it leaves the order of the other two unchanged.
        repository.addSearch(withoutPoint)
        repository.addSearch(older)
        repository.addSearch(newer)

        // The last search added is the one returned first.
        assertEquals(newer, repository.getFirstSearch())
        assertTrue(repository.hasStaleSearches())

        repository.removeStaleSearches()

        // Newest first, with the search without coordinates gone.
        assertEquals(listOf(newer, older), repository.getSearches())
        assertFalse(repository.hasStaleSearches())
    }
}
