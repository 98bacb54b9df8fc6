/*
 * Singleton Brand.Partner whose toString returns the two-letter label "At".
 */
package app.brand

data object HuaweiAustria : Brand.Partner {
    override fun toString(): String {
        return "At"
    }
}
