/*
 * Singleton Brand.Partner whose toString returns "Forkly" rather than a two-letter label.
 */
package app.brand

data object HuaweiForkly : Brand.Partner {
    override fun toString(): String {
        return "Forkly"
    }
}
