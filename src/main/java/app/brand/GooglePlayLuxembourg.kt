/*
 * Singleton Brand.Vendor whose toString returns "Lu", the same text as HuaweiLuxembourg.
 */
package app.brand

data object GooglePlayLuxembourg : Brand.Vendor {
    override fun toString(): String {
        return "Lu"
    }
}
