package app.productinfo

/** The product information sheet's state: loading, loaded with its text, failed, or nothing to show. */
sealed class ProductInfoState {
    data object Loading : ProductInfoState()
    data class Loaded(val productInfo: String) : ProductInfoState()
    data object Error : ProductInfoState()
    data object Empty : ProductInfoState()
}
