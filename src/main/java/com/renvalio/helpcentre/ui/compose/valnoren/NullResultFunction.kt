package com.renvalio.helpcentre.ui.compose.valnoren

/** Default content type for lazy list items: no item gets one. */
object NullResultFunction : (Any?) -> Nothing? {
    /**
     * Behaves the same as DiscardedResultFunction: every value maps to null.
     */
    override fun invoke(value: Any?): Nothing? = null
}
