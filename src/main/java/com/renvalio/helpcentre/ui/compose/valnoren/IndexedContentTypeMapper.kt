package com.renvalio.helpcentre.ui.compose.valnoren

/** Maps an index of [items] to the content type of the item at that index. */
class IndexedContentTypeMapper<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * An index outside [items] throws instead of returning null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
