package productcontext

/** The product a quantity-restriction event is about, as the product-context tracking sends it. */
data class ProductContextData(
    val productId: String,
    val categoryId: String?,
    val quantity: Int,
    val price: Double?,
    val attribute: String?,
)
