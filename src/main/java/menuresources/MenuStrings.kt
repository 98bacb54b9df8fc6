/*
 * Exposes the shared menu strings under the menu resources package.
 */
package menuresources

typealias MenuStrings = resources2.MenuStrings
