/*
 * Models a value that may be absent, as the sealed pair Some and NONE. map, flatMap and filter
 * keep the result wrapped. fold, mapOr, orDefault and get unwrap it. Several members are aliases
 * of one another: isEmpty and isNone, doIfSome and mapOrDefault of mapOr, and whenPresent of
 * ifPresent. The top-level extensions all read the value through orNull.
 */
package optional

/**
 * A value that may be absent: [Some] holds it, [NONE] stands for its absence. The search code
 * carries optional fields of its models and API answers in it.
 */
sealed class Optional<out T> {

    data class Some<out T>(val value: T) : Optional<T>()

    data object NONE : Optional<Nothing>()

    fun isPresent(): Boolean = this is Some

    fun isEmpty(): Boolean = this is NONE

    fun isNone(): Boolean = this is NONE

    fun orNull(): T? = (this as? Some)?.value

    /**
     * Throws NoSuchElementException for NONE. It also throws for Some(null), since the elvis
     * cannot tell a null value from absence.
     */
    fun get(): T = (this as? Some)?.value ?: throw NoSuchElementException("Optional is empty")

    inline fun <R> map(transform: (T) -> R): Optional<R> = when (this) {
        is Some -> Some(transform(value))
        NONE -> NONE
    }

    inline fun <R> flatMap(transform: (T) -> Optional<R>): Optional<R> = when (this) {
        is Some -> transform(value)
        NONE -> NONE
    }

    /**
     * A kept value returns this same instance rather than a new Some.
     */
    inline fun filter(predicate: (T) -> Boolean): Optional<T> =
        if (this is Some && predicate(value)) this else NONE

    inline fun <R> fold(ifEmpty: () -> R, ifSome: (T) -> R): R = when (this) {
        is Some -> ifSome(value)
        NONE -> ifEmpty()
    }

    inline fun <R> mapOr(default: R, transform: (T) -> R): R = when (this) {
        is Some -> transform(value)
        NONE -> default
    }

    inline fun <R> flatMapOr(default: Optional<R>, transform: (T) -> Optional<R>): Optional<R> = when (this) {
        is Some -> transform(value)
        NONE -> default
    }

    inline fun <R> doIfSome(default: R, block: (T) -> R): R = mapOr(default, block)

    /**
     * Falls back to default for Some(null) too, as getOrDefault and orElse below do.
     */
    fun orDefault(default: @UnsafeVariance T): T = (this as? Some)?.value ?: default

    inline fun <R> mapOrDefault(default: R, transform: (T) -> R): R = mapOr(default, transform)

    inline fun ifPresent(block: (T) -> Unit) {
        if (this is Some) block(value)
    }

    inline fun whenPresent(block: (T) -> Unit) = ifPresent(block)

    companion object {
        fun <T> empty(): Optional<T> = NONE

        fun <T> of(value: T): Optional<T> = Some(value)

        // null becomes NONE, so Some(null) only arises from of or the Some constructor.
        fun <T> ofNullable(value: T?): Optional<T> = if (value == null) NONE else Some(value)
    }
}

fun <T> Optional<T>.getOrDefault(default: T): T = orNull() ?: default

fun <T> Optional<T>.orElse(default: T): T = orNull() ?: default

/**
 * The default lambda runs only when orNull gives null.
 */
fun <T> Optional<T>.getOrElse(default: () -> T): T = orNull() ?: default()

fun <T> Optional<T>.getOrNull(): T? = orNull()

fun <T> T?.toOptional(): Optional<T> = Optional.ofNullable(this)
