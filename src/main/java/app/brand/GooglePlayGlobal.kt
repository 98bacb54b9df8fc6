/*
 * Singleton Brand.Vendor whose toString returns "Global", the same text as HuaweiGlobal.
 */
package app.brand

data object GooglePlayGlobal : Brand.Vendor {
    override fun toString(): String {
        return "Global"
    }
}
