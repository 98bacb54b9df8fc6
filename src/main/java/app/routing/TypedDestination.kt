/*
 * A destination that carries, as type, the runtime class of a destination type T.
 */
package app.routing

interface TypedDestination<T : AppLanguage> : AppLanguage {
    val type: kotlin.reflect.KClass<T>
}
