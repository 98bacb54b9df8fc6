/*
 * A Brand.Vendor singleton kept in its own file; toString returns "Bg".
 */
package app.brand

data object BgVendor : Brand.Vendor {
    override fun toString(): String = "Bg"
}
