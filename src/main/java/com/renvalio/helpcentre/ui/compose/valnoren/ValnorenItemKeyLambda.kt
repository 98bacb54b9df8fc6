package com.renvalio.helpcentre.ui.compose.valnoren

/**
 * Maps an item index to the value [contentType] gives for the item at that index.
 */
class ValnorenItemKeyLambda<T : Any>(
    private val contentType: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * The result must be non-null; an index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = contentType(items[index])
}
