/*
 * Singleton Brand.Partner whose toString returns "Platewise" rather than a two-letter label.
 */
package app.brand

data object HuaweiPlatewise : Brand.Partner {
    override fun toString(): String {
        return "Platewise"
    }
}
