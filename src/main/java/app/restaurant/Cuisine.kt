/*
 * Pairs a cuisine's name with its unique name; equality compares both.
 */
package app.restaurant

data class Cuisine(
    val name: CuisineId,
    val uniqueName: CuisineName,
)
