/*
 * Unit-tests serpLinkSearch, which turns a serp link plus an optional most-recent point into a
 * user-initiated search, or into null when it has no point.
 */
package mainscreen

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serpmodel.SearchLatLng

@RunWith(RobolectricTestRunner::class)
class SerpLinkSearchTest {

    @Test
    fun aLinkWithoutAPointSearchesAtTheMostRecentSearchWithItsFilter() {
        // The stamp cards' link names a filter only.
        val search = serpLinkSearch(Uri.parse("renvalio://serp?filter=stamp-cards"), 51.5, -0.1)!!

        // The link has no coordinates, so the fallback pair 51.5, -0.1 becomes the query's
        // location.
        assertEquals(SearchLatLng(51.5, -0.1), search.searchQuery.location)
        assertEquals(listOf("stamp-cards"), search.searchQuery.filters)
        assertEquals(true, search.isUserInitiated)
    }

    @Test
    fun aLinkWithoutAPointAndNoRecentSearchSearchesNothing() {
        // Both fallback coordinates are null, so no point is left to search and the result is
        // null.
        assertNull(serpLinkSearch(Uri.parse("renvalio://serp?cuisine=pizza"), null, null))
    }
}
