package app.basket

/** The basket's count of items in each menu category, by category id (BasketCategoryCountsMapper). */
data class SelleRioInputs(val categories: Map<String, Int>) {
    operator fun get(categoryId: String): Int? = categories[categoryId]
}
