/*
 * Pairs a result of any type with optional string extras, which default to null rather than an
 * empty map.
 */
package menu.ui.util

data class BlockWithExtras<T>(
    val blockResult: T,
    val extras: Map<String, String>? = null
)
