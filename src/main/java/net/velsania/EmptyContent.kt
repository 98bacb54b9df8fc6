/*
 * A singleton object with no members, supertype or state.
 */
package net.velsania

object EmptyContent
