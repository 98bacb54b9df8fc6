/*
 * Singleton Brand.Partner whose toString returns "Global", the same text as GooglePlayGlobal.
 */
package app.brand

data object HuaweiGlobal : Brand.Partner {
    override fun toString(): String {
        return "Global"
    }
}
