/*
 * Singleton Brand.Vendor whose toString returns "Dk", the same text as HuaweiDenmark.
 */
package app.brand

data object GooglePlayDenmark : Brand.Vendor {
    override fun toString(): String {
        return "Dk"
    }
}
