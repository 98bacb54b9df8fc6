/*
 * Singleton Brand.Partner whose toString returns "Lu", the same text as GooglePlayLuxembourg.
 */
package app.brand

data object HuaweiLuxembourg : Brand.Partner {
    override fun toString(): String {
        return "Lu"
    }
}
