package basketupdate

/** A product line as the basket service takes it: a menu variation or a basket line id. */
data class ProductUpdate(
    val productId: String,
    val quantity: Int,
    val modifierGroups: List<ModifierGroupUpdate>,
    val customerNotes: String?,
)

data class ModifierGroupUpdate(val groupId: String, val modifiers: List<ModifierUpdate>)

data class ModifierUpdate(val modifierId: String, val quantity: Int)

/** A deal as the basket service takes it: the deal with the products chosen in each of its groups. */
data class DealUpdate(
    val dealId: String,
    val quantity: Int,
    val dealGroups: List<DealGroupUpdate>,
    val customerNotes: String?,
)

data class DealGroupUpdate(val groupId: String, val products: List<ProductUpdate>)
