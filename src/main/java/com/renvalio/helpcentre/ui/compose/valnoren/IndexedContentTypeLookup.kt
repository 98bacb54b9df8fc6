package com.renvalio.helpcentre.ui.compose.valnoren

/** Maps an index of [items] to the content type of the item at that index. */
class IndexedContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Same as IndexedContentTypeMapper, so an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
