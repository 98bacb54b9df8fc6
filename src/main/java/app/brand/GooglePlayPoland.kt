/*
 * Singleton Brand.Vendor whose toString returns "Pl", the same text as HuaweiPoland.
 */
package app.brand

data object GooglePlayPoland : Brand.Vendor {
    override fun toString(): String {
        return "Pl"
    }
}
