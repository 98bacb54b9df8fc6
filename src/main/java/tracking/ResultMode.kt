/*
 * Names the two result modes and the string each one reports.
 */
package tracking

sealed class ResultMode(val value: String) {
    object Organic : ResultMode("organic")
    object Filtered : ResultMode("filtered")
}
