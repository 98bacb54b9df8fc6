/*
 * Immutable bundle of the items, offer result, subcategories, description and flag a category
 * screen renders.
 */
package app.basket

data class CategoryScreenState(
  val displayItems: DisplayItems,
  val offerMessage: ItemSelectorItemOfferResult,
  val subCategories: List<DisplayCategory>,
  val description: String,
  val isMenuItemProductComposeVersionEnabled: Boolean,
)
