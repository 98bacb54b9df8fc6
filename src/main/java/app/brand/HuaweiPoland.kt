/*
 * Singleton Brand.Partner whose toString returns "Pl", the same text as GooglePlayPoland.
 */
package app.brand

data object HuaweiPoland : Brand.Partner {
    override fun toString(): String {
        return "Pl"
    }
}
