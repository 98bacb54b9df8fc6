/*
 * Exposes resources2.MenuStrings under this package as a plain alias.
 */
package app.basket.resources2

typealias MenuStrings = resources2.MenuStrings
