package maps

/**
 * A small keyed store of values; a subclass seeds and reads its own keys and says whether it holds
 * data yet.
 */
abstract class BaseMap {
    private val values = mutableMapOf<String, Any?>()

    protected fun putValue(key: String, value: Any?) {
        values[key] = value
    }

    protected fun get(key: String): Any? = values[key]

    abstract fun hasData(): Boolean
}
