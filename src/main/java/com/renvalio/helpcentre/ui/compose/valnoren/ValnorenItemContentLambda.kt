package com.renvalio.helpcentre.ui.compose.valnoren

/**
 * Content type provider for lazy list items: maps an item index to the content type of that item.
 */
class ValnorenItemContentLambda<T : Any>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items; a null content type is allowed.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
