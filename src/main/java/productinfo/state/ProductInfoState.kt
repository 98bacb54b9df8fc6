package productinfo.state

import kotlinx.collections.immutable.ImmutableList
import model.ProductInfoDefaultContent
import model.ProductInfoItems

/**
 * The product info screen's content: loading, the product's sections, the default text when no
 * information is fetched, or a failed fetch. [showContentReport] adds the content report link.
 */
sealed class ProductInfoState {
    data object Loading : ProductInfoState()

    data class Loaded(
        val items: ImmutableList<ProductInfoItems>,
        val showContentReport: Boolean = false,
    ) : ProductInfoState()

    data class Empty(
        val defaultContent: ProductInfoDefaultContent,
        val showContentReport: Boolean = false,
    ) : ProductInfoState()

    data class Error(val showContentReport: Boolean) : ProductInfoState()
}
