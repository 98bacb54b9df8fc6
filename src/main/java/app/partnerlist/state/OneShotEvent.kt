package app.partnerlist.state

// An event that is either triggered with an optional value or already consumed.
sealed class OneShotEvent<out T> {
    companion object {
        fun <T> of(value: T? = null): OneShotEvent<T> = Triggered(value)
        fun <T> empty(): OneShotEvent<T> = Consumed()
    }

    data class Triggered<out T>(val value: T? = null) : OneShotEvent<T>()
    /**
     * A data class needs a constructor property, hence the otherwise unused Unit field.
     */
    data class Consumed<out T>(val noValue: Unit = Unit) : OneShotEvent<T>()
}
