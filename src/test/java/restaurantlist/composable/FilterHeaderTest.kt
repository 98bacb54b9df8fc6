package restaurantlist.composable

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterHeaderTest {
    private val resources = ApplicationProvider.getApplicationContext<Context>().resources

    private fun header(cuisines: List<String>, dishQuery: String = "") =
        createFilterHeader(resources, 3, "All restaurants", RestaurantFilters(cuisines, emptyList(), dishQuery, "", emptyList())) {}

    /** No filter: the plain title and nothing to clear; one filter is named; more are counted. */
    @Test
    fun headerNamesOneFilterAndCountsMore() {
        assertEquals("All restaurants", header(emptyList()).message)
        assertNull(header(emptyList()).messageClickablePart)

        val single = header(listOf("Pizza"))
        assertEquals("3 restaurants for Pizza Clear filter", single.message.toString())
        assertEquals("Clear filter", single.messageClickablePart)

        val several = header(listOf("Pizza", "Sushi"), dishQuery = "ramen")
        assertEquals("3 restaurants match your filters Clear 3 filters", several.message.toString())
    }
}
