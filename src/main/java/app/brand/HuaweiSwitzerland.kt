/*
 * Singleton Brand.Partner whose toString returns the two-letter label "Ch".
 */
package app.brand

data object HuaweiSwitzerland : Brand.Partner {
    override fun toString(): String {
        return "Ch"
    }
}
