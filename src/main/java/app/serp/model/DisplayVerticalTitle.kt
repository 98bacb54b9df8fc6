/*
 * Inline wrapper for a title String, so it cannot pass as an id.
 */
package app.serp.model

@JvmInline
value class DisplayVerticalTitle(val value: String)
