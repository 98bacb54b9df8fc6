/*
 * Singleton Brand.Partner whose toString returns the two-letter label "Be".
 */
package app.brand

data object HuaweiBelgium : Brand.Partner {
    override fun toString(): String {
        return "Be"
    }
}
