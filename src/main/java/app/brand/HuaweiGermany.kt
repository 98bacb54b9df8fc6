/*
 * Singleton Brand.Partner whose toString returns "De", the same text as GooglePlayGermany.
 */
package app.brand

data object HuaweiGermany : Brand.Partner {
    override fun toString(): String {
        return "De"
    }
}
