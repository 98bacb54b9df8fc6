/*
 * Sealed display-model marker that is also an ErrorMessage; its implementers must share this
 * module and package.
 */
package app.basket

sealed interface DisplayModel : ErrorMessage
