/*
 * Declares Stability, a two-value enum with constants STABLE and UNSTABLE.
 */
package app.descriptors.annotations

enum class Stability {
    STABLE,
    UNSTABLE,
}
