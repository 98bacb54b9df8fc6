/*
 * Exposes a HeaderTable through the TrackingHandler interface by converting names and values to
 * String on each read. Lookups are case-insensitive, and only the name set is cached.
 */
package app.http.forms

import http.TrackingHandler

internal class HeaderMap(
    private val headers: HeaderTable,
) : TrackingHandler {
    /**
     * Built on the first names() call with no locking and then reused, so it is not rebuilt on
     * later calls.
     */
    private val nameSet: Set<String> by lazy(LazyThreadSafetyMode.NONE) {
        buildNameSet()
    }
    override fun names(): Set<String> = nameSet

    /**
     * An empty result becomes null, so a missing header reads as null instead of an empty list.
     */
    override fun getAll(name: String): List<String>? = when (val rv = headers.getAll(name).map { it.toString() }.toList()) {
        emptyList<String>() -> null
        else -> rv
    }

    override fun isCaseInsensitive(): Boolean = true

    override val entries: Set<Map.Entry<String, List<String>>>
        get() = (0 until headers.size).map { HeaderEntry(it) }.toSet()

    override operator fun get(name: String): String? = headers[name]?.toString()

    private inner class HeaderEntry(private val index: Int) : Map.Entry<String, List<String>> {
        override val key: String
            get() = headers.name(index).toString()

        override val value: List<String>
            get() = listOf(headers.value(index).toString())
    }

    private fun buildNameSet(): MutableSet<String> {
        // Keeps table order and merges duplicates, so names A, B, A give {A, B}.
        val result = LinkedHashSet<String>(headers.size)
        for (nameIndex in 0 until headers.size) {
            result.add(headers.name(nameIndex).toString())
        }

        return result
    }
}
