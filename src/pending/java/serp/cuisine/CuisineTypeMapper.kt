package serp.cuisine

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filters.Filter
import filters.FilterItem

object CuisineTypeMapper {

    fun buildCuisineTypes(
        cuisineTypes: List<DisplayCuisineType>,
        cuisineNamesThatWerePreviouslySelected: List<String>,
        refineScreenFilters: List<FilterItem>,
        includeSeeMoreTile: Boolean,
    ): List<DisplayCuisineType> {
        val uiModelsFromRefine = refineScreenFilters.map { it.toUiModel() }
        val cuisines = mergeSelectedFiltersIntoList(
            cuisineTypes,
            uiModelsFromRefine,
            cuisineNamesThatWerePreviouslySelected
        )
        // The union keeps the first eight in order, then appends selected cuisines not already
        // among them; for example, a selected tenth cuisine lands ninth.
        val topCuisines = cuisineTypes.take(8)
        // Selected cuisines follow the first eight, without duplicates
        val carouselContent = (topCuisines union cuisines).toList()
        return if (includeSeeMoreTile) {
            addSeeMoreTile(carouselContent)
        } else {
            carouselContent
        }
    }

    /**
     * An empty carousel gets no see-more tile.
     */
    private fun addSeeMoreTile(carouselContent: List<DisplayCuisineType>) = if (carouselContent.isNotEmpty()) {
        carouselContent + DisplayCuisineType("see_more", "see more", "see more", 0, false)
    } else {
        carouselContent
    }

    private fun mergeSelectedFiltersIntoList(
        cuisineTypes: List<DisplayCuisineType>,
        refineScreenFilters: List<DisplayCuisineType>,
        cuisineNamesThatWereSelected: List<String>,
    ): List<DisplayCuisineType> {
        val list = cuisineTypes + refineScreenFilters
        // The result follows the order of the previously selected names. Names with no match are
        // dropped, and a name found in both lists resolves to the cuisineTypes entry, which comes
        // first.
        return cuisineNamesThatWereSelected.asSequence()
            .mapNotNull { cuisineFilterThatWasSelected ->
                list.find { displayCuisine -> displayCuisine.name == cuisineFilterThatWasSelected }
            }
            .toList()
    }

    private fun FilterItem.toUiModel(): DisplayCuisineType = DisplayCuisineType(id, title, name, 0, false, isNew = filter is Filter.FilterBadge.FilterType)
}
