package basket

/** The kind of showcase a dish was added from: a named showcase, the navigation, popular dishes or a reorder. */
sealed class DishType {
    data class Named(val name: String) : DishType()
    data object Navigation : DishType()
    data object Popular : DishType()
    data object Reorder : DishType()
}
