/*
 * Declares a sealed root, so its direct subclasses must live in this same package and module.
 */
package app.checkout.action

sealed class ActionBase
