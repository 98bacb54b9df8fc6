/*
 * Sealed hierarchy of exactly two singleton build kinds; toString returns "Production" or "Beta"
 * respectively.
 */
package app.brand

sealed class BuildType {
    data object ProductionBuild : BuildType() {
        override fun toString(): String {
            return "Production"
        }
    }

    data object BetaBuild : BuildType() {
        override fun toString(): String {
            return "Beta"
        }
    }
}
