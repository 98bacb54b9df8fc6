/*
 * A Brand.Vendor singleton in this package; its toString yields "Ch".
 */
package app.brand

data object ChVendor : Brand.Vendor {
    override fun toString(): String = "Ch"
}
