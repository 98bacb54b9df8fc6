/*
 * Empty class with no state; it keeps identity equality, so distinct instances never compare
 * equal.
 */
package app.basket

class DisplayPlaceholder
