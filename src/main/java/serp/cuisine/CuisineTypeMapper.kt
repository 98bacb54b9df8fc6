/*
 * Builds the cuisine carousel list: the first eight given cuisines, then the previously selected
 * cuisines not already shown, and optionally a disabled "see more" tile. Selected names are
 * resolved against the given cuisines and the refine-screen filters.
 */
package serp.cuisine

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import app.restaurant.Filter
import filters.FilterItem

object CuisineTypeMapper {

    fun buildCuisineTypes(
        cuisineTypes: List<DisplayCuisineType>,
        cuisineNamesThatWerePreviouslySelected: List<String>,
        refineScreenFilters: List<FilterItem>,
        includeSeeMoreTile: Boolean,
    ): List<DisplayCuisineType> {
        val uiModelsFromRefine = refineScreenFilters.map { it.toUiModel() }
        // Example: with selected names [Thai, Pizza, Sushi], where Thai exists only in the refine
        // filters, Pizza is tenth in cuisineTypes and Sushi matches nothing, this yields [Thai,
        // Pizza], which is placed after the top eight.
        val cuisines = mergeSelectedFiltersIntoList(
            cuisineTypes,
            uiModelsFromRefine,
            cuisineNamesThatWerePreviouslySelected
        )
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
     * An empty carousel stays empty rather than showing a lone see-more tile.
     */
    private fun addSeeMoreTile(carouselContent: List<DisplayCuisineType>) = if (carouselContent.isNotEmpty()) {
        carouselContent + DisplayCuisineType(name = "see more", id = "see_more", restaurantCount = 0, badge = 0, isEnabled = false, isDeals = false, verticalId = 0)
    } else {
        carouselContent
    }

    private fun mergeSelectedFiltersIntoList(
        cuisineTypes: List<DisplayCuisineType>,
        refineScreenFilters: List<DisplayCuisineType>,
        cuisineNamesThatWereSelected: List<String>,
    ): List<DisplayCuisineType> {
        // cuisineTypes come first, so find prefers a real cuisine over a filter-derived one with
        // the same name. Names matching nothing are dropped.
        val list = cuisineTypes + refineScreenFilters
        return cuisineNamesThatWereSelected.asSequence()
            .mapNotNull { cuisineFilterThatWasSelected ->
                list.find { displayCuisine -> displayCuisine.name == cuisineFilterThatWasSelected }
            }
            .toList()
    }

    /**
     * Filter-derived tiles get zero counts and are disabled. isDeals is true only for a FilterType
     * badge.
     */
    private fun FilterItem.toUiModel(): DisplayCuisineType = DisplayCuisineType(name = visibleLabel, id = id.value, restaurantCount = 0, badge = 0, isEnabled = false, isDeals = badge is Filter.FilterBadge.FilterType, verticalId = 0)
}
