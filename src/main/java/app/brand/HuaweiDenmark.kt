/*
 * Singleton Brand.Partner whose toString returns "Dk", the same text as GooglePlayDenmark.
 */
package app.brand

data object HuaweiDenmark : Brand.Partner {
    override fun toString(): String {
        return "Dk"
    }
}
