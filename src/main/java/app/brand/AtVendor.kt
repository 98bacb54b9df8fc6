/*
 * A Brand.Vendor singleton whose string form is the bare label "At".
 */
package app.brand

data object AtVendor : Brand.Vendor {
    override fun toString(): String = "At"
}
