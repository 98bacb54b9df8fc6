package otherfilters

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.restaurant.Filter
import filters.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sorting.SortOrder

@RunWith(RobolectricTestRunner::class)
class OtherFiltersLayoutTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** A filter chip reports its filter and its row; the apply button applies the filters. */
    @Test
    fun chipReportsItsFilterAndApplyApplies() {
        var changed: Pair<Filter.FilterId, Int>? = null
        var applied = 0
        val filters = listOf(
            FilterItem(Filter.FilterId("deals"), "Deals", "deals", Filter.FilterBadge.Count(4)),
            FilterItem(Filter.FilterId("halal"), "Halal", "halal", Filter.FilterBadge.Count(2)),
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            OtherFiltersLayout(
                "Show places", SortOrder.BEST_MATCH, true, filters,
                onApplyFilters = { applied++ },
                onFilterChange = { id, row -> changed = id to row },
            )
        }

        composeRule.onNodeWithText("Halal").performClick()
        composeRule.onNodeWithText("Show places").performClick()

        assertEquals(Filter.FilterId("halal") to 1, changed)
        assertEquals(1, applied)
    }
}
