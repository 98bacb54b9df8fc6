/*
 * Singleton Brand.Partner whose toString returns "Nl", the same text as GooglePlayNetherlands.
 */
package app.brand

data object HuaweiNetherlands : Brand.Partner {
    override fun toString(): String {
        return "Nl"
    }
}
