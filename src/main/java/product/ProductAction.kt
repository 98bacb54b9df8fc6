package product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a menu does with a product when it opens, carried in the menu intent's "product_action"
 * extra: nothing (None when the intent names none, Default when its caller chose none), open or
 * add one of the menu's items, or show a product by its id.
 */
sealed class ProductAction : Parcelable {

    @Parcelize
    data object None : ProductAction()

    @Parcelize
    data object Default : ProductAction()

    @Parcelize
    data class OpenItem(val itemId: String) : ProductAction()

    @Parcelize
    data class AddItem(val itemId: String) : ProductAction()

    @Parcelize
    data class Product(val productId: String) : ProductAction()
}
