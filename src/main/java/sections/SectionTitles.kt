package sections

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

/**
 * The refine grid's entries: the cuisines with an image under [popularTitle], then those without
 * under [othersTitle], each title an entry of id "0" (a section with no cuisines gets no title).
 * Remembered until the cuisines, [showOtherFilters] (the refine and sort block above the
 * entries) or the titles change.
 */
@Composable
fun rememberSectionTitles(
    cuisines: List<DisplayCuisineType>,
    showOtherFilters: Boolean,
    popularTitle: String,
    othersTitle: String,
): List<DisplayCuisineType> = remember(cuisines, showOtherFilters, popularTitle, othersTitle) {
    val (popular, others) = cuisines.partition { it.imageUrl != null }
    titled(popularTitle, popular) + titled(othersTitle, others)
}

private fun titled(title: String, cuisines: List<DisplayCuisineType>): List<DisplayCuisineType> =
    if (cuisines.isEmpty()) emptyList() else listOf(DisplayCuisineType(title, "0", 0, 0, false, false, 0)) + cuisines
