/*
 * Pairs a header message with an optional clickable part, where null means none.
 */
package restaurantlist.composable

data class SectionHeaderMessage(val message: CharSequence, val messageClickablePart: CharSequence?)
