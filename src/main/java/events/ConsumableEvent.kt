package events

/**
 * An event held in observable state (LiveData, StateFlow) that must be acted on once: the first
 * [getContentIfNotHandled] hands the content out, later calls (a new observer after recreation,
 * a second collector) get null. [peekContent] reads it without consuming it.
 */
open class ConsumableEvent<out T>(private val content: T) {

    var hasBeenHandled: Boolean = false
        private set

    @Synchronized
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else {
        hasBeenHandled = true
        content
    }

    fun peekContent(): T = content

    /** The content the first time it is asked for, null afterwards (as [getContentIfNotHandled]). */
    fun dataOrNull(): T? = getContentIfNotHandled()
}
