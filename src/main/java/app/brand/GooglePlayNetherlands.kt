/*
 * Singleton Brand.Vendor whose toString returns "Nl", the same text as HuaweiNetherlands.
 */
package app.brand

data object GooglePlayNetherlands : Brand.Vendor {
    override fun toString(): String {
        return "Nl"
    }
}
