package chat.cache

/**
 * Provides a shared interface for all of the cache classes to
 * ensure they all have a way of being cleared
 */
interface Clearable {
    /**
     * Takes no arguments and returns nothing, so callers cannot tell whether anything was removed.
     */
    fun clear()
}
