/*
 * Wraps one Boolean flag in its own type, kept apart from other Boolean options.
 */
package options

data class UnifiedTopRankEnabled(val value: Boolean)
