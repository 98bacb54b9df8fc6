/*
 * Enumerates three badge layouts: nested, separate, or no badge.
 */
package app.basket

enum class BadgeLayout {
    NESTED,
    SEPARATE,
    NONE
}
