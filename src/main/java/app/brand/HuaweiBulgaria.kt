/*
 * Singleton Brand.Partner whose toString returns the two-letter label "Bg".
 */
package app.brand

data object HuaweiBulgaria : Brand.Partner {
    override fun toString(): String {
        return "Bg"
    }
}
