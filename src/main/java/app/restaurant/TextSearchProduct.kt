/*
 * Product hit from text search: id, name, base price and calories info are required, energyContent
 * may be empty, and other details are optional.
 */
package app.restaurant

data class TextSearchProduct(
    val productId: ProductId,
    val fullName: FullName,
    val price: BasePrice,
    val productPrice:  Optional50<ProductPriceDetails>,
    val numberOfServings: Optional50<NumberOfServings>,
    val energyContent: List<EnergyContent2>,
    val caloriesInfo: CaloriesInfo,
    val imageUrl: Optional50<DescriptionDto>,
)
