/*
 * Inline wrapper for an id String, so it cannot pass as a title.
 */
package app.serp.model

@JvmInline
value class DisplayVerticalId(val value: String)
