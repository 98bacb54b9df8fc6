package productdescription

/** What the product details' description sheet shows: the product's [title] and its full [description]. */
data class ProductDetailsDescriptionDisplayState(
    val title: String,
    val description: String,
)
