package app.basket

import kotlinx.parcelize.Parcelize

sealed class DisplayMenuOrigin : DisplayMenuOriginBase() {
    @Parcelize
    data class FromCategory(
        val displayCategory: DisplayCategory,
        val categoryLevel: Int
    ) : DisplayMenuOrigin()

    @Parcelize
    data class FromSearch(
        val restaurantId: String
    ) : DisplayMenuOrigin()

    @Parcelize
    data class FromShowcase(
        val showcaseCategory: ShowcaseCategory,
        val menuOriginTracking: ShowcaseType
    ) : DisplayMenuOrigin()
}
