/*
 * Enumerates three coverage levels: full, partial and none.
 */
package app.basket

enum class CoverageLevel {
    FULL,

    PARTIAL,

    NONE
}
