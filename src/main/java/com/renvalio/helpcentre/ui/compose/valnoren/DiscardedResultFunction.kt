package com.renvalio.helpcentre.ui.compose.valnoren

/** Default content type for lazy list items: no item gets one. */
object DiscardedResultFunction : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every value maps to null.
     */
    override fun invoke(value: Any?): Nothing? = null
}
