/*
 * Sealed base, so subclasses stay in this module and a when can be exhaustive.
 */
package app.serp.model

sealed class Shortcut
