/*
 * Wraps one Boolean flag in its own type, kept apart from other Boolean options.
 */
package options

data class UseLocationSlug(val value: Boolean)
