/*
 * Declares resolve from one destination type to another; implementers also act as plain functions.
 */
package app.routing

interface DestinationResolver<T : AppLanguage, R : AppLanguage> : (T) -> R {
    fun resolve(destination: T): R
}
