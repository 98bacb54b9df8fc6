/*
 * Two-valued status telling whether something is complete or incomplete.
 */
package app.basket

enum class CompletionStatus {
    COMPLETE, INCOMPLETE
}
