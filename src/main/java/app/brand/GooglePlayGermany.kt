/*
 * Singleton Brand.Vendor whose toString returns "De", the same text as HuaweiGermany.
 */
package app.brand

data object GooglePlayGermany : Brand.Vendor {
    override fun toString(): String {
        return "De"
    }
}
