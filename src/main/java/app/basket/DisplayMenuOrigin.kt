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

    /** The item selector opened by a showcase item's quick-add button. */
    @Parcelize
    data class DisplayQuickAdd(val showcaseItem: DisplayQuickAddItem) : DisplayMenuOrigin()
}

/** The showcase item a quick add was pressed on: whether it can be ordered now, and its variations. */
@Parcelize
data class DisplayQuickAddItem(
    val id: String,
    val isUnavailable: Boolean,
    val variations: List<DisplayItemSelectorVariation>,
) : android.os.Parcelable
