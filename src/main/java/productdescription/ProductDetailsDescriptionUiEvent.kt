package productdescription

/** What the product details' description sheet's view model is told. */
sealed class ProductDetailsDescriptionUiEvent {
    /** The sheet is about to open on [state]. */
    data class Init(val state: ProductDetailsDescriptionDisplayState) : ProductDetailsDescriptionUiEvent()
}
